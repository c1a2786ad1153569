/*
 * Adapts a list of SOSPhoneBean rows for a pinned-section list view. Each row is built or reused
 * as a SOSsListItemAdapterView, which gets the shared data list, this adapter and the open-items
 * list. A row's type field is its view type, and type 1 rows are the pinned section headers.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.SOSPhoneBean;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class SOSsListItemAdapter extends BaseAdapter<SOSPhoneBean> implements JXPinnedSectionListView.PinnedSectionListAdapter {

	private ArrayList<Integer> opendItems;// 存放侧滑删除打开的item的位置
	
	/**
	 * opendItems is stored by reference, so positions that rows add go into the caller's list.
	 */
	public SOSsListItemAdapter(Context context, List<SOSPhoneBean> data, ArrayList<Integer> opendItems) {
		super(context, data);
		this.opendItems = opendItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SOSsListItemAdapterView view;
		if (convertView == null) {
			// A new row comes from build, which inflates the layout and fills the child view
			// fields before bind uses them.
			view = SOSsListItemAdapterView_.build(context);
			convertView = view;
		} else {
			view = (SOSsListItemAdapterView) convertView;
		}
		if (view != null) {
			view.bind(data, position, parent,this,opendItems);
		}
		return convertView;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		// ListView needs view types in the range 0 to getViewTypeCount()-1, so each bean's type
		// must be 0 or 1 here.
		return getItem(position).type;
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

}
