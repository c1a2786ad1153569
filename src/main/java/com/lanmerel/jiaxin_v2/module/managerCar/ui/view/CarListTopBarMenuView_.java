/*
 * Concrete CarListTopBarMenuView that inflates managercar_view_menu_car_list into itself, finds
 * ll_log and ll_delete, and routes their clicks to the parent's delete and checkLog. Each
 * constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate inflates
 * the layout once and then notifies, which runs onViewChanged to bind the fields. The build
 * methods call onFinishInflate themselves, because a view created with new in code does not get
 * that callback from a layout inflater.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarListTopBarMenuView_ extends CarListTopBarMenuView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call, from build and then from the framework,
     * does not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarListTopBarMenuView_(Context context) {
        super(context);
        init_();
    }

    public CarListTopBarMenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CarListTopBarMenuView build(Context context) {
        CarListTopBarMenuView_ instance = new CarListTopBarMenuView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.managercar_view_menu_car_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener is static, so this view's notifier is swapped in to
        // receive the registration and the previous one is put back. That keeps other views'
        // registrations apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CarListTopBarMenuView build(Context context, AttributeSet attrs) {
        CarListTopBarMenuView_ instance = new CarListTopBarMenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once, from notifyViewChanged during the first onFinishInflate, so the fields are null
     * until then.
     */
    public void onViewChanged(HasViews hasViews) {
        ll_log = (LinearLayout) hasViews.findViewById( R.id.ll_log);
        ll_delete = (RelativeLayout) hasViews.findViewById( R.id.ll_delete);
        {
            // If the layout lacks an id, the lookup returns null and that click hook is skipped
            // rather than throwing.
            if (ll_delete != null) {
                ll_delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarListTopBarMenuView_.this.delete();
                    }
                }
                );
            }
        }
        {
            if (ll_log != null) {
                ll_log.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarListTopBarMenuView_.this.checkLog();
                    }
                }
                );
            }
        }
    }
}
