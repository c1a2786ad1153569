/* Stand-in for the Baidu location SDK class com.baidu.location.BDLocationListener (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
