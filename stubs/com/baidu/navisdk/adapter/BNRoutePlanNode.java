/* Stand-in for the Baidu navigation SDK class com.baidu.navisdk.adapter.BNRoutePlanNode (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    public enum CoordinateType { BD09LL }

    final double longitude, latitude;
    final String name, description;
    final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description) {
        this(longitude, latitude, name, description, CoordinateType.BD09LL);
    }

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType type) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = type;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
