/*
 * Feeds caller-built card views to a ViewPager and links each card to an address. A click moves
 * the BDMapView to that address's coordinates. The page count comes from views, and each page
 * index is mapped onto the addresses list. The adapter expects views to have two more entries than
 * addresses.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanmerel.jiaxin_v2.module.locateMapView.map.loc.BDMapView;

import de.greenrobot.entity.AddressInfo;

import java.util.ArrayList;

/**
 * 地图下方的地址卡片。views 首尾各多一张拷贝（最后一个地址、第一个地址），点击卡片在地图上显示该地址
 */
public class MapViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    private ArrayList<AddressInfo> addresses;
    private BDMapView mapView;

    public MapViewPagerAdapter(ArrayList<View> views, ArrayList<AddressInfo> addresses, BDMapView mapView) {
        this.views = views;
        this.addresses = addresses;
        this.mapView = mapView;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // count must be at least 1, because the modulo below would divide by zero. With 3
        // addresses, pages 0 to 4 map to indices 2, 0, 1, 2, 0.
        int count = addresses.size();
        // 第 0 页是最后一个地址的拷贝，第 n+1 页是第一个地址的拷贝
        final AddressInfo address = addresses.get((position + count - 1) % count);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapView.showAddressPoint(address.getLat(), address.getLng());
            }
        });
        // The caller's view instance is added as it is, so it must not already be attached
        // elsewhere when its page is created.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
