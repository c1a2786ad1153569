/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.PolylineOptions (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    int color, width;
    List<LatLng> points;

    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(int width) { this.width = width; return this; }
    public PolylineOptions points(List<LatLng> points) { this.points = points; return this; }

    @Override
    Overlay create() { return new Overlay(); }
}
