/*
 * Keeps one shared holder for the three launch-screen bitmaps. init decodes them and scales the
 * background and logo. The getters return the stored bitmaps, which are null before init or after
 * destroy. destroy recycles them and clears the references, and a later init loads them again.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.framework.util.JXBitmapUtil;
import com.framework.util.JXUtils;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;

/**
 * 登录背景图片管理
 */
public class LoginImageManager {

	private Bitmap loginIconBG;// 屏幕背景
	private Bitmap loginIcon;// 驾信图logo
	private Bitmap loginTitle;// 启动图标题
	private static LoginImageManager instance;

	private LoginImageManager() {

	}

	public static LoginImageManager getInstance() {
		if (instance == null)
			instance =  new LoginImageManager();
		return instance;
	}

	/**
	 * 初始化图片
	 * @param context
	 */
	public void init(@NonNull Context context) {
		// The logo edge is 75dp converted to pixels for the current screen density.
		int iconsize = JXUtils.dip2px(context, 75);
		// Screen width is needed for the background scaling below, so it is filled in if it has
		// not been read yet.
		if(Constant.PHONE_HEIGHT==0||Constant.PHONE_WIDTH==0){
			Constant.initHeightWidth();
		}
		// The background is scaled to the phone width on both sides.
		loginIconBG = JXBitmapUtil.zoomImg(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_launch_bg),Constant.PHONE_WIDTH, Constant.PHONE_WIDTH);
		loginIcon = JXBitmapUtil.zoomImg(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_launch_logo),iconsize ,iconsize );
		// The title is kept at its decoded size.
		loginTitle = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_launch_title);
	}

	/**
	 * 释放图片资源
	 */
	public void destroy(){
		if(loginIconBG!=null){
			// recycle frees the pixel memory. Setting the field to null then makes the getter
			// return null instead of a recycled bitmap.
			loginIconBG.recycle();
			loginIconBG = null;
		}
		if(loginIcon!=null){
			loginIcon.recycle();
			loginIcon = null;
		}
		if(loginTitle!=null){
			loginTitle.recycle();
			loginTitle=null;
		}
	}

	/**
	 * 获取启动图片logo
	 * @return
	 */
	public Bitmap getLoginIcon() {
		return loginIcon;
	}

	/**
	 * 获取启动图片
	 * @return
	 */
	public Bitmap getLoginIconBG() {
		return loginIconBG;
	}

	/**
	 * 获取启动图片标题
	 * @return
	 */
	public Bitmap getLoginTitle() {
		return loginTitle;
	}

}
