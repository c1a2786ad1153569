/*
 * Builds each comment row once as a ShopEvaluateListItemView through the generated
 * ShopEvaluateListItemView_. When a row is reused, it casts the recycled view back and binds the
 * comment at that position.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetShopCommentResq;

import java.util.List;

/**
 * 商店评价列表
 */
public class ShopEvaluateListItemAdapter extends BaseAdapter<GetShopCommentResq.ListEntity> {

    public ShopEvaluateListItemAdapter(Context context, List<GetShopCommentResq.ListEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopEvaluateListItemView view;
        if (convertView == null) {
            view = ShopEvaluateListItemView_.build(context);
            convertView = view;
        } else {
            // The cast is valid because this adapter only ever returns ShopEvaluateListItemView
            // rows.
            view = (ShopEvaluateListItemView) convertView;
        }
        view.bind(getItem(position));
        return convertView;
    }
}
