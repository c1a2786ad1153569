/* Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType, addrType;
    int scanSpan;

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    /**
     * Never read, so no coordinate conversion happens, unlike the Baidu SDK.
     */
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setAddrType(String addrType) { this.addrType = addrType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
}
