/*
 * Concrete log row that builds its own view tree and loads its templates. During construction,
 * init_() registers the row with its own notifier and reads every log template string from
 * resources. build() calls onFinishInflate(), which inflates the log layout once and fires the
 * notifier. onViewChanged() then finds the two text views that bind() writes to.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarLogItemAdapterView_
    extends CarLogItemAdapterView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarLogItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public CarLogItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CarLogItemAdapterView build(Context context) {
        CarLogItemAdapterView_ instance = new CarLogItemAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflates at most once, whether onFinishInflate() is reached through build() or through
        // the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.managercar_item_car_log, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All templates are read here during construction, so bind() can format text right away
        // without looking up resources again.
        Resources resources_ = this.getContext().getResources();
        this.log_event_binding = resources_.getString(R.string.log_event_binding);
        this.log_event_delete_car = resources_.getString(R.string.log_event_delete_car);
        this.log_event_authorization = resources_.getString(R.string.log_event_authorization);
        this.log_event_be_give_up_authorization = resources_.getString(R.string.log_event_be_give_up_authorization);
        this.log_event_be_transfer = resources_.getString(R.string.log_event_be_transfer);
        this.log_event_transfer = resources_.getString(R.string.log_event_transfer);
        this.log_event_be_remove_authorization = resources_.getString(R.string.log_event_be_remove_authorization);
        this.log_event_remove_authorization = resources_.getString(R.string.log_event_remove_authorization);
        this.log_event_freeze = resources_.getString(R.string.log_event_freeze);
        this.log_event_be_authorization = resources_.getString(R.string.log_event_be_authorization);
        this.log_event_give_up_authorization = resources_.getString(R.string.log_event_give_up_authorization);
        this.log_event_active = resources_.getString(R.string.log_event_active);
        // Restoring the previous notifier limits the swap to this row's registration.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CarLogItemAdapterView build(Context context, AttributeSet attrs) {
        CarLogItemAdapterView_ instance = new CarLogItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // bind() sets text on both of these, so it needs them filled by this lookup first.
        tv_log = ((TextView) hasViews.findViewById(R.id.tv_log));
        tv_time = ((TextView) hasViews.findViewById(R.id.tv_time));
    }

}
