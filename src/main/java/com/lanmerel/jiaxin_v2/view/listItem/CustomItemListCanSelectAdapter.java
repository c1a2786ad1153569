/*
 * Array adapter that shows each string as a checkable row and marks rows as selected either by
 * position or by matching text.
 */
package com.lanmerel.jiaxin_v2.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseArrayAdapter;

public class CustomItemListCanSelectAdapter extends BaseArrayAdapter<String> {

	
	private int selectPos = -1;
	private String selectData = "";


	public CustomItemListCanSelectAdapter(Context context, String[] data) {
		super(context, data);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomItemListCanSelectAdapterView view;
		if (convertView == null) {
			//传入了Adapter的上下文context
			view = CustomItemListCanSelectAdapterView_.build(context);
			convertView = view;
		} else {
			view = (CustomItemListCanSelectAdapterView) convertView;
		}
		//setData
		view.bind(data[position]);
		// Position mode wins while selectPos is 0 or more; after setSelectPos(2), only row 2 is
		// marked, even if selectData matches other rows.
		if(selectPos >= 0){
			view.setSelect( selectPos == position);
		}else{
			view.setSelect( selectData.equals(data[position]));
		}
		
		return convertView;
	}
	
	
	
	/**
	 * Resets selectPos to -1 so the text match applies; every row equal to data is marked, so
	 * duplicate strings are all selected.
	 */
	public void setSelectData(String data){
		selectPos = -1;
		selectData = data;
	}
	
	public void setSelectPos(int position){
		selectPos = position;
	}
	





}
