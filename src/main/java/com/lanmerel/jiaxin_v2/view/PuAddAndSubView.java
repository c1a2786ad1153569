/*
 * A horizontal stepper widget: a minus button, a numeric edit text and a plus button sit in an
 * inner horizontal LinearLayout, which is this view's only child. The field num mirrors the shown
 * value. Button clicks step num by unitNum within minNum and maxNum and write it back with
 * setText. The text watcher re-reads num from whatever text appears, clamps it to maxNum and
 * disables a button at a bound. Values below minNum are corrected only when the edit text loses
 * focus. setUnitNum derives digital, the decimal places used for rounding, display and input, and
 * each accepted change is reported through OnNumChangeListener.
 */
package com.lanmerel.jiaxin_v2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.framework.util.JXUtils;
import com.framework.util.ServiceUtil;
import com.lanmerel.jiaxin_v2.R;

public class PuAddAndSubView extends LinearLayout {
    LinearLayout mainLinearLayout; //自身布局
    ImageButton addButton; //加按钮
    ImageButton subButton; //减按钮
    FloatNumEditText editText; //中间显示的文本
    OnNumChangeListener onNumChangeListener;
    /**
     * Kept in step with the text by the text watcher and read by the button handler instead of
     * parsing the text; getNum parses the text instead.
     */
    float num; //中间显示的数值
    float minNum = 1; //能显示的最小值
    float maxNum = 99999; //能显示的最大值
    float unitNum = 1; //单位的增量值
    Context context;

    // Editext的宽高
    int editTextLayoutWidth; // 当前Editext的宽值
    int editTextLayoutHeight; // 当前Editext的高值
    int editTextMinimumWidth; // 当前Editext的最小宽值
    int editTextMinimumHeight; // 当前Editext的最小高值
    int editTextMinHeight; // 当前Editext的Min高值
    int editTextHeight; // 当前Editext的高值

    /**
     * 0 when unitNum is whole, otherwise the number of digits after the point in
     * String.valueOf(unitNum). Only setUnitNum sets it, so until that call it stays 0 and values
     * display as integers.
     */
    int digital;// 浮点值处理几位小数点


    private String intDig = "0123456789";
    private String floatDig = intDig + ".";

    public PuAddAndSubView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.num = 0;
        control();
    }

    /**
     * num is stored but not written into the edit text here; setNum does that.
     */
    public PuAddAndSubView(Context context, int num) {
        super(context);
        this.context = context;
        this.num = num;
        control();
    }

    public PuAddAndSubView(Context context) {
        super(context);
        this.context = context;
        this.num = 0;
        control();
    }


    /**
     * Order matters: the size sentinels are reset first, the child views must exist before they
     * get layout params, and children are added before listeners are attached, with default
     * backgrounds last. setTextWidthHeight is not run here, so the 80 dp minimum width applies
     * only after a size setter is called.
     */
    private void control() {
        initTextWithHeight();
        initialise(); //初始化变量
        setViewsLayoutParm(); //设置布局参数
        insertView(); //将所有组件加入到自身布局
        setViewListener(); //设置监听器
        defalutView();
    }

    private void defalutView() {
        setButtonBgResource(R.drawable.btn_add, R.drawable.btn_sub);
        setEditTextBgColor(R.drawable.img_add_and_sub_et_bg);
    }

    private void initTextWithHeight() {
        // -1 marks a size as unset; setTextWidthHeight skips or defaults any field still below
        // zero, and all six hold dp values.
        editTextLayoutWidth = -1;
        editTextLayoutHeight = -1;
        editTextMinimumWidth = -1;
        editTextMinimumHeight = -1;
        editTextMinHeight = -1;
        editTextHeight = -1;
    }

    private void initialise() {
        mainLinearLayout = new LinearLayout(context);
        addButton = new ImageButton(context);
        subButton = new ImageButton(context);
        editText = new FloatNumEditText(context);
        // The tags let the shared OnButtonClickListener class tell the two buttons apart.
        addButton.setTag("+");
        subButton.setTag("-");
    }

    /**
     * 设置各组件的布局参数
     */

    private void setViewsLayoutParm() {
        // One LayoutParams instance goes to both buttons, the edit text and the inner row.
        // setTextWidthHeight edits the edit text's params in place, so a new height or width
        // reaches every view still holding this same object.
        LayoutParams viewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addButton.setLayoutParams(viewLayoutParams);
        subButton.setLayoutParams(viewLayoutParams);

        editText.setLayoutParams(viewLayoutParams);

        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.CENTER);
        viewLayoutParams.width = LayoutParams.WRAP_CONTENT;
        viewLayoutParams.height = LayoutParams.WRAP_CONTENT;
        // The row can hold focus in touch mode, so focus can move to it from the edit text, which
        // runs OnFocusChangeListener.
        mainLinearLayout.setFocusable(true);
        mainLinearLayout.setFocusableInTouchMode(true);
        mainLinearLayout.setLayoutParams(viewLayoutParams);
        mainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    }

    /**
     * Width and height are in dp, converted with JXUtils.dip2px; the inner row gets its own params
     * in place of the shared ones.
     */
    public void setViewsLayoutParm(int width, int height) {
        LayoutParams viewLayoutParams = new LayoutParams(JXUtils.dip2px(context, width), JXUtils.dip2px(context, height));
        mainLinearLayout.setLayoutParams(viewLayoutParams);
    }

    /**
     * Both buttons get one new params object of the given dp size, detaching them from the params
     * shared with the edit text.
     */
    public void setButtonLayoutParm(int width, int height) {
        LayoutParams viewLayoutParams = new LayoutParams(JXUtils.dip2px(context, width), JXUtils.dip2px(context, height));
        addButton.setLayoutParams(viewLayoutParams);
        subButton.setLayoutParams(viewLayoutParams);
    }

    /**
     * 设置显示文本框宽高
     */
    private void setTextWidthHeight() {

        // 判断当前的宽度/最小宽度是否为空
        if (editTextMinimumWidth < 0) {
            // An unset minimum width defaults to 80 dp. This default also feeds the width check
            // below, so a layout width of 60 dp becomes 80 dp.
            editTextMinimumWidth = 80;
        }

        // 设置当前的最小宽度高度
        editText.setMinimumWidth(JXUtils.dip2px(context, editTextMinimumWidth));

        // A fixed height is applied only when positive and is raised to editTextMinHeight when
        // that is larger: height 30 with min 40 becomes 40 dp. The raised value is stored back
        // into the field.
        if (editTextHeight > 0) {
            // 判断当前的最小高度是否为空，同时判断当前的最小高/实际高
            if (editTextMinHeight >= 0 && editTextMinHeight > editTextHeight) {
                editTextHeight = editTextMinHeight;
            }
            editText.setHeight(JXUtils.dip2px(context, editTextHeight));
        }

        // The layout height is lifted to editTextMinimumHeight the same way and written into the
        // edit text's existing params object.
        if (editTextLayoutHeight > 0) {
            // 判断当前的最小高宽度是否为空，同时判断当前的最小高/实际高
            if (editTextMinimumHeight > 0 && editTextMinimumHeight > editTextLayoutHeight) {
                editTextLayoutHeight = editTextMinimumHeight;
            }
            LayoutParams lp = (LayoutParams) editText.getLayoutParams();
            lp.height = JXUtils.dip2px(context, editTextLayoutHeight);
            editText.setLayoutParams(lp);
        }

        // After the default above, editTextMinimumWidth is never below zero, so the layout width
        // is never set smaller than the minimum width.
        if (editTextLayoutWidth > 0) {
            // 判断当前的最小宽度是否为空，同时判断当前的最小宽/实际宽
            if (editTextMinimumWidth > 0 && editTextMinimumWidth > editTextLayoutWidth) {
                editTextLayoutWidth = editTextMinimumWidth;
            }
            LayoutParams lp = (LayoutParams) editText.getLayoutParams();
            lp.width = JXUtils.dip2px(context, editTextLayoutWidth);
            editText.setLayoutParams(lp);
        }


    }

    /**
     * 将所有组件加入到自身布局中
     */

    private void insertView() {
        // Children go in left to right as minus, number, plus.
        mainLinearLayout.addView(subButton);
        mainLinearLayout.addView(editText);
        mainLinearLayout.addView(addButton);
        addView(mainLinearLayout);
    }


    /**
     * 设置当前显示的数值
     *
     * @param num
     */
    public void setNum(float num) {
        // setText runs the text watcher, which re-derives num from the text, clamps it to maxNum
        // and notifies the listener.
        this.num = num;
        if (editText != null) {
            setText(num);
        }
    }

    /**
     * 设置文本的最大显示值
     *
     * @param maxNum
     */
    public void setMaxNum(float maxNum) {
        // Not checked against num or minNum, and the current text is not re-clamped; the bound
        // applies on the next click or text change.
        this.maxNum = maxNum;
    }

    /**
     * 设置单位增量值，edittext设为数字键盘，只能输入float或interge类型的数值
     *
     * @param unitNum
     */
    public void setUnitNum(float unitNum) {
        // Example: 0.25 gives the string "0.25", so digital = 4 - 1 - 1 = 2 and the key listener
        // accepts a decimal point. A whole unit gives digital 0 and digits only, and neither key
        // listener allows a sign.
        this.unitNum = unitNum;
        String value = String.valueOf(unitNum);
        if (!ServiceUtil.isInt(unitNum)) {
            digital = value.length() - value.indexOf(".") - 1;
            editText.setKeyListener(DigitsKeyListener.getInstance(false, true));
        } else {
            digital = 0;
            if (editText != null) {
                editText.setKeyListener(DigitsKeyListener.getInstance(false, false));
            }
        }
        editText.setDigital(digital);
    }

    /**
     * 设置最小显示值
     *
     * @param minNum
     */
    public void setMinNum(float minNum) {
        // Stored only; it takes effect on the next click or focus loss.
        this.minNum = minNum;
    }

    public float getNum() {
        // Reads the shown text rather than num, and returns 0 for empty text.
        if (editText.getText().toString().length() > 0) {
            return Float.parseFloat(editText.getText().toString());
        } else {
            return 0;
        }
    }

    /**
     * editText的文本设置
     *
     * @param num
     */
    public void setText(float num) {
        // With no decimal places the int cast cuts toward zero: 3.7 shows as "3" and -2.5 as "-2".
        // Otherwise Float's default string is shown, such as "2.5".
        if (digital <= 0) {
            int numInt = (int) num;
            editText.setText(String.valueOf(numInt));
        } else {
            editText.setText(String.valueOf(num));
        }
    }

    /**
     * 设置editText文本最小的宽度
     * @param editTextMinimumWidth
     */

    public void setEditTextMinimumWidth(int editTextMinimumWidth) {
        // Zero or negative values are ignored and leave the earlier setting; the two
        // minimum-height setters below follow the same rule.
        if (editTextMinimumWidth > 0) {
            this.editTextMinimumWidth = editTextMinimumWidth;
            editText.setMinimumWidth(JXUtils.dip2px(context, editTextMinimumWidth));
        }
    }

    /**
     * 设置editText文本最小的高度
     * @param editTextMinimumHeight
     */
    public void setEditTextMinimumHeight(int editTextMinimumHeight) {
        if (editTextMinimumHeight > 0) {
            this.editTextMinimumHeight = editTextMinimumHeight;
            editText.setMinimumHeight(JXUtils.dip2px(context, editTextMinimumHeight));
        }

    }

    /**
     * 设置editText文本最小的高度
     * @param editTextMinHeight
     */

    public void setEditTextMinHeight(int editTextMinHeight) {
        if (editTextMinHeight > 0) {
            this.editTextMinHeight = editTextMinHeight;
            editText.setMinHeight(JXUtils.dip2px(context, editTextMinHeight));
        }

    }

    /**
     * 设置editText文本高度
     * @param editTextHeight
     */
    public void setEditTextHeight(int editTextHeight) {
        // Stores the value, then re-runs every size rule, so earlier width and height settings are
        // applied again too.
        this.editTextHeight = editTextHeight;
        setTextWidthHeight();
    }

    /**
     * 设置editText文本宽度
     * @param editTextLayoutWidth
     */
    public void setEditTextLayoutWidth(int editTextLayoutWidth) {
        this.editTextLayoutWidth = editTextLayoutWidth;
        setTextWidthHeight();
    }

    /**
     * 设置editText文本高度
     * @param editTextLayoutHeight
     */
    public void setEditTextLayoutHeight(int editTextLayoutHeight) {
        this.editTextLayoutHeight = editTextLayoutHeight;
        setTextWidthHeight();
    }

    /**
     * 设置editText文本大小
     * @param size
     */

    public void setTextSize(int size) {
        editText.setTextSize(size);
    }

    /**
     * 设置添加、减少按钮背景drable
     * @param addButtonBg
     * @param subButtonBg
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setButtonBgDrawable(Drawable addButtonBg, Drawable subButtonBg) {
        // View.setBackground exists from API 16, hence the TargetApi annotation.
        addButton.setBackground(addButtonBg);
        subButton.setBackground(subButtonBg);
    }

    /**
     * 设置添加、减少按钮背景
     * @param addButtonResource
     * @param subButtonResource
     */
    public void setButtonBgResource(int addButtonResource, int subButtonResource) {
        addButton.setBackgroundResource(addButtonResource);
        subButton.setBackgroundResource(subButtonResource);
    }

    /**
     * 设置添加、减少按钮背景色值
     * @param addButtonColor
     * @param subButtonColor
     */
    public void setButtonBgColor(int addButtonColor, int subButtonColor) {
        addButton.setBackgroundColor(addButtonColor);
        subButton.setBackgroundColor(subButtonColor);
    }

    /**
     * 设置editText文本框背景
     * @param backgroundResource
     */
    public void setEditTextBgColor(int backgroundResource) {
        editText.setBackgroundResource(backgroundResource);
    }


    /**
     * 设置onNumChangeListener监听器
     * @param onNumChangeListener
     */
    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }


    /**
     * Each button gets its own handler instance; the handlers share state only through the outer
     * fields.
     */
    private void setViewListener() {

        addButton.setOnClickListener(new OnButtonClickListener());
        subButton.setOnClickListener(new OnButtonClickListener());
        editText.addTextChangedListener(new OnTextChangeListener());
        editText.setOnFocusChangeListener(new OnFocusChangeListener());
    }


    /**
     * 内部类，实现添加按钮与减一按钮的Click监听器
     */

    class OnButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Steps the field num, not the parsed text, relying on the watcher having synced num
            // from any typed value. Empty text skips stepping and resets to minNum without
            // notifying the listener.
            String text = editText.getText().toString();
            if (text != null && !text.equals("")) {
                if (view.getTag().equals("+")) {
                    // At exactly maxNum a plus click does nothing. Otherwise ServiceUtil rounds
                    // the sum to digital places, and an overshoot is undone: with max 99 and unit
                    // 2, 98 becomes 100, returns to 98, and no callback fires.
                    if (num != maxNum) {
                        num = ServiceUtil.floatRoundOffTheDecimalPoint((num + unitNum), digital);
                        if (num > maxNum) {
                            num = ServiceUtil.floatRoundOffTheDecimalPoint((num - unitNum), digital);
                            setText(num);

                        } else if (num < minNum) {
                            // Reached only when num started under minNum; it jumps straight to
                            // minNum without a callback.
                            num = minNum;
                            setText(minNum);
                        } else {
                            setText(num);
                            if (onNumChangeListener != null) {
                                onNumChangeListener.onNumChange(PuAddAndSubView.this, num);
                            }
                        }
                    }

                } else if (view.getTag().equals("-")) {
                    // Going below minNum undoes the step: with min 1 and unit 1, num 1 becomes 0,
                    // is restored to 1, minNum is shown, and no callback fires.
                    num = ServiceUtil.floatRoundOffTheDecimalPoint((num - unitNum), digital);
                    if (num < minNum) {
                        num = ServiceUtil.floatRoundOffTheDecimalPoint((num + unitNum), digital);
                        setText(minNum);
                    } else {
                        setText(num);
                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumChange(PuAddAndSubView.this, num);
                        }
                    }

                }
            } else {
                num = minNum;
                setText(minNum);
            }
        }

    }

    /**
     * 内部类，实现文本的Change监听器
     */

    class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both buttons are re-enabled on every change, so a bound reached earlier stops
            // blocking once the value moves away.
            addButton.setEnabled(true);
            subButton.setEnabled(true);
            String text = editable.toString();
            if (text != null && !text.equals("")) {
                // The digit key listener keeps signs out, and FloatNumEditText reverts a lone "."
                // before it reaches this watcher.
                float temp = Float.parseFloat(text);
                float temp_num = ServiceUtil.floatRoundOffTheDecimalPoint(temp, digital);
                // Keeps the cursor at the end, also after programmatic rewrites.
                editText.setSelection(editText.getText().toString().length());
                //若设置的值大于maxnum，则会显示maxnum，否则显示自身数值
                num = Math.min(temp_num, maxNum);
                if (temp_num > maxNum) {
                    // Rewriting the text re-enters this watcher with maxNum, which no longer
                    // exceeds the bound, so the nesting stops after one level.
                    setText(num);
                }

                // The checks are exclusive: when minNum equals maxNum, only the plus button is
                // disabled.
                if (num == maxNum) {
                    addButton.setEnabled(false);

                } else if (num == minNum) {
                    subButton.setEnabled(false);
                }

                // Every non-empty change is reported, including ones caused by setText from setNum
                // or the button handler.
                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChange(PuAddAndSubView.this, num);
                }
            }
        }

    }

    /**
     * 内部类，实现文本的焦点改变监听器
     */
    class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean focus) {
            // On losing focus, empty text or a value under minNum is replaced by minNum and
            // reported; other values are left as they are.
            if (!focus) {
                String text = editText.getText().toString();
                if (text != null && !text.equals("")) {
                    float temp = Float.parseFloat(text);
                    float temp_num = ServiceUtil.floatRoundOffTheDecimalPoint(temp, digital);
                    if (temp_num < minNum) {
                        num = minNum;
                        setText(minNum);
                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumChange(PuAddAndSubView.this, num);
                        }
                    }
                } else {
                    num = minNum;
                    setText(minNum);
                    if (onNumChangeListener != null) {
                        onNumChangeListener.onNumChange(PuAddAndSubView.this, num);
                    }
                }
            }
        }

    }


    /**
     * 内部接口，数值改变之后的回调函数
     */

    public interface OnNumChangeListener {
        /**
         * view is this PuAddAndSubView and num the new value.
         */
        public void onNumChange(View view, float num);
    }


}
