/*
 * Concrete AuthorizedFriendItemAdapterView that inflates managercar_item_authorization_user into
 * itself and binds the four display fields. It hooks tv_cancel_authorize to cancelAuthorize. The
 * constructors register the view with its own notifier, the first onFinishInflate inflates and
 * notifies, and the notification runs onViewChanged. The build methods call onFinishInflate so the
 * returned row is usable at once, which is how the adapter creates rows.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthorizedFriendItemAdapterView_ extends AuthorizedFriendItemAdapterView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so later onFinishInflate calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AuthorizedFriendItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public AuthorizedFriendItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AuthorizedFriendItemAdapterView build(Context context) {
        AuthorizedFriendItemAdapterView_ instance = new AuthorizedFriendItemAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.managercar_item_authorization_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier, and the previous static notifier is restored
        // so views built elsewhere keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AuthorizedFriendItemAdapterView build(Context context, AttributeSet attrs) {
        AuthorizedFriendItemAdapterView_ instance = new AuthorizedFriendItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tv_authorization_user_time = (TextView) hasViews.findViewById( R.id.tv_authorization_user_time);
        tv_name = (TextView) hasViews.findViewById( R.id.tv_name);
        civ_user = (SimpleDraweeView) hasViews.findViewById( R.id.civ_user);
        tv_jx_number = (TextView) hasViews.findViewById( R.id.tv_jx_number);
        {
            // The cancel button is looked up only to attach its click and is not kept in a field.
            // If the id is absent, the cancel action is never wired.
            View view = hasViews.findViewById( R.id.tv_cancel_authorize);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AuthorizedFriendItemAdapterView_.this.cancelAuthorize();
                    }
                }
                );
            }
        }
    }
}
