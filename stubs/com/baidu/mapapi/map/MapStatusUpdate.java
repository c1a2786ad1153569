/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    interface Change { MapStatus apply(MapStatus current); }

    final Change change;

    MapStatusUpdate(Change change) { this.change = change; }
}
