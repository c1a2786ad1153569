/*
 * Adapter for BrandTypeListData rows that marks the selected entry either by position after
 * setSelectPos or by matching getItem after setSelectData. A position of -1 means no position is
 * set. Rows of type TYPE_TITLE are shown but never marked.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.BrandTypeListData;

import java.util.List;

public class CarBrandTypeItemListSelectAdapter extends BaseAdapter<BrandTypeListData> {

    /**
     * Starts as the empty string, so name matching marks nothing until setSelectData gives a
     * value.
     */
    private String selectData;
    /**
     * When 0 or more it overrides the name match; setSelectData sets it back to -1.
     */
    private int selectPos = -1;

    public CarBrandTypeItemListSelectAdapter(Context context, List<BrandTypeListData> data) {
        super(context, data);
        selectData = "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarBrandTypeItemListSelectAdapterView carBrandTypeItemListSelectAdapterView;
        if (convertView == null) {
            carBrandTypeItemListSelectAdapterView = CarBrandTypeItemListSelectAdapterView_.build(context);
            convertView = carBrandTypeItemListSelectAdapterView;
        } else {
            carBrandTypeItemListSelectAdapterView = (CarBrandTypeItemListSelectAdapterView) convertView;
        }
        carBrandTypeItemListSelectAdapterView.bind(data.get(position));
        // setSelect is not called for title rows, so a title is never marked as selected. With
        // setSelectPos(3) on a title row, no row is marked at all.
        if (data.get(position).getType() != BrandTypeListData.TYPE_TITLE) {
            if (selectPos >= 0) {
                carBrandTypeItemListSelectAdapterView.setSelect(selectPos == position);
            } else {
                carBrandTypeItemListSelectAdapterView.setSelect(selectData.equals(data.get(position).getItem()));
            }
        }
        return convertView;
    }

    /**
     * Clearing the position lets the name match apply on the next redraw; the caller still has to
     * call notifyDataSetChanged.
     */
    public void setSelectData(String s){
        selectPos = -1;
        selectData = s;
    }

    public void setSelectPos(int pos){
        selectPos = pos;
    }
}
