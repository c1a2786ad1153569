/*
 * Row view for the control menu whose layout holds an icon and a label; bind fills them from a
 * ControlModel's image resource ID and description.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ControlModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.controlcar_item_control_menu)
public class ControlMenuListItemAdapterView extends LinearLayout {

	@ViewById
	ImageView iv_control;
	@ViewById
	TextView tv_control;

	public ControlMenuListItemAdapterView(Context context) {
		super(context);
	}

	public ControlMenuListItemAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(ControlModel data) {
		// A null entry leaves the views untouched, so a recycled row would keep showing the icon
		// and text of the entry it held before.
		if (data != null) {
			iv_control.setImageResource(data.getImgResID());
			tv_control.setText(data.getDesc());

		}
	}

}
