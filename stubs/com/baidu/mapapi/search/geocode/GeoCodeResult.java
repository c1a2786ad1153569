/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCodeResult (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
