/*
 * List adapter that fills a near-shop row from each search result. A row shows the name, an image
 * that SimpleDraweeView loads from the link Constant.getImageDownloadLink builds from the img
 * field, the address, the satisfaction and popularity scores, and the distance in kilometres.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.base.BaseAdapter;
import com.framework.util.ServiceUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;

import java.util.List;

/**
 * 商店搜索结果列表，行与首页商店列表相同
 */
public class MaintainSearchShopListAdapter extends BaseAdapter<SearchNearbyShopResp.ListEntity> {

    public MaintainSearchShopListAdapter(Context context, List<SearchNearbyShopResp.ListEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carlife_nearshop_adapter_item, parent, false);
        }
        // Each field is set on every call, so a recycled row shows only this shop's data.
        SearchNearbyShopResp.ListEntity shop = getItem(position);
        ((TextView) convertView.findViewById(R.id.carlife_shop_title)).setText(shop.getName());
        ((SimpleDraweeView) convertView.findViewById(R.id.carlife_promotion_icon)).setImageURI(Uri.parse(Constant.getImageDownloadLink(shop.getImg())));
        ((TextView) convertView.findViewById(R.id.carlife_item_address)).setText(shop.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_satisfaction)).setText("" + shop.getMsatisfaction());
        ((TextView) convertView.findViewById(R.id.tv_popularity)).setText("" + shop.getMpopularity());
        // 距离以米为单位，显示为保留一位小数的公里数
        float d = 0.0f;
        try {
            // The distance string is in metres and divided by 1000, then rounded to one decimal by
            // ServiceUtil; for example "1500" gives 1.5 and shows "1.5KM". A null or non-numeric
            // distance throws, the catch swallows it, and d stays 0, so the row reads "0.0KM".
            d = ServiceUtil.floatRoundOffTheDecimalPoint(Float.parseFloat(shop.getDistance()) / 1000, 1);
        } catch (Exception e) {
            // unparsable distance: shown as 0
        }
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(d + "KM");
        return convertView;
    }
}
