/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
