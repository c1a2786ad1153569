/*
 * Inflates the friend row layout into the view itself and fills the @ViewById fields of its parent
 * class. A constructor runs init_, which registers this view with its own notifier. build then
 * calls onFinishInflate, which inflates the layout once and notifies the listener. onViewChanged
 * then looks up the three child views by id. bind and setSelect fail with null fields until this
 * has run.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WantToAuthorizeFriendAdapterView_ extends WantToAuthorizeFriendAdapterView implements HasViews, OnViewChangedListener {

	/**
	 * Keeps inflation to a single time when onFinishInflate is reached more than once.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public WantToAuthorizeFriendAdapterView_(Context context) {
		super(context);
		init_();
	}

	public WantToAuthorizeFriendAdapterView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static WantToAuthorizeFriendAdapterView build(Context context) {
		WantToAuthorizeFriendAdapterView_ instance;
		instance = new WantToAuthorizeFriendAdapterView_(context);
		// Views built in code do not get this callback from inflation, so it is called here
		// directly.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.managercar_item_authorized_choice_friend, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Briefly makes this view's notifier the static current one so the registration lands on
		// it, then puts the previous notifier back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static WantToAuthorizeFriendAdapterView build(Context context, AttributeSet attrs) {
		WantToAuthorizeFriendAdapterView_ instance;
		instance = new WantToAuthorizeFriendAdapterView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		iv_check = (ImageView) hasViews.findViewById(R.id.iv_check);
		civ_user = (SimpleDraweeView) hasViews.findViewById(R.id.civ_user);
		tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
	}
}
