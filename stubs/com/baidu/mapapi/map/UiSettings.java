/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.UiSettings (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
}
