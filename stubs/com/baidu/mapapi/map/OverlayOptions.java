/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayOptions (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
