/*
 * Shows one car row with its logo image, plate number and a name built from who owns the car.
 * Control and freeze icons depend on the car's did and state. setSelected shows or hides a check
 * mark instead of changing the view's built-in selected state.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;

import de.greenrobot.entity.Car;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.managercar_item_slide_menu_user_car)
public class SlidingMenuCarsListItemAdapterView extends LinearLayout {

	@ViewById
	SimpleDraweeView civ_car;
	@ViewById
	TextView tv_car_name;
	@ViewById
	TextView tv_plate_number;
	@ViewById
	ImageView iv_control;
	@ViewById
	ImageView iv_freeze;
	@ViewById
	ImageView iv_check;

	public SlidingMenuCarsListItemAdapterView(Context context) {
		super(context);
	}

	public SlidingMenuCarsListItemAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * @about 设置显示的具体数据
	 * 
	 */
	public void bind(Car data) {

		// A null car returns early, so a reused row keeps whatever it showed before.
		if (data == null)
			return;

		Uri uri = Uri.parse(Constant.getImageDownloadLink(data.getLogo()));
		civ_car.setImageURI(uri);
		// Ownership is decided by comparing the car's owner with the user id stored in SharedPref.
		boolean isMe = data.getOwner() == SharedPref.getUserId();
		tv_plate_number.setText(data.getLicense());
		// For series S, your own car reads "我的S". Another user's car with nickname N reads "N的S",
		// and with an empty nickname it reads just "S".
		tv_car_name.setText(isMe ?  "我的" + data.getSeries() : (StringUtil.isEmpty(data.getNickName()) ? data.getSeries() : data.getNickName() + "的" + data.getSeries()));
		iv_control.setVisibility(data.getDid() != 0 ? View.VISIBLE : View.GONE);
		// 状态 110 表示车辆已冻结
		iv_freeze.setVisibility(data.getDid() == 0 ? View.GONE : (data.getState() == 110 ? View.VISIBLE : View.GONE));
	}

	@Override
	public void setSelected(boolean selected) {
		// The null check covers calls made before the child views have been looked up. super is
		// not called, so the view's own selected flag stays unchanged.
		if (iv_check != null)
			iv_check.setVisibility(selected ? View.VISIBLE : View.GONE);
	}

}
