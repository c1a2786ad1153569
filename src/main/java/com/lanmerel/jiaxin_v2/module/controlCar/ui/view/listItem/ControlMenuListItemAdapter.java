/*
 * Turns a list of ControlModel entries into menu rows. It reuses the recycled row view when the
 * list passes one in and builds a new one otherwise, then fills the row from the entry at the
 * given position.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ControlModel;

import java.util.List;

public class ControlMenuListItemAdapter extends BaseAdapter<ControlModel> {

	public ControlMenuListItemAdapter(Context context, List<ControlModel> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ControlMenuListItemAdapterView view;
		if (convertView == null) {
			view = ControlMenuListItemAdapterView_.build(context);
		} else {
			view = (ControlMenuListItemAdapterView) convertView;
		}
		if (view != null) {
			view.bind(data.get(position));
		}
		return view;
	}
}
