/*
 * Base fragment that, on creation, takes a logger, the activity's support fragment manager and the
 * "config" shared preferences, and passes those preferences to subclasses when their view is
 * built. Each start makes the root view swallow touches, each resume reruns initData, and
 * destruction clears the application's async tasks. A host activity can send key presses through
 * onKeyDownMethod, where Back pops this manager's back stack.
 */
package com.framework.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.framework.util.JXLogger;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {

	public JXLogger Log;
	private SharedPreferences sp;
	public View view;
	/**
	 * 获得fragment manger
	 */
	public FragmentManager manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log = JXLogger.kLog();
		manager = getActivity().getSupportFragmentManager();
		sp = getActivity().getSharedPreferences(SPContants.CONFIG, Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The subclass's root view is kept in the public field as well as being returned to the
		// framework.
		view = onCreateView(inflater, sp, savedInstanceState);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, not once, so the touch listener is set again each time the
		// fragment becomes visible.
		onViewCreated(getView());
	}

	@Override
	public void onDestroy() {
		BaseApplication.getInstance().clearAsyncTask();
		super.onDestroy();

	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    initData();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Returning true consumes every touch on the root view, so touches are not passed on to
		// views layered beneath it.
		return true;
	}

	/**
	 * 当view创建后（创建完成上次想重写的父类方法）
	 * 
	 * @param view
	 */
	public void onViewCreated(View view) {
		view.setOnTouchListener(this);
	}

	/**
	 * 当view创建时
	 * 
	 * @param inflater
	 *            InflaterView类
	 * @param sp
	 *            SharedPreferences--- name:config
	 * @param savedInstanceState
	 * @return View
	 */
	public abstract View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState);
	
	/**
	 * 初始化数据，调用位置在onResume函数中
	 */
	public abstract void initData();

	/**
	 * 重写该方法（响应Activity中onKeyDown）
	 * 
	 * @param keyCode
	 * @param event
	 */
	public boolean onKeyDownMethod(int keyCode, KeyEvent event) {
		// Back reports handled only when there is a back stack entry to pop.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (manager != null && manager.getBackStackEntryCount() > 0) {
				manager.popBackStack();
				return true;
			}
			return false;
		} else {
			// Keys other than Back go to the activity's onKeyDown. BaseFragmentActivity sends only
			// Back keys to fragments, so forwarding other keys there does not loop back here.
			return getActivity().onKeyDown(keyCode, event);
		}
	}

	/**
	 * 销毁当前Fragment
	 */
	public void popFragment() {
		if (getActivity() instanceof IFragmentActivity){
			BaseActivity base = ((BaseActivity) getActivity());
			base.popFragment();
		}	
	}

}
