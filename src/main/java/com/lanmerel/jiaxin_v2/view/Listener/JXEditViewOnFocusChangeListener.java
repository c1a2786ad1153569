/*
 * Hides the soft keyboard when a watched view loses focus, using that view's window token.
 * Subclasses call super and then do their own handling.
 */
package com.lanmerel.jiaxin_v2.view.Listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入框焦点监听基类：失去焦点时收起系统软键盘，子类在 super 之后做自己的处理。
 */
public abstract class JXEditViewOnFocusChangeListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null; this check skips hiding the keyboard instead of
            // throwing.
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
