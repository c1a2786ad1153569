/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.busline.BusLineSearchOption (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {
    String city, uid;

    public BusLineSearchOption city(String city) { this.city = city; return this; }
    public BusLineSearchOption uid(String uid) { this.uid = uid; return this; }
}
