/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdateFactory (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            public MapStatus apply(MapStatus current) { return status; }
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            public MapStatus apply(MapStatus current) { return new MapStatus(target, current.zoom); }
        });
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            public MapStatus apply(MapStatus current) { return new MapStatus(current.target, zoom); }
        });
    }
}
