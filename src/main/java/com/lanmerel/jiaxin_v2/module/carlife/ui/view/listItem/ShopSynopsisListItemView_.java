/*
 * Subclass of ShopSynopsisListItemView that inflates the carlife_item_shop_synopsis_project layout
 * into itself and assigns the parent's six view fields from the result. Each of the three
 * constructors registers the instance with its private notifier. onFinishInflate inflates once,
 * fires the notifier so onViewChanged runs, and then calls the superclass. The build factories
 * call onFinishInflate straight after construction, which is the order needed for the fields to be
 * set before any other use.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSynopsisListItemView_
    extends ShopSynopsisListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation run once: a second onFinishInflate neither adds a duplicate copy of the
     * layout nor reassigns the fields.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopSynopsisListItemView_(Context context) {
        super(context);
        init_();
    }

    public ShopSynopsisListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopSynopsisListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShopSynopsisListItemView build(Context context) {
        ShopSynopsisListItemView_ instance = new ShopSynopsisListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.carlife_item_shop_synopsis_project, this);
            // Delivers this view to onViewChanged, whose findViewById lookups can only find the
            // children now that the layout has been added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, and it is put back right after
        // registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShopSynopsisListItemView build(Context context, AttributeSet attrs) {
        ShopSynopsisListItemView_ instance = new ShopSynopsisListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopSynopsisListItemView build(Context context, AttributeSet attrs, int defStyle) {
        ShopSynopsisListItemView_ instance = new ShopSynopsisListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvExplain = ((TextView) hasViews.findViewById(R.id.tvExplain));
        ivIcon = ((ImageView) hasViews.findViewById(R.id.ivIcon));
        tvName = ((TextView) hasViews.findViewById(R.id.tvName));
        tvCost = ((TextView) hasViews.findViewById(R.id.tvCost));
        tvPersonnelExpenses = ((TextView) hasViews.findViewById(R.id.tvPersonnelExpenses));
        tvProjectTitle = ((TextView) hasViews.findViewById(R.id.tvProjectTitle));
    }

}
