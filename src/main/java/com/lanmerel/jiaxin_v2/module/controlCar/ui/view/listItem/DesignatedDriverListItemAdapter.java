/*
 * Adapts a flat list of DriverPhoneBean entries, mixing section headers and driver rows, for a
 * pinned-section list view. Rows are reused or built as in the other adapters. Each row is also
 * handed the whole list, its position, the parent list and this adapter, so it can later remove
 * itself and refresh the list.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.DriverPhoneBean;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;

import java.util.List;

public class DesignatedDriverListItemAdapter extends BaseAdapter<DriverPhoneBean> implements JXPinnedSectionListView.PinnedSectionListAdapter {

	public DesignatedDriverListItemAdapter(Context context, List<DriverPhoneBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DesignatedDriverListItemAdapterView view;
		if (convertView == null) {
			view = DesignatedDriverListItemAdapterView_.build(context);
		} else {
			view = (DesignatedDriverListItemAdapterView) convertView;
		}
		if (view != null) {
			view.bind(data, position, parent,this);
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, so the list keeps separate recycling pools for header rows and driver
		// rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Android requires each returned type to lie between 0 and getViewTypeCount() minus 1, so
		// bean type values must be 0 or 1.
		return getItem(position).type;
	}

	// type 1 marks a section header
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}
}
