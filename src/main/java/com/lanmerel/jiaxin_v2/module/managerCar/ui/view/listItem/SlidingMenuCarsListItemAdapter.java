/*
 * Feeds a list of Car entities into reused row views and marks the row whose cid equals the stored
 * selected car id. setSelectedItem only records the id, so rows change on the next getView pass.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;

import de.greenrobot.entity.Car;

import java.util.List;

public class SlidingMenuCarsListItemAdapter extends BaseAdapter<Car> {

	/**
	 * Starts at 0, so no row is marked until an id is set, unless some car's cid is 0.
	 */
	private long selectedCarid = 0;

	public SlidingMenuCarsListItemAdapter(Context context, List<Car> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlidingMenuCarsListItemAdapterView v;

		if (convertView == null) {
			v = SlidingMenuCarsListItemAdapterView_.build(context);
		} else {
			v = (SlidingMenuCarsListItemAdapterView) convertView;
		}
		v.bind(data.get(position));
		// Set on every call because a reused row may still show an earlier car's check mark.
		v.setSelected(data.get(position).getCid() == selectedCarid);

		return v;
	}

	/**
	 * 设置选中汽车id
	 */
	public void setSelectedItem(long carid){
		selectedCarid = carid;
	}
	
	public long getSelectedCarid(){
		return selectedCarid;
	}
}
