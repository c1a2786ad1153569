/*
 * Carries out the annotations of ControlCarOBDPopupWindow. Construction registers this instance as
 * the listener of its own OnViewChangedNotifier. onFinishInflate inflates the popup layout into
 * the view once and fires that notifier, and onViewChanged then looks up the children by id, wires
 * the three buttons to close, ctrl1 and ctrl2, and calls initView. The build factories call
 * onFinishInflate themselves, because a view created in code is not inflated from XML and so would
 * not get that callback.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ControlCarOBDPopupWindow_
        extends ControlCarOBDPopupWindow
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ControlCarOBDPopupWindow_(Context context) {
        super(context);
        init_();
    }

    public ControlCarOBDPopupWindow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ControlCarOBDPopupWindow build(Context context) {
        ControlCarOBDPopupWindow_ instance = new ControlCarOBDPopupWindow_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when the framework calls
        // onFinishInflate for an XML-inflated instance as well as a build factory.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.controlcar_popup_window_control_obd, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed just long enough to register this instance, then the
        // previous notifier is restored so that other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ControlCarOBDPopupWindow build(Context context, AttributeSet attrs) {
        ControlCarOBDPopupWindow_ instance = new ControlCarOBDPopupWindow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ib_ctrl2 = ((ImageButton) hasViews.findViewById(R.id.ib_ctrl2));
        tv_ctrl1 = ((TextView) hasViews.findViewById(R.id.tv_ctrl1));
        ib_close = ((ImageButton) hasViews.findViewById(R.id.ib_close));
        ll_normal_bg = ((LinearLayout) hasViews.findViewById(R.id.ll_normal_bg));
        ib_ctrl1 = ((ImageButton) hasViews.findViewById(R.id.ib_ctrl1));
        tv_ctrl2 = ((TextView) hasViews.findViewById(R.id.tv_ctrl2));
        // A button missing from the layout stays null and is simply left unwired. initView runs
        // last, so the panel is measured with its children in place.
        if (ib_ctrl2 != null) {
            ib_ctrl2.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ControlCarOBDPopupWindow_.this.ctrl2();
                }
            });
        }
        if (ib_ctrl1 != null) {
            ib_ctrl1.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ControlCarOBDPopupWindow_.this.ctrl1();
                }
            });
        }
        if (ib_close != null) {
            ib_close.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ControlCarOBDPopupWindow_.this.close();
                }
            });
        }
        initView();
    }
}
