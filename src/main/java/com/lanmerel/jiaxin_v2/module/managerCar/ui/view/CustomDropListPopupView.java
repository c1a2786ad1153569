/*
 * Drop-down overlay: a ListView of string tags over a mask view, with the entry equal to a default
 * string marked as selected. The constructor only stores the tags, the default and the item
 * listener, and initView builds the adapter once the views are bound. showDropList and
 * hideDropList switch visibility with 100 ms scale and fade animations. Both are guarded by
 * isShow, so a repeated show or hide does nothing. A hide tells an optional dismiss listener, and
 * tapping the mask runs an animated hide.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.framework.util.PopupWindowTools;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.listItem.CustomItemListCanSelectAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.custom_popup_window_drop_list_top)
public class CustomDropListPopupView extends LinearLayout {

    @ViewById
    ListView list_btns;
    @ViewById
    View v_mask;

    private String[] tags;
    private CustomItemListCanSelectAdapter adapter;
    private PopupWindowTools.OnListItemClickListener onListItemClickListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private String defaultStr;
    /**
     * Starts false, so calling hideDropList before any showDropList neither hides the view nor
     * fires the dismiss listener.
     */
    private boolean isShow;

    public CustomDropListPopupView(Context context,String[] tags,String defaultStr,PopupWindowTools.OnListItemClickListener onListItemClickListener) {
        super(context);
        this.tags = tags;
        this.defaultStr = defaultStr;
        this.onListItemClickListener = onListItemClickListener;
    }

    @AfterViews
    void initView(){
        adapter = new CustomItemListCanSelectAdapter(getContext(),tags);
        // Marks the entry that matches the default string given to the constructor, or the one set
        // by an earlier setDefaultStr.
        adapter.setSelectData(defaultStr);
        list_btns.setAdapter(adapter);
        list_btns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the tapped position is passed on; the list stays open and the mark does not
                // move unless the caller calls hideDropList or setDefaultStr.
                onListItemClickListener.click(i);
            }
        });
    }

    @Click(value = {R.id.v_mask})
    void hide(){
        hideDropList(true);
    }

    /**
     * Can be called before the views are bound: the value is only stored and initView applies it.
     * After that the adapter is updated and redrawn at once.
     */
    public void setDefaultStr(String s){
        defaultStr = s;
        if (adapter != null){
            adapter.setSelectData(s);
            adapter.notifyDataSetChanged();
        }
    }

    public void showDropList(){
        if(!isShow){
            isShow = true;
            // 动画效果
            Animation dropanimation = new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            dropanimation.setDuration(100); // 时间ms
            // Made visible before the animations start so both run on screen.
            setVisibility(View.VISIBLE);
            list_btns.startAnimation(dropanimation);

            // 背景动画
            Animation overlayAnim = new AlphaAnimation(0.0f, 1.0f);
            overlayAnim.setDuration(100);
            v_mask.startAnimation(overlayAnim);
        }
    }

    public void hideDropList(boolean animation){
        if (isShow) {
            isShow = false;
            // In the animated path, GONE is applied only in onAnimationEnd, so the list and mask
            // stay visible while they shrink and fade.
            if (animation) {
                if (list_btns != null) {
                    // This is the reverse of the show animation: the height goes from full to 10%
                    // with the pivot still at the top.
                    Animation dropanimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    dropanimation.setDuration(100); // 时间ms
                    dropanimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setVisibility(GONE);
                            isShow = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    list_btns.startAnimation(dropanimation);

                    Animation alphaanimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaanimation.setDuration(100);
                    v_mask.startAnimation(alphaanimation);
                }
            }else{
                setVisibility(GONE);
            }
            // Runs at once, before an animated hide finishes, so the listener sees isShow already
            // false.
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }

    public boolean isShow(){
        return isShow;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
    }

}
