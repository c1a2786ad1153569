/*
 * Adapter for CarBrand rows that marks rows as selected in one of two ways: by position after
 * setSelectPos, or by matching the item name after setSelectData. A position of -1 means no
 * position is set, and setSelectData sets it back to -1.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarBrand;

import java.util.List;

public class CarBrandItemListSelectAdapter extends BaseAdapter<CarBrand> {

    /**
     * Starts as the empty string, so no row matches by name unless an item name is itself empty.
     */
    private String selectData;
    /**
     * Takes priority over selectData whenever it is 0 or more.
     */
    private int selectPos = -1;

    public CarBrandItemListSelectAdapter(Context context, List<CarBrand> data) {
        super(context, data);
        selectData = "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarBrandItemListSelectAdapterView carBrandItemListSelectAdapterView;
        if (convertView == null) {
            carBrandItemListSelectAdapterView = CarBrandItemListSelectAdapterView_.build(context);
            convertView = carBrandItemListSelectAdapterView;
        } else {
            carBrandItemListSelectAdapterView = (CarBrandItemListSelectAdapterView) convertView;
        }
        carBrandItemListSelectAdapterView.bind(data.get(position));
        // Example: after setSelectPos(2), only row 2 is marked, whatever its name. After
        // setSelectData("A"), the position goes back to -1 and every row whose item name equals
        // "A" is marked.
        if (selectPos >= 0){
            // setSelect is called on every row in both branches, marking or unmarking it, so a
            // recycled row never keeps an old highlight.
            carBrandItemListSelectAdapterView.setSelect(selectPos == position);
        }else {
            carBrandItemListSelectAdapterView.setSelect(selectData.equals(data.get(position).getItemname()));
        }
        return convertView;
    }

    public void setSelectData(String s){
        // Clearing the position is what lets the name match take effect; without it an earlier
        // setSelectPos would still win.
        selectPos = -1;
        selectData = s;
    }

    public void setSelectPos(int pos){
        selectPos = pos;
    }
}
