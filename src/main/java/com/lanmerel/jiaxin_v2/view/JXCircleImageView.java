/*
 * Adds only constructors to CircleImageView, so it draws and reads XML attributes in exactly the
 * same way.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，与 CircleImageView 同一实现。
 */
public class JXCircleImageView extends CircleImageView {

    public JXCircleImageView(Context context) {
        super(context);
    }

    public JXCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
