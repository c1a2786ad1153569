/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.poi.PoiSearch (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keyword search over the listed places: in a city (other cities with hits come back as AMBIGUOUS_KEYWORD), or near a point by distance. */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }

    public boolean searchInCity(PoiCitySearchOption option) {
        PoiResult result = new PoiResult();
        List<PoiInfo> hits = new ArrayList<PoiInfo>();
        Map<String, Integer> otherCities = new LinkedHashMap<String, Integer>();
        for (Places.Place p : Places.PLACES) {
            if (!Places.matches(p, option.keyword)) continue;
            if (Places.sameCity(p.city, option.city)) hits.add(p.toPoi());
            else otherCities.put(p.city, otherCities.containsKey(p.city) ? otherCities.get(p.city) + 1 : 1);
        }
        if (!hits.isEmpty()) {
            result.allPoi = Places.page(hits, option.pageNum, option.pageCapacity);
        } else if (!otherCities.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
                CityInfo c = new CityInfo();
                c.city = e.getKey();
                c.num = e.getValue();
                result.suggestCityList.add(c);
            }
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        deliver(result);
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        List<Places.Place> hits = new ArrayList<Places.Place>();
        for (Places.Place p : Places.PLACES) {
            if (Places.matches(p, option.keyword) && option.location != null
                    && DistanceUtil.getDistance(option.location, p.location) <= option.radius) hits.add(p);
        }
        Collections.sort(hits, new Comparator<Places.Place>() {
            public int compare(Places.Place a, Places.Place b) {
                return Double.compare(DistanceUtil.getDistance(option.location, a.location), DistanceUtil.getDistance(option.location, b.location));
            }
        });
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        for (Places.Place p : Places.page(hits, option.pageNum, option.pageCapacity)) pois.add(p.toPoi());
        result.allPoi = pois;
        if (pois.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        deliver(result);
        return true;
    }

    private void deliver(final PoiResult result) {
        final OnGetPoiSearchResultListener l = listener;
        if (l != null) Places.deliver(new Runnable() { public void run() { l.onGetPoiResult(result); } });
    }

    /**
     * This only drops the listener. A result already posted through Places.deliver still reaches
     * the old listener, because that listener was captured when the result was posted. The SDK's
     * destroy also releases the search object.
     */
    public void destroy() { listener = null; }
}
