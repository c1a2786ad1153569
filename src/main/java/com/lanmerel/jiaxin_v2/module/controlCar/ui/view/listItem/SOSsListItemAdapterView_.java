/*
 * Inflates the controlcar_item_car_sos layout into SOSsListItemAdapterView and fills its @ViewById
 * fields and @Click handlers. Each constructor registers the instance as a listener on its own
 * notifier. build creates an instance and calls onFinishInflate, which inflates the layout once
 * and then has the notifier call onViewChanged. onViewChanged looks up the child views and
 * attaches the call and delete click listeners.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.SwipeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SOSsListItemAdapterView_
    extends SOSsListItemAdapterView
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can be called both by build and by the framework for XML-inflated views, so
     * this flag makes inflation happen only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SOSsListItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public SOSsListItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SOSsListItemAdapterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SOSsListItemAdapterView build(Context context) {
        SOSsListItemAdapterView_ instance = new SOSsListItemAdapterView_(context);
        // Views made in code never get onFinishInflate from an inflater, so this call is what
        // inflates their layout.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root makes the row's own LinearLayout the parent of the inflated
            // content.
            inflate(getContext(), R.layout.controlcar_item_car_sos, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to the static current notifier. This instance's
        // notifier is swapped in and the previous one restored, so registrations stay with this
        // view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SOSsListItemAdapterView build(Context context, AttributeSet attrs) {
        SOSsListItemAdapterView_ instance = new SOSsListItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SOSsListItemAdapterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SOSsListItemAdapterView_ instance = new SOSsListItemAdapterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups run only after inflation; findViewById returns null for an id the layout
        // lacks, which leaves that field null.
        iv_icon = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_icon));
        llContext = ((LinearLayout) hasViews.findViewById(R.id.llContext));
        swipelayout = ((SwipeLayout) hasViews.findViewById(R.id.swipelayout));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tvSection = ((TextView) hasViews.findViewById(R.id.tvSection));
        llSection = ((LinearLayout) hasViews.findViewById(R.id.llSection));
        tv_phone = ((TextView) hasViews.findViewById(R.id.tv_phone));
        {
            View view = hasViews.findViewById(R.id.ib_call);
            // If the layout has no such button, the click handler is not wired and call is never
            // reached.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SOSsListItemAdapterView_.this.call();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.delete_button);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SOSsListItemAdapterView_.this.delete();
                    }

                }
                );
            }
        }
    }

}
