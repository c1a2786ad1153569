/*
 * Hosts a custom on-screen keyboard with two layouts, one for provinces and one for cities, that
 * subclasses show and hide from their own views. initKeyBroad must run first: it loads both
 * layouts and binds the KeyboardView that every other method checks for null. The two toggle
 * methods pick a layout through keyMode, then slide the view in or out through toggleKeyboard.
 * toggleKeyboard records the intended state in the view's tag as View.VISIBLE or View.GONE. Typed
 * text reaches the subclass through setKeyBroadText together with the current mode.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.Listener.JXEditViewOnFocusChangeListener;

public abstract class BaseBrandTypeChoiceActivity extends JXBaseActivity {

    protected static final int MODE_PROVINCE = 1; //省份
    protected static final int MODE_CITY =2; //城市
    protected KeyboardView keyboardView; //键盘
    protected Keyboard keyboard_province;
    protected Keyboard keyboard_city;
    /**
     * Layout now loaded: MODE_PROVINCE, MODE_CITY, or -1 before any toggle, so the first toggle of
     * either kind always loads its layout and shows it.
     */
    protected int keyMode = -1;


    @Override
    public void onCreate(SharedPreferences preferences, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(preferences,fragmentManager, savedInstanceState);
    }

    /**
     * 初始化键盘
     * @param keyboardView
     */
    protected void initKeyBroad(KeyboardView keyboardView){
        keyboard_province = new Keyboard(this, R.xml.custom_keyboard_province);
        keyboard_city = new Keyboard(this, R.xml.custom_keyboard_city);
        setKeyboardView(keyboardView);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(new KeyboardActionListener());
    }

    /**
     * Coming from the city layout, or from -1, this loads the province layout and shows it.
     * Pressing again while the province layout is loaded flips between shown and hidden, judged by
     * the tag that toggleKeyboard set rather than by the view's visibility.
     */
    protected void toggleProvinceKeyBroad(){
        if(keyboardView!=null){
            if(keyMode!=MODE_PROVINCE) {
                keyboardView.setKeyboard(keyboard_province);
                toggleKeyboard(true);
            }
            else {
                if ((int) keyboardView.getTag() == View.GONE) {
                    toggleKeyboard(true);
                }else {
                    toggleKeyboard(false);
                }
            }
            keyMode = MODE_PROVINCE;
        }
    }

    /**
     * Works like the province toggle, except for one case: when the city layout is already loaded
     * but the tag is not an Integer, nothing is toggled and only keyMode is written again.
     */
    protected void toggleCityKeyBroad(){
        if(keyboardView!=null){
            if(keyMode!=MODE_CITY){
                keyboardView.setKeyboard(keyboard_city);
                toggleKeyboard(true);
            }else if(keyboardView.getTag() instanceof Integer) {
                if ((int) keyboardView.getTag()== View.GONE) {
                    toggleKeyboard(true);
                }else {
                    toggleKeyboard(false);
                }
            }

            keyMode = MODE_CITY;
        }

    }

    /**
     * Both directions move the view by the screen height plus its own height over 400 ms, so it
     * starts or ends fully below the screen.
     */
    protected void toggleKeyboard(boolean isShow){
        if(keyboardView!=null){
            if(!isShow){
                keyboardView.clearAnimation();
                TranslateAnimation ta = new TranslateAnimation(0,0,0,Constant.PHONE_HEIGHT+keyboardView.getHeight());
                ta.setDuration(400);
                ta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        keyboardView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                keyboardView.startAnimation(ta);
                // The tag turns GONE at once while the view stays visible until the animation
                // ends, so code reading the tag during the slide already sees the keyboard as
                // hidden.
                keyboardView.setTag(View.GONE);
            }else {
                keyboardView.clearAnimation();
                // Visibility is set before the animation starts so the slide-in runs on a view
                // that is being drawn.
                keyboardView.setTag(View.VISIBLE);
                keyboardView.setVisibility(View.VISIBLE);
                TranslateAnimation ta = new TranslateAnimation(0,0,Constant.PHONE_HEIGHT+keyboardView.getHeight(), 0);
                ta.setDuration(400);
                keyboardView.startAnimation(ta);
            }
        }
    }

    protected class KeyboardActionListener  implements KeyboardView.OnKeyboardActionListener{

        @Override
        public void onPress(int i) {

        }

        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // A key with code 31 hides the keyboard; other codes do nothing here, and text output
            // arrives through onText instead.
            if(primaryCode==31){
                hideKeyboard();
            }
        }

        @Override
        public void onText(CharSequence charSequence) {
            keyboardView.playSoundEffect(SoundEffectConstants.CLICK);
            setKeyBroadText(keyMode, charSequence.toString());

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    }

    /**
     * Receives each piece of text the keyboard emits; mode is the one set by the last province or
     * city toggle.
     */
    protected abstract void setKeyBroadText(int mode, String charSequence);

    /**
     * 绑定车牌号码焦点改变监听器
     */
    protected class PlateNumberwOnFocusChangeListener extends JXEditViewOnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v,hasFocus);
            // Because focus is fixed at true, focusPlateNumbe runs both when the field gains focus
            // and when it loses it.
            boolean focus =  true;
            if(focus){
                focusPlateNumbe();
            }
        }

    }

    protected void setKeyboardView(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    protected void hideKeyboard(){
        if (keyboardView != null) {
            toggleKeyboard(false);
        }
    }

    /**
     * Hides the keyboard only when its tag says it is shown, so a plate field taking focus never
     * starts a second slide-out on a keyboard that is already hidden.
     */
    protected void focusPlateNumbe() {
        // 键盘显示时将其隐藏
        if (keyboardView != null && keyboardView.getTag() instanceof Integer && ((int) keyboardView.getTag()== View.VISIBLE)) {
            toggleKeyboard(false);
        }
    }
}
