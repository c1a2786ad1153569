/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCoder (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

/** Reverse geocoding: the nearest listed place names the address; places within 1 km are its POIs. */
public class GeoCoder {
    private static final double NEAR = 1000;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) { listener = l; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        Places.Place nearest = option.location == null ? null : Places.nearest(option.location);
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = option.location;
            result.addressDetail.city = nearest.city;
            result.addressDetail.district = nearest.district;
            result.addressDetail.street = nearest.address;
            result.address = nearest.city + nearest.district + nearest.address;
            for (Places.Place p : Places.PLACES) {
                if (DistanceUtil.getDistance(option.location, p.location) <= NEAR) result.poiList.add(p.toPoi());
            }
        }
        final OnGetGeoCoderResultListener l = listener;
        if (l != null) Places.deliver(new Runnable() { public void run() { l.onGetReverseGeoCodeResult(result); } });
        return true;
    }
}
