/* Stand-in for the Baidu map SDK class com.baidu.mapapi.model.LatLng (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.model;

import java.io.Serializable;

public class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
