/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) { this.location = location; return this; }
}
