/*
 * Row view subclass that inflates custom_item_can_select into itself and assigns iv_check and
 * tv_item from it. The constructors register this view with its own notifier. onFinishInflate,
 * called by build or by the framework, inflates once and fires that notifier, which calls
 * onViewChanged to look up the two widgets.
 */
package com.lanmerel.jiaxin_v2.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomItemListCanSelectAdapterView_ extends CustomItemListCanSelectAdapterView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call neither inflates the layout again nor
     * notifies again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomItemListCanSelectAdapterView_(Context context) {
        super(context);
        init_();
    }

    public CustomItemListCanSelectAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CustomItemListCanSelectAdapterView build(Context context) {
        CustomItemListCanSelectAdapterView_ instance = new CustomItemListCanSelectAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.custom_item_can_select, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough for the static register call to attach
        // this view to it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CustomItemListCanSelectAdapterView build(Context context, AttributeSet attrs) {
        CustomItemListCanSelectAdapterView_ instance = new CustomItemListCanSelectAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these ids hold these widget types; a missing id leaves the field null.
        iv_check = ((ImageView) hasViews.findViewById(R.id.iv_check));
        tv_item = ((TextView) hasViews.findViewById(R.id.tv_item));
    }
}
