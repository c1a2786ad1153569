/*
 * Concrete CarBrandItemListSelectAdapterView that inflates managercar_item_car_brand_select into
 * itself and binds iv_icon and tv_item; this row has no click hooks. The constructors register the
 * view with its own notifier, and the first onFinishInflate inflates the layout and fills both
 * fields. build calls onFinishInflate so the row returned to the adapter can be bound at once.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBrandItemListSelectAdapterView_ extends CarBrandItemListSelectAdapterView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarBrandItemListSelectAdapterView_(Context context) {
        super(context);
        init_();
    }

    public CarBrandItemListSelectAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CarBrandItemListSelectAdapterView build(Context context) {
        CarBrandItemListSelectAdapterView_ instance = new CarBrandItemListSelectAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.managercar_item_car_brand_select, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Routes the static registration to this view's notifier and restores the previous one, so
        // the registration does not leak into other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CarBrandItemListSelectAdapterView build(Context context, AttributeSet attrs) {
        CarBrandItemListSelectAdapterView_ instance = new CarBrandItemListSelectAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // These lookups run once during the first inflation, and bind and setSelect rely on both
        // fields being set by then.
        iv_icon = (SimpleDraweeView) hasViews.findViewById(R.id.iv_icon);
        tv_item = (TextView) hasViews.findViewById( R.id.tv_item);
    }
}
