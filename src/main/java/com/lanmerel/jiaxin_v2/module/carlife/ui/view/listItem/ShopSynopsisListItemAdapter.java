/*
 * Makes one ShopSynopsisListItemView per row, built through the generated
 * ShopSynopsisListItemView_ and reused when recycled. Its bind takes no argument, so no string
 * from the list is passed to the row.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;

import java.util.List;

/**
 * 商店简介中的服务项目列表
 */
public class ShopSynopsisListItemAdapter extends BaseAdapter<String> {

    public ShopSynopsisListItemAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopSynopsisListItemView view;
        if (convertView == null) {
            view = ShopSynopsisListItemView_.build(context);
            convertView = view;
        } else {
            view = (ShopSynopsisListItemView) convertView;
        }
        view.bind();
        return convertView;
    }
}
