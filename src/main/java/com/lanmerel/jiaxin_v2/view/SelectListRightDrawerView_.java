/*
 * Subclass of SelectListRightDrawerView that inflates the list-selector drawer layout into itself,
 * then binds the title, message and list widgets and the exit button. The constructors register
 * the instance as a view-changed listener. Inflation, started by build or by the framework calling
 * onFinishInflate, fires the notifier. The notifier calls onViewChanged, which assigns the fields
 * and finally runs initView.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectListRightDrawerView_ extends SelectListRightDrawerView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call, from build and then the framework,
     * neither inflates the layout again nor notifies again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectListRightDrawerView_(Context context) {
        super(context);
        init_();
    }

    public SelectListRightDrawerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SelectListRightDrawerView build(Context context) {
        SelectListRightDrawerView_ instance = new SelectListRightDrawerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.custom_view_drawer_right_list_seletor, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough for the static register
        // call to attach this view to it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SelectListRightDrawerView build(Context context, AttributeSet attrs) {
        SelectListRightDrawerView_ instance = new SelectListRightDrawerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((PuTextButton) hasViews.findViewById(R.id.tv_title));
        tv_msg = ((TextView) hasViews.findViewById(R.id.tv_msg));
        list_view = ((ListView) hasViews.findViewById(R.id.list_view));
        View bt_exit = hasViews.findViewById(R.id.bt_exit);
        // findViewById may return null; in that case no click handler is set instead of throwing.
        if (bt_exit != null) {
            bt_exit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectListRightDrawerView_.this.exit();
                }
            });
        }
        // Runs last, so initView sees the fields assigned above.
        initView();
    }
}
