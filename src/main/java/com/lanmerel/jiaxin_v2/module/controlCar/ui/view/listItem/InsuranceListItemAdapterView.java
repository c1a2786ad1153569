/*
 * Row view for an insurance hotline showing the company's icon, name and phone number, with a call
 * button that dials that number. bind stores the record so call can use it later.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.base.BaseActivity;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;

import de.greenrobot.entity.InsurancePhone;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.controlcar_item_car_insurance_hotline)
public class InsuranceListItemAdapterView extends LinearLayout {

	@ViewById
	SimpleDraweeView iv_icon;
	@ViewById
	TextView tv_phone, tv_name;
	@ViewById
	RelativeLayout rl_main;
	InsurancePhone data;

	public InsuranceListItemAdapterView(Context context) {
		super(context);
	}

	public InsuranceListItemAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsuranceListItemAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bind(InsurancePhone data) {
		// Precondition: data must be non-null, since its getters are called without a check;
		// call's own null test only covers a row that was never bound.
		this.data = data;
		// The icon is loaded from the download link built from the record's URL field.
		iv_icon.setImageURI(Uri.parse(Constant.getImageDownloadLink(data.getUrl())));
		tv_name.setText(data.getCompanyname());
		tv_phone.setText(data.getPhone());
	}

	@Click(R.id.ib_call)
	void call() {
		if (data != null) {
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission; getContext
			// must return a BaseActivity for the cast.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getPhone()));
			((BaseActivity)getContext()).startActivity(intent,R.anim.abc_fade_in,R.anim.abc_fade_out);
		}
	}
}
