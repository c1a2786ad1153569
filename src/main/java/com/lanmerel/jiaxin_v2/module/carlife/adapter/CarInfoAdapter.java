/*
 * Adds nothing of its own: the shop list is handed unchanged to CarlifeHomePageAdapter, so that
 * class builds the rows.
 */
package com.lanmerel.jiaxin_v2.module.carlife.adapter;

import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;

import java.util.List;

/**
 * 车生活资讯页的商店列表，行与首页商店列表相同
 */
public class CarInfoAdapter extends CarlifeHomePageAdapter {

    public CarInfoAdapter(List<SearchNearbyShopResp.ListEntity> shops) {
        super(shops);
    }
}
