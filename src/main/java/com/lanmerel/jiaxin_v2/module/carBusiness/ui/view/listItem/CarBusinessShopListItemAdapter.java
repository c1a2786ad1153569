/*
 * Adapter for the car-business shop list. getView reuses a recycled
 * CarBusinessShopListItemAdapterView when the list offers one, or builds a new one, and binds the
 * ItemShop at that position.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;

import java.util.ArrayList;

public class CarBusinessShopListItemAdapter extends BaseAdapter<ItemShop> {
    /**
     * Car id the caller marks as selected, which is 0 until setSelectedItem is called. getView
     * does not read it, so changing it alters no row.
     */
    private long selectedCarid;

    public CarBusinessShopListItemAdapter(Context context, ArrayList<ItemShop> data) {
        super(context, data);
        selectedCarid = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarBusinessShopListItemAdapterView view;
        if (convertView == null) {
            view = CarBusinessShopListItemAdapterView_.build(context);
            convertView = view;
        } else {
            view = (CarBusinessShopListItemAdapterView) convertView;
        }
        view.bind(data.get(position));

        return convertView;
    }

    public void setSelectedItem(long carid) {
        this.selectedCarid = carid;
    }

    public long getSelectedCarid() {
        return selectedCarid;
    }

}
