package com.lanmerel.jiaxin_v2.module.controlCar.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import com.framework.util.JXBitmapUtil;
import com.lanmerel.jiaxin_v2.R;

/**
 * <p/>
 * Title: StateCarImgUtil.java
 * <p/>
 * Description: 车图片资源管理
 */
public class StateCarImgUtil {

	/**
	 * Held until terminate; every getter returns null until CalculStateBitMap has run.
	 */
	private Context context;

	// 变量声明
	private NinePatchDrawable img_cc_circle_battery_bg;
	private NinePatchDrawable img_cc_circle_fuel_bg;
	private NinePatchDrawable img_cc_circle_speed_bg;
	private NinePatchDrawable img_cc_circle_temperature_bg;

	private Bitmap img_cc_state_battery_1;
	private Bitmap img_cc_state_battery_2;
	private Bitmap img_cc_state_battery_3;
	private Bitmap img_cc_state_fuel_1;
	private Bitmap img_cc_state_fuel_2;
	private Bitmap img_cc_state_fuel_3;
	private Bitmap img_cc_state_speed_1;
	private Bitmap img_cc_state_speed_2;
	private Bitmap img_cc_state_speed_3;
	private Bitmap img_cc_state_temperature_1;
	private Bitmap img_cc_state_temperature_2;
	private Bitmap img_cc_state_temperature_3;

	public StateCarImgUtil(Context context) {
		this.context = context;
	}

	/**
	 * Resources.getDrawable(int) without a theme is deprecated, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	public void CalculStateBitMap() {
		Resources resources = context.getResources();
		// The casts throw ClassCastException if a resource is not a nine-patch.
		img_cc_circle_battery_bg = (NinePatchDrawable) resources.getDrawable(R.drawable.img_cc_circle_battery_bg);
		img_cc_circle_fuel_bg = (NinePatchDrawable) resources.getDrawable(R.drawable.img_cc_circle_fuel_bg);
		img_cc_circle_speed_bg = (NinePatchDrawable) resources.getDrawable(R.drawable.img_cc_circle_speed_bg);
		img_cc_circle_temperature_bg = (NinePatchDrawable) resources.getDrawable(R.drawable.img_cc_circle_temperature_bg);

		// Each decode allocates a fresh bitmap; calling this twice without terminate in between
		// replaces the fields without recycling the earlier bitmaps.
		img_cc_state_battery_1 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_battery_1);
		img_cc_state_battery_2 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_battery_2);
		img_cc_state_battery_3 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_battery_3);
		img_cc_state_fuel_1 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_fuel_1);
		img_cc_state_fuel_2 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_fuel_2);
		img_cc_state_fuel_3 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_fuel_3);
		img_cc_state_speed_1 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_speed_1);
		img_cc_state_speed_2 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_speed_2);
		img_cc_state_speed_3 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_speed_3);
		img_cc_state_temperature_1 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_temperature_1);
		img_cc_state_temperature_2 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_temperature_2);
		img_cc_state_temperature_3 = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_temperature_3);

	}

	/**
	 * Nine-patch drawables are only dropped, while bitmaps are handed to JXBitmapUtil.recycle; the
	 * bitmap fields keep their references afterwards, so getters still return those objects.
	 */
	public void terminate() {
		img_cc_circle_battery_bg = null;
		img_cc_circle_fuel_bg = null;
		img_cc_circle_speed_bg = null;
		img_cc_circle_temperature_bg = null;

		// Every bitmap is passed the same false flag; a caller drawing these after terminate gets
		// whatever JXBitmapUtil.recycle left behind.
		JXBitmapUtil.recycle(img_cc_state_battery_1, false);
		JXBitmapUtil.recycle(img_cc_state_battery_2, false);
		JXBitmapUtil.recycle(img_cc_state_battery_3, false);
		JXBitmapUtil.recycle(img_cc_state_fuel_1, false);
		JXBitmapUtil.recycle(img_cc_state_fuel_2, false);
		JXBitmapUtil.recycle(img_cc_state_fuel_3, false);
		JXBitmapUtil.recycle(img_cc_state_speed_1, false);
		JXBitmapUtil.recycle(img_cc_state_speed_2, false);
		JXBitmapUtil.recycle(img_cc_state_speed_3, false);
		JXBitmapUtil.recycle(img_cc_state_temperature_1, false);
		JXBitmapUtil.recycle(img_cc_state_temperature_2, false);
		JXBitmapUtil.recycle(img_cc_state_temperature_3, false);

	}

	/**
	 * Getter method for @param img_cc_circle_battery_bg img_cc_circle_battery_bg.
	 * 
	 * @return the img_cc_circle_battery_bg
	 */
	public NinePatchDrawable getImgCircleBatteryBg() {
		return img_cc_circle_battery_bg;
	}

	/**
	 * Getter method for @param img_cc_circle_fuel_bg img_cc_circle_fuel_bg.
	 * 
	 * @return the img_cc_circle_fuel_bg
	 */
	public NinePatchDrawable getImgCircleFuelBg() {
		return img_cc_circle_fuel_bg;
	}

	/**
	 * Getter method for @param img_cc_circle_speed_bg img_cc_circle_speed_bg.
	 * 
	 * @return the img_cc_circle_speed_bg
	 */
	public NinePatchDrawable getImgCircleSpeedBg() {
		return img_cc_circle_speed_bg;
	}

	/**
	 * Getter method for @param img_cc_circle_temperature_bg img_cc_circle_temperature_bg.
	 * 
	 * @return the img_cc_circle_temperature_bg
	 */
	public NinePatchDrawable getImgCircleTemperatureBg() {
		return img_cc_circle_temperature_bg;
	}

	/**
	 * Getter method for @param img_cc_state_battery_1 img_cc_state_battery_1.
	 * 
	 * @return the img_cc_state_battery_1
	 */
	public Bitmap getImgStateBattery1() {
		return img_cc_state_battery_1;
	}

	/**
	 * Getter method for @param img_cc_state_battery_2 img_cc_state_battery_2.
	 * 
	 * @return the img_cc_state_battery_2
	 */
	public Bitmap getImgStateBattery2() {
		return img_cc_state_battery_2;
	}

	/**
	 * Getter method for @param img_cc_state_battery_3 img_cc_state_battery_3.
	 * 
	 * @return the img_cc_state_battery_3
	 */
	public Bitmap getImgStateBattery3() {
		return img_cc_state_battery_3;
	}

	/**
	 * Getter method for @param img_cc_state_fuel_1 img_cc_state_fuel_1.
	 * 
	 * @return the img_cc_state_fuel_1
	 */
	public Bitmap getImgStateFuel1() {
		return img_cc_state_fuel_1;
	}

	/**
	 * Getter method for @param img_cc_state_fuel_2 img_cc_state_fuel_2.
	 * 
	 * @return the img_cc_state_fuel_2
	 */
	public Bitmap getImgStateFuel2() {
		return img_cc_state_fuel_2;
	}

	/**
	 * Getter method for @param img_cc_state_fuel_3 img_cc_state_fuel_3.
	 * 
	 * @return the img_cc_state_fuel_3
	 */
	public Bitmap getImgStateFuel3() {
		return img_cc_state_fuel_3;
	}

	/**
	 * Getter method for @param img_cc_state_speed_1 img_cc_state_speed_1.
	 * 
	 * @return the img_cc_state_speed_1
	 */
	public Bitmap getImgStateSpeed1() {
		return img_cc_state_speed_1;
	}

	/**
	 * Getter method for @param img_cc_state_speed_2 img_cc_state_speed_2.
	 * 
	 * @return the img_cc_state_speed_2
	 */
	public Bitmap getImgStateSpeed2() {
		return img_cc_state_speed_2;
	}

	/**
	 * Getter method for @param img_cc_state_speed_3 img_cc_state_speed_3.
	 * 
	 * @return the img_cc_state_speed_3
	 */
	public Bitmap getImgStateSpeed3() {
		return img_cc_state_speed_3;
	}

	/**
	 * Getter method for @param img_cc_state_temperature_1 img_cc_state_temperature_1.
	 * 
	 * @return the img_cc_state_temperature_1
	 */
	public Bitmap getImgStateTemperature1() {
		return img_cc_state_temperature_1;
	}

	/**
	 * Getter method for @param img_cc_state_temperature_2 img_cc_state_temperature_2.
	 * 
	 * @return the img_cc_state_temperature_2
	 */
	public Bitmap getImgStateTemperature2() {
		return img_cc_state_temperature_2;
	}

	/**
	 * Getter method for @param img_cc_state_temperature_3 img_cc_state_temperature_3.
	 * 
	 * @return the img_cc_state_temperature_3
	 */
	public Bitmap getImgStateTemperature3() {
		return img_cc_state_temperature_3;
	}

}
