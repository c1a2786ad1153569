/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String city, district, street;
    }

    String address;
    LatLng location;
    final AddressComponent addressDetail = new AddressComponent();
    final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

    public String getAddress() { return address; }
    public AddressComponent getAddressDetail() { return addressDetail; }
    public LatLng getLocation() { return location; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
