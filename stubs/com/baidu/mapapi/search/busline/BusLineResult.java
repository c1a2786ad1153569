/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.busline.BusLineResult (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineResult extends SearchResult {
    public static class BusStation {
        private final String title;
        private final LatLng location;

        BusStation(String title, LatLng location) {
            this.title = title;
            this.location = location;
        }

        public String getTitle() { return title; }
        public LatLng getLocation() { return location; }
    }

    String busLineName;
    final List<BusStation> stations = new ArrayList<BusStation>();

    public String getBusLineName() { return busLineName; }
    public List<BusStation> getStations() { return stations; }
}
