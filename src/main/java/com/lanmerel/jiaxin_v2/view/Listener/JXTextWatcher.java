/*
 * Gives empty bodies for all three TextWatcher callbacks. A subclass, though the class is still
 * declared abstract, overrides only the callbacks it needs, such as onTextChanged.
 */
package com.lanmerel.jiaxin_v2.view.Listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 适配器：子类只需重写 onTextChanged。
 */
public abstract class JXTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
