/*
 * Puts a menu view built by the caller into a popup that spans the screen width and is as tall as
 * its content. The popup uses the PopupAnimation style and a see-through backdrop. The caller
 * shows it.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanmerel.jiaxin_v2.R;

/**
 * 底部弹出的地址分享菜单，内容由调用者传入
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View menuView) {
        super(context);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 可获得焦点，点击外部和返回键时关闭
        setFocusable(true);
        // On older platform versions, touching outside closes the popup only if it has a
        // background drawable, which the setBackgroundDrawable call below gives it.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // 半透明背景
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }
}
