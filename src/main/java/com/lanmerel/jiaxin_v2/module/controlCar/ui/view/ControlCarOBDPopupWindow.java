/*
 * A two-button panel that shows itself by being added, centered, to a given parent ViewGroup and
 * removes itself from that parent when closed. Each control button first closes the panel and then
 * posts a UIEvent.ControlCarCmdEvent carrying 17 or 18 on the default EventBus. Its child views
 * and click handlers are bound through the ControlCarOBDPopupWindow_ subclass.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.controlcar_popup_window_control_obd)
public class ControlCarOBDPopupWindow extends LinearLayout {
    @ViewById
    ImageButton ib_close;

    @ViewById
    ImageButton ib_ctrl1;

    @ViewById
    ImageButton ib_ctrl2;

    @ViewById
    LinearLayout ll_normal_bg;
    ViewGroup parent;

    @ViewById
    TextView tv_ctrl1;

    @ViewById
    TextView tv_ctrl2;

    public ControlCarOBDPopupWindow(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public ControlCarOBDPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initView() {
        // Mode 0 is UNSPECIFIED, so the panel measures to its natural size. show needs those
        // measured sizes for centering before the panel is attached.
        int w = View.MeasureSpec.makeMeasureSpec(0, 0);
        int h = View.MeasureSpec.makeMeasureSpec(0, 0);
        measure(w, h);
    }

    @Click({R.id.ib_close})
    public void close() {
        // The view is removed only while it is still a child of parent, so closing twice, or
        // before show, does nothing.
        if (parent != null && parent.indexOfChild(this) >= 0) {
            parent.removeView(this);
        }
    }

    @Click({R.id.ib_ctrl1})
    void ctrl1() {
        close();
        EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(17));
    }

    @Click({R.id.ib_ctrl2})
    void ctrl2() {
        close();
        EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(18));
    }

    /**
     * The cast expects RelativeLayout.LayoutParams, which the one-argument constructor sets. The
     * left margin is (PHONE_WIDTH - width) / 2, for example (1080 - 600) / 2 = 240, and the top
     * margin uses parent.getHeight(), so the parent must already be laid out.
     */
    public void show(ViewGroup parent) {
        if (parent != null) {
            this.parent = parent;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.setMargins((Constant.PHONE_WIDTH - getMeasuredWidth()) >> 1, (parent.getHeight() - getMeasuredHeight()) >> 1, 0, 0);
            setLayoutParams(params);
            parent.addView(this);
        }
    }
}
