/*
 * Concrete AddProviderListItemAdapterView that inflates the carbusiness_item_add_provider layout
 * into itself and then fills the @ViewById fields by id. The constructors register this instance
 * as a listener on its own notifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to look up the three child views. Code that creates rows
 * should use build, which runs onFinishInflate straight away.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddProviderListItemAdapterView_
        extends AddProviderListItemAdapterView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate the layout only the first time it runs, however often it is
     * called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddProviderListItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public AddProviderListItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AddProviderListItemAdapterView build(Context context) {
        AddProviderListItemAdapterView_ instance = new AddProviderListItemAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.carbusiness_item_add_provider, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier as the current one so that the
        // registration below lands on it. The previous notifier is then restored so that other
        // views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddProviderListItemAdapterView build(Context context, AttributeSet attrs) {
        AddProviderListItemAdapterView_ instance = new AddProviderListItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_check = (ImageView) hasViews.findViewById(R.id.iv_check);
        tv_plate_number = (TextView) hasViews.findViewById(R.id.tv_plate_number);
        civ_car = (SimpleDraweeView) hasViews.findViewById(R.id.civ_car);
    }

}
