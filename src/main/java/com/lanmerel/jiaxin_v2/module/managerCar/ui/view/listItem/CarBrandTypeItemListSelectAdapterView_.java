/*
 * Concrete picker row that builds its own view tree. Each constructor registers the row as a
 * listener on its own notifier. build() creates the row and calls onFinishInflate(), which
 * inflates the layout into the row and fires the notifier. onViewChanged() then looks up the title
 * and entry text views. Callers should create rows through build(), so that the views exist before
 * bind() or setSelect() runs.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarBrandTypeItemListSelectAdapterView_
    extends CarBrandTypeItemListSelectAdapterView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarBrandTypeItemListSelectAdapterView_(Context context) {
        super(context);
        init_();
    }

    public CarBrandTypeItemListSelectAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * onFinishInflate() is called by hand because a row made in code is not inflated from XML, so
     * the framework never calls it.
     */
    public static CarBrandTypeItemListSelectAdapterView build(Context context) {
        CarBrandTypeItemListSelectAdapterView_ instance = new CarBrandTypeItemListSelectAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate at most once, even if onFinishInflate() is reached
        // both from build() and from the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.managercar_item_car_brand_type_and_year_select, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped to this row's own notifier only long enough to register
        // the row. The previous notifier is then restored, so other views being built are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CarBrandTypeItemListSelectAdapterView build(Context context, AttributeSet attrs) {
        CarBrandTypeItemListSelectAdapterView_ instance = new CarBrandTypeItemListSelectAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups fill the fields that bind() and setSelect() use. Before this runs, both
        // fields are null.
        tv_sort_alphabet = ((TextView) hasViews.findViewById(R.id.tv_sort_alphabet));
        tv_item = ((TextView) hasViews.findViewById(R.id.tv_item));
    }

}
