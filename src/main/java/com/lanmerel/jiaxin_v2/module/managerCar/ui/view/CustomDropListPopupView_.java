/*
 * Concrete CustomDropListPopupView that passes the constructor arguments up, inflates
 * custom_popup_window_drop_list_top into itself and binds v_mask and list_btns. It hooks the mask
 * click to hide and then runs initView. build creates the instance and calls onFinishInflate, so
 * the returned view is fully set up. A view made only with the constructor has null fields and no
 * adapter until onFinishInflate runs.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.framework.util.PopupWindowTools;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomDropListPopupView_ extends CustomDropListPopupView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when build and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomDropListPopupView_(Context context, String[] tags, String defaultStr, PopupWindowTools.OnListItemClickListener onListItemClickListener) {
        super(context, tags, defaultStr, onListItemClickListener);
        init_();
    }

    public static CustomDropListPopupView build(Context context, String[] tags, String defaultStr, PopupWindowTools.OnListItemClickListener onListItemClickListener) {
        CustomDropListPopupView_ instance = new CustomDropListPopupView_(context, tags, defaultStr, onListItemClickListener);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.custom_popup_window_drop_list_top, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration is directed to this view's own notifier, and the previous
        // notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        v_mask = hasViews.findViewById( R.id.v_mask);
        list_btns = (ListView) hasViews.findViewById( R.id.list_btns);
        {
            if (v_mask != null) {
                v_mask.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CustomDropListPopupView_.this.hide();
                    }
                }
                );
            }
        }
        // Must come after the lookups because initView calls setAdapter on list_btns. Calling it
        // here means the adapter is built during the first onFinishInflate.
        initView();
    }
}
