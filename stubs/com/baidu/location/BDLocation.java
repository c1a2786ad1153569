/* Stand-in for the Baidu location SDK class com.baidu.location.BDLocation (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    String city, addrStr;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCity() { return city; }
    public String getAddrStr() { return addrStr; }
}
