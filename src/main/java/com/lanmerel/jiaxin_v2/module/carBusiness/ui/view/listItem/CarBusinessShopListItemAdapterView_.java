/*
 * Concrete CarBusinessShopListItemAdapterView that inflates carbusiness_item_shop into itself and
 * wires the three @ViewById fields. Each constructor registers the instance on its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and notifies, and onViewChanged
 * then finds the picture and the two text views by id. Create rows with build so the layout is
 * inflated at once; a view made with plain new has null fields until onFinishInflate runs.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBusinessShopListItemAdapterView_
        extends CarBusinessShopListItemAdapterView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarBusinessShopListItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public CarBusinessShopListItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CarBusinessShopListItemAdapterView build(Context context) {
        CarBusinessShopListItemAdapterView_ instance = new CarBusinessShopListItemAdapterView_(context);
        // Creating a view in code does not trigger onFinishInflate, so it is called here to
        // inflate and bind the children before the caller uses bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.carbusiness_item_shop, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the static registration targets it, then puts
        // the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CarBusinessShopListItemAdapterView build(Context context, AttributeSet attrs) {
        CarBusinessShopListItemAdapterView_ instance = new CarBusinessShopListItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_plate_number = (TextView) hasViews.findViewById(R.id.tv_plate_number);
        civ_car = (SimpleDraweeView) hasViews.findViewById(R.id.civ_car);
        tv_car_name = (TextView) hasViews.findViewById(R.id.tv_car_name);
    }

}
