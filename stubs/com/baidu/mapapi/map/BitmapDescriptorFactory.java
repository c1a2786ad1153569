/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptorFactory (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId); }
}
