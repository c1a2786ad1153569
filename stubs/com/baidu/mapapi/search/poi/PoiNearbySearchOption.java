/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.poi.PoiNearbySearchOption (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int radius = 1000, pageCapacity = 10, pageNum;

    public PoiNearbySearchOption keyword(String keyword) { this.keyword = keyword; return this; }
    public PoiNearbySearchOption location(LatLng location) { this.location = location; return this; }
    public PoiNearbySearchOption radius(int radius) { this.radius = radius; return this; }
    public PoiNearbySearchOption pageCapacity(int n) { pageCapacity = n; return this; }
    public PoiNearbySearchOption pageNum(int n) { pageNum = n; return this; }
}
