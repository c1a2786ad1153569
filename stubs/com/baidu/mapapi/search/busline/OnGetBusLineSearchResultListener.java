/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
