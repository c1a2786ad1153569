/*
 * Fragment host activity that returns itself as its activity and gives the topmost fragment the
 * first chance at Back presses. It shows fragments by adding them over the current one, with slide
 * animations or ones the caller gives. Every added fragment goes on the back stack, so
 * BaseFragment.onKeyDownMethod can pop it on Back.
 */
package com.framework.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.lanmerel.jiaxin_v2.R;

import java.util.List;

public class BaseFragmentActivity extends BaseActivity{

	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
		
	}
	
	/**
	 * 将按键事件交由fragment处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			List<Fragment> list = getSupportFragmentManager().getFragments();
			if (list != null && list.size() > 0) {
				// The last list entry is taken as the topmost fragment, and it must be a
				// BaseFragment for this cast to succeed.
				BaseFragment frag = (BaseFragment) list.get(list.size() - 1);
				// A back press the fragment leaves unhandled goes on to the activity, which closes.
				if (frag != null && frag.onKeyDownMethod(keyCode, event)) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 增加跳转时动画效果，弹入效果
	 */
	@Override
	public void jumpFragment(int frameLyout, BaseFragment frag, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(
				R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
		// Using add rather than replace keeps the earlier fragment in place underneath the new
		// one.
		ft.add(frameLyout, frag, tag);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * 增加跳转时动画效果
	 * 
	 * @param animIn
	 *            跳入动画
	 * @param animOut
	 *            跳出动画
	 */
	public void jumpFragment(int frameLyout, BaseFragment frag, String tag, int animIn, int animOut) {
		// The same pair serves both the enter/exit animations and the back-stack pop animations.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(animIn,
				animOut, animIn, animOut);
		ft.add(frameLyout, frag, tag);
		ft.addToBackStack(null);
		ft.commit();
	}

	
}
