/*
 * Subclass that inflates the menu row layout into itself and looks up the icon and label views
 * before bind uses them. Each constructor registers the instance as a listener on its own
 * notifier. onFinishInflate then inflates the layout once and fires that notifier, which calls
 * onViewChanged to assign the fields. The static build methods run the whole sequence, so callers
 * get a row that is ready to bind.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ControlMenuListItemAdapterView_ extends ControlMenuListItemAdapterView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice, since build calls onFinishInflate directly and
     * the framework may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ControlMenuListItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public ControlMenuListItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ControlMenuListItemAdapterView build(Context context) {
        ControlMenuListItemAdapterView_ instance = new ControlMenuListItemAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.controlcar_item_control_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only long enough to register the listener, then
        // restores the previous global notifier so other views keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ControlMenuListItemAdapterView build(Context context, AttributeSet attrs) {
        ControlMenuListItemAdapterView_ instance = new ControlMenuListItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_control = (TextView) hasViews.findViewById(R.id.tv_control);
        iv_control = (ImageView) hasViews.findViewById(R.id.iv_control);
    }

}
