/*
 * List adapter for the add-provider screen. getView reuses or builds an
 * AddProviderListItemAdapterView row, binds the ItemShop at that position, and then calls
 * refreshSelectState to set the row's check icon from selectItemList. Items whose id appears in
 * selectItemList get a disabled check icon, and all other items get an enabled one. Callers swap
 * the list through changeSelectState, and a row shows the change only when getView next runs for
 * it.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;

import java.util.ArrayList;

public class AddProviderListItemAdapter extends BaseAdapter<ItemShop> {
    ArrayList<Integer> selectItemList;
    /**
     * Holds the row most recently bound by getView. refreshSelectState writes to it, so getView
     * must assign it before calling that method.
     */
    AddProviderListItemAdapterView view;

    public AddProviderListItemAdapter(Context context, ArrayList<ItemShop> data, ArrayList<Integer> selectItemList) {
        super(context, data);
        this.selectItemList = selectItemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("position_getView", position + "");
        if (convertView == null) {
            view = AddProviderListItemAdapterView_.build(context);
            convertView = view;
        } else {
            view = (AddProviderListItemAdapterView) convertView;
        }
        view.bind(data.get(position));
        refreshSelectState(data.get(position).getId());
        return convertView;
    }

    private void refreshSelectState(int sid) {
        if (selectItemList == null || selectItemList.size() == 0) {
            view.setSelected(true);
        } else {
            for (Integer itemSid : selectItemList) {
                Log.e("position_itemSid", itemSid.toString());
                if (itemSid == sid) {
                    view.setSelected(false);
                    return;
                } else {
                    view.setSelected(true);
                }
            }
        }
    }

    public void changeSelectState(ArrayList<Integer> selectItemList) {
        this.selectItemList = selectItemList;
    }

}
