/*
 * Subclass that inflates the popup's layout into itself, binds its views and click handlers, then
 * triggers the measurement in initView. build creates an instance and calls onFinishInflate
 * directly, because creating a view in code does not call it; when the view comes from XML, the
 * framework calls it instead. Inflation notifies the notifier on which init_ registered this
 * instance, and that notice leads to onViewChanged doing the binding.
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

public final class ControlCarPopupWindow_
        extends ControlCarPopupWindow
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents the layout from being inflated twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ControlCarPopupWindow_(Context context) {
        super(context);
        init_();
    }

    public ControlCarPopupWindow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }


    public static ControlCarPopupWindow build(Context context) {
        ControlCarPopupWindow_ instance = new ControlCarPopupWindow_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.controlcar_popup_window_car_control, this);
            // The listener runs only after inflation, so every findViewById in onViewChanged can
            // reach the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own just long enough to
        // register, then restored, so the registration lands only on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ControlCarPopupWindow build(Context context, AttributeSet attrs) {
        ControlCarPopupWindow_ instance = new ControlCarPopupWindow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before the click handlers and initView, because setCtrlDatas and
        // setType read them.
        tv_ctrl2 = (TextView) hasViews.findViewById(R.id.tv_ctrl2);
        tv_ctrl1 = (TextView) hasViews.findViewById(R.id.tv_ctrl1);
        ll_normal_bg = (LinearLayout) hasViews.findViewById(R.id.ll_normal_bg);
        ib_ctrl1 = (ImageButton) hasViews.findViewById(R.id.ib_ctrl1);
        ll_right_bg = (LinearLayout) hasViews.findViewById(R.id.ll_right_bg);
        ll_left_bg = (LinearLayout) hasViews.findViewById(R.id.ll_left_bg);
        ib_ctrl2 = (ImageButton) hasViews.findViewById(R.id.ib_ctrl2);
        {
            View view = hasViews.findViewById(R.id.ib_ctrl1);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ctrl1();
                    }

                });
            }
        }

        {
            View view = hasViews.findViewById(R.id.ib_ctrl2);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ctrl2();
                    }

                });
            }
        }

        {
            // The close button has no field; its listener only calls close.
            View view = hasViews.findViewById(R.id.ib_close);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        close();
                    }

                });
            }
        }
        // Measures last, once all children are inflated, so the measured size includes them.
        initView();
    }
}
