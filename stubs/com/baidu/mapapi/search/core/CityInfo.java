/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.CityInfo (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
