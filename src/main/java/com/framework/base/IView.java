/*
 * Contract for anything that can hand back its Android Activity.
 */
package com.framework.base;

import android.app.Activity;

public interface IView {
	
	/**
	 * 返回Activity
	 * @return Activity
	 */
	public Activity getActivity();
	
}
