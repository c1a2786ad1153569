/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.busline.BusLineSearch (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() { return new BusLineSearch(); }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener l) { listener = l; }

    public boolean searchBusLine(BusLineSearchOption option) {
        final BusLineResult result = new BusLineResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (Places.Line line : Places.LINES) {
            if (line.uid.equals(option.uid) && Places.sameCity(line.city, option.city)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.busLineName = line.name;
                for (String uid : line.stationUids) {
                    Places.Place p = Places.byUid(uid);
                    result.stations.add(new BusLineResult.BusStation(p.name, p.location));
                }
            }
        }
        final OnGetBusLineSearchResultListener l = listener;
        if (l != null) Places.deliver(new Runnable() { public void run() { l.onGetBusLineResult(result); } });
        return true;
    }
}
