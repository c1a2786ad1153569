/*
 * Inflates the car row layout into the view itself and fills the @ViewById fields of its parent
 * class. A constructor runs init_, which registers this view with its own notifier. Then build, or
 * a later framework call, reaches onFinishInflate, which inflates the layout once and notifies the
 * listener. That notification runs onViewChanged, where each field is looked up by id. bind and
 * setSelected need that step done first, or the fields are null.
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

public final class SlidingMenuCarsListItemAdapterView_ extends SlidingMenuCarsListItemAdapterView implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating twice when onFinishInflate is called both by build and by the
	 * framework.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SlidingMenuCarsListItemAdapterView_(Context context) {
		super(context);
		init_();
	}

	public SlidingMenuCarsListItemAdapterView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static SlidingMenuCarsListItemAdapterView build(Context context) {
		SlidingMenuCarsListItemAdapterView_ instance;
		instance = new SlidingMenuCarsListItemAdapterView_(context);
		// A view created in code gets no onFinishInflate callback, so build calls it itself to
		// inflate and bind the fields.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.managercar_item_slide_menu_user_car, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The notifier is static, so it is swapped for this view's own notifier just long enough
		// to register, then restored. This way the registration attaches only to this instance.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static SlidingMenuCarsListItemAdapterView build(Context context, AttributeSet attrs) {
		SlidingMenuCarsListItemAdapterView_ instance;
		instance = new SlidingMenuCarsListItemAdapterView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each field is looked up by id in the layout just inflated.
		tv_plate_number = (TextView) hasViews.findViewById(R.id.tv_plate_number);
		iv_freeze = (ImageView) hasViews.findViewById(R.id.iv_freeze);
		civ_car = (SimpleDraweeView) hasViews.findViewById(R.id.civ_car);
		iv_check = (ImageView) hasViews.findViewById(R.id.iv_check);
		tv_car_name = (TextView) hasViews.findViewById(R.id.tv_car_name);
		iv_control = (ImageView) hasViews.findViewById(R.id.iv_control);
	}
}
