/*
 * Recomputes the right compound drawable after every text change and every focus change. The
 * delete icon shows only when the field is focused and not empty, and a touch released over the
 * icon's area clears the text.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lanmerel.jiaxin_v2.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示删除图标，点它清空内容。
 */
public class JXEditTextWithDeleteButton extends EditText {

    private Drawable deleteDrawable;

    public JXEditTextWithDeleteButton(Context context) {
        this(context, null);
    }

    public JXEditTextWithDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteDrawable = getResources().getDrawable(R.drawable.ic_edit_delete);
        // The bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws drawables with the bounds they already have.
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // The left, top and bottom drawables are kept; only the right slot is replaced.
        setCompoundDrawables(d[0], d[1], show ? deleteDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's width measured inward from the right padding edge, across the
        // full height. setText then triggers onTextChanged, which hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - deleteDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
