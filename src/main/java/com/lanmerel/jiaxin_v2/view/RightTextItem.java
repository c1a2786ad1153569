/*
 * A LinearLayout that inflates the item_my_with_text_right layout directly into itself on
 * construction, so that layout's views become its own children.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanmerel.jiaxin_v2.R;

public class RightTextItem extends LinearLayout {
    public RightTextItem(Context context) {
        this(context, null);
    }

    public RightTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_my_with_text_right, this, true);
    }

}
