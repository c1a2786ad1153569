/*
 * Inflates map_send_addr_phone_item into a SendHistoryPhoneView and fills its three child view
 * fields. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and notifies, which calls onViewChanged to look up the
 * views by id. The build methods call onFinishInflate directly, because the framework does not
 * finish views created in code. Unlike the address row, this row gets no click handler.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendHistoryPhoneView_ extends SendHistoryPhoneView implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second inflation if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendHistoryPhoneView_(Context context) {
        super(context);
        init_();
    }

    public SendHistoryPhoneView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SendHistoryPhoneView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SendHistoryPhoneView build(Context context) {
        SendHistoryPhoneView_ instance = new SendHistoryPhoneView_(context);
        // Without this call the child fields stay null and bind fails.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.map_send_addr_phone_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly installs this instance's notifier so the registration goes to it, then restores
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SendHistoryPhoneView build(Context context, AttributeSet attrs) {
        SendHistoryPhoneView_ instance = new SendHistoryPhoneView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SendHistoryPhoneView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SendHistoryPhoneView_ instance = new SendHistoryPhoneView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup uses an id from map_send_addr_phone_item; an id that is not in the layout
        // leaves its field null.
        image_isonline = (ImageView) hasViews.findViewById(R.id.image_isonline);
        text_phone_name = (TextView) hasViews.findViewById(R.id.text_phone_name);
        text_phone = (TextView) hasViews.findViewById(R.id.text_phone);

    }
}
