/*
 * A text button that shows a pressed look by dimming its compound drawables and text, and filters
 * repeated clicks. setOnClickListener keeps the caller's listener aside and installs an internal
 * wrapper. The wrapper forwards a click only when more than 300 ms, or 500 ms with the
 * three-argument constructor, have passed since the last forwarded one.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class PuTextButton extends TextView {
    /**
     * Time in ms of the last forwarded click; starting at 0 lets the first click through.
     */
    protected long lastClick;
    protected OnClickListener selflistener;
    protected OnClickListener newlistener;

    public PuTextButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        selflistener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClick > 300) {
                    lastClick = System.currentTimeMillis();
                    if (newlistener != null) {
                        newlistener.onClick(view);
                    }
                }
            }
        };
    }

    public PuTextButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        selflistener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    if (newlistener != null) {
                        newlistener.onClick(view);
                    }
                }
            }
        };
    }

    /**
     * This constructor uses the same 300ms debounce listener as the two-argument constructor.
     */
    public PuTextButton(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            setClickEffect(true);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            setClickEffect(false);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!(motionEvent.getX() >= -40 && motionEvent.getX() <= this.getWidth() + 40 && motionEvent.getY() <= this.getHeight() + 40
                    && motionEvent.getY() >= -40)) {
                setClickEffect(false);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    private void setClickEffect(boolean status) {
        if (status) {
            Drawable[] ds = this.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom; empty slots are null and
            // skipped.
            for (int i = 0; i < ds.length; i++) {
                if (ds[i] != null) {
                    ds[i].setAlpha(153);
                }
            }
            // The text color is forced to white, at 153 alpha when pressed and opaque on release,
            // replacing any color set elsewhere.
            setTextColor(Color.argb(153, 255, 255, 255));
        } else {
            Drawable[] ds = this.getCompoundDrawables();
            for (int i = 0; i < ds.length; i++) {
                if (ds[i] != null) {
                    ds[i].setAlpha(255);
                }
            }
            setTextColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.newlistener = l;
        // The framework calls the wrapper, not l; clicks the timer rejects never reach l.
        super.setOnClickListener(selflistener);
    }
}
