/*
 * Generated subclass that inflates the selector layout into itself once and binds ib_select and
 * tv_content through an OnViewChangedNotifier. init_ registers the instance with its own notifier,
 * onFinishInflate inflates and then notifies, and onViewChanged looks the views up by id.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JXSelector_
		extends JXSelector
		implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public JXSelector_(Context context) {
		super(context);
		init_();
	}

	public JXSelector_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * A view made in code gets no onFinishInflate from a layout inflater, so build calls it
	 * directly to inflate and bind.
	 */
	public static JXSelector build(Context context) {
		JXSelector_ instance = new JXSelector_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag makes repeated calls inflate and bind only once.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.custom_view_selector, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();

	}

	private void init_() {
		// Swaps in this view's notifier so the static register call lands on it, then restores
		// whichever notifier was current before.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static JXSelector build(Context context, AttributeSet attrs) {
		JXSelector_ instance = new JXSelector_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		ib_select = (ImageButton) hasViews.findViewById(R.id.ib_select);
		tv_content = (TextView) hasViews.findViewById(R.id.tv_content);
	}

}
