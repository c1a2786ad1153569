/*
 * An image button that dims its drawable to alpha 153 of 255 while pressed or disabled. It
 * restores full opacity on release, cancel or enable, or when a drag leaves the view by more than
 * 40 pixels on any side.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.framework.util.JXUtils;

public class PuImageButton extends JXImageButton {
    public PuImageButton(Context context) {
        super(context);
        // 4 dp of padding on every side; the three-argument constructor adds none.
        int padding = JXUtils.dip2px(context, 4);
        setPadding(padding, padding, padding, padding);
    }

    public PuImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int padding = JXUtils.dip2px(context, 4);
        setPadding(padding, padding, padding, padding);
    }

    public PuImageButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Without a drawable the touch is not consumed and never reaches the superclass, so no
        // click is delivered.
        if (getDrawable() == null) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            getDrawable().setAlpha(153);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            getDrawable().setAlpha(255);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // getX and getY are relative to the view, so at width 100 an x from -40 to 140 keeps
            // the pressed look.
            if (!(motionEvent.getX() >= -40 && motionEvent.getX() <= this.getWidth() + 40 && motionEvent.getY() <= this.getHeight() + 40
                    && motionEvent.getY() >= -40)) {
                getDrawable().setAlpha(255);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (getDrawable() == null) {
            return;
        }
        if (enabled) {
            getDrawable().setAlpha(255);
        } else {
            getDrawable().setAlpha(153);
        }
    }
}
