/*
 * Subclass of SelectCitiyListItemContextView that inflates the
 * carlife_view_select_citiy_item_context layout into itself and then fills the parent's tvName,
 * llContext, llSection and tvSection fields from it. Each constructor registers the instance as a
 * listener on its own notifier. onFinishInflate inflates once, fires that notifier and only then
 * passes on to the superclass. The static build methods run onFinishInflate right after
 * construction, so views created in code get their children the same way as views inflated from
 * XML.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCitiyListItemContextView_
    extends SelectCitiyListItemContextView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so repeated calls add the layout and look up the fields
     * only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectCitiyListItemContextView_(Context context) {
        super(context);
        init_();
    }

    public SelectCitiyListItemContextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SelectCitiyListItemContextView build(Context context) {
        SelectCitiyListItemContextView_ instance = new SelectCitiyListItemContextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.carlife_view_select_citiy_item_context, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener on it, then
        // restores the previous one so registrations made elsewhere are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SelectCitiyListItemContextView build(Context context, AttributeSet attrs) {
        SelectCitiyListItemContextView_ instance = new SelectCitiyListItemContextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvName = ((TextView) hasViews.findViewById(R.id.tvName));
        llContext = ((LinearLayout) hasViews.findViewById(R.id.llContext));
        llSection = ((LinearLayout) hasViews.findViewById(R.id.llSection));
        tvSection = ((TextView) hasViews.findViewById(R.id.tvSection));
    }

}
