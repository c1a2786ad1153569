/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.PoiInfo (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public enum POITYPE { POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE }

    public String name, uid, address, city;
    public LatLng location;
    public POITYPE type;
}
