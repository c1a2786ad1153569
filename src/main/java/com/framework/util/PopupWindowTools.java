/*
 * Builds the app's two kinds of popup: a bottom list popup handed off to BottomSimplePopupWindow,
 * and a focusable top-bar menu that wraps a view supplied by the caller.
 */
package com.framework.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.BottomSimplePopupWindow;

public class PopupWindowTools {
	public static int TOP_BAR_MENU_X_OFFSET = 41; // 偏移量
	public static int TOP_BAR_MENU_Y_OFFSET = 15;
	public static BottomSimplePopupWindow createBottomSimplePopupWindow(Activity activity, String[] titles, BottomSimplePopupWindow.OnListItemClickListener listener) {
		BottomSimplePopupWindow popupWindow = new BottomSimplePopupWindow(activity, titles, listener);
		return popupWindow;
	}
	
	public static PopupWindow createTopBarMenuPopupWindow(Activity activity, View customView) {
		// Sizes the window to its content and makes it focusable. The background and animation
		// style come from app resources, and the caller positions and shows the returned window.
		PopupWindow popupWindow = new PopupWindow(customView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popupwindow_top_bar_right_menu_bg));
		popupWindow.setAnimationStyle(R.style.top_bar_menu_popwindow_anim_style);
		return popupWindow;
	}
	
	public interface OnListItemClickListener {
		public void click(int position);
	}
}
