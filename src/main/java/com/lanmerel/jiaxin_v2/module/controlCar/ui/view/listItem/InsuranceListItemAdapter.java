/*
 * Turns a list of InsurancePhone records into hotline rows. It reuses the recycled view when one
 * is passed in and otherwise builds a new row, then binds the record at that position.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;

import de.greenrobot.entity.InsurancePhone;

import java.util.List;

public class InsuranceListItemAdapter extends BaseAdapter<InsurancePhone> {

	public InsuranceListItemAdapter(Context context, List<InsurancePhone> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsuranceListItemAdapterView view;
		if (convertView == null) {
			view = InsuranceListItemAdapterView_.build(context);
		} else {
			view = (InsuranceListItemAdapterView) convertView;
		}
		if (view != null) {
			view.bind(data.get(position));
		}
		return view;
	}
}
