/*
 * Subclass that inflates the insurance hotline layout into itself, assigns the icon, phone, name
 * and main container views, and wires the call button to call. The constructors register the
 * instance with a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which runs onViewChanged. Each build factory constructs and inflates in one step, so
 * the rows handed to the adapter are ready for bind.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsuranceListItemAdapterView_ extends InsuranceListItemAdapterView implements HasViews, OnViewChangedListener {

    /**
     * Makes repeated onFinishInflate calls safe: build calls it once, and any later framework call
     * only reaches the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InsuranceListItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public InsuranceListItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InsuranceListItemAdapterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static InsuranceListItemAdapterView build(Context context) {
        InsuranceListItemAdapterView_ instance = new InsuranceListItemAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.controlcar_item_car_insurance_hotline, this);
            // Fires onViewChanged, which fills the view fields that bind relies on.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Replaces the global notifier just for the registration and then restores it, so the
        // listener belongs to this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InsuranceListItemAdapterView build(Context context, AttributeSet attrs) {
        InsuranceListItemAdapterView_ instance = new InsuranceListItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InsuranceListItemAdapterView build(Context context, AttributeSet attrs, int defStyle) {
        InsuranceListItemAdapterView_ instance = new InsuranceListItemAdapterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_icon = (SimpleDraweeView) hasViews.findViewById(R.id.iv_icon);
        tv_phone = (TextView) hasViews.findViewById(R.id.tv_phone);
        rl_main = (RelativeLayout) hasViews.findViewById(R.id.rl_main);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        {
            View view = hasViews.findViewById(R.id.ib_call);
            // If the layout has no call button, no handler is attached and call is never
            // triggered.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        call();
                    }

                });
            }
        }
    }

}
