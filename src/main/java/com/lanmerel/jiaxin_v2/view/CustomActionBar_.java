/*
 * Fills the action bar from the custom_action_bar_2 layout and binds its views once they exist.
 * Every constructor registers this instance as a view-change listener on its own notifier.
 * onFinishInflate then inflates the layout into this view a single time and fires that notifier,
 * which calls onViewChanged to look up ll_title and run initView. The static build methods
 * construct an instance and call onFinishInflate themselves, for creation in code where no XML
 * inflation would trigger it.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomActionBar_
    extends CustomActionBar
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomActionBar_(Context context) {
        super(context);
        init_();
    }

    public CustomActionBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CustomActionBar_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public CustomActionBar_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    public static CustomActionBar build(Context context) {
        CustomActionBar_ instance = new CustomActionBar_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.custom_action_bar_2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Static registration targets whichever notifier is current, so this one is swapped in,
        // this view is registered, and the previous notifier is put back for other callers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CustomActionBar build(Context context, AttributeSet attrs) {
        CustomActionBar_ instance = new CustomActionBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CustomActionBar build(Context context, AttributeSet attrs, int defStyle) {
        CustomActionBar_ instance = new CustomActionBar_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static CustomActionBar build(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        CustomActionBar_ instance = new CustomActionBar_(context, attrs, defStyleAttr, defStyleRes);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs right after the inflation in onFinishInflate, so ll_title is set before initView
        // uses it.
        ll_title = (LinearLayout) hasViews.findViewById(R.id.ll_title);
        initView();
    }

}
