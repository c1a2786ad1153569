/* Stand-in for the Baidu search SDK class com.baidu.mapapi.search.sug.SuggestionSearch (no served artifact): only the members this app calls, written from its callers; answers come from the small place list in Places. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

/** Suggestions: listed places whose name holds the typed text, the given city's first. */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener l) { listener = l; }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        if (option.keyword != null && !option.keyword.isEmpty()) {
            for (int pass = 0; pass < 2; pass++) {
                for (Places.Place p : Places.PLACES) {
                    if (p.name.contains(option.keyword) && Places.sameCity(p.city, option.city) == (pass == 0)) {
                        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                        info.key = p.name;
                        info.city = p.city;
                        info.district = p.district;
                        result.suggestions.add(info);
                    }
                }
            }
        }
        if (result.suggestions.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        final OnGetSuggestionResultListener l = listener;
        if (l != null) Places.deliver(new Runnable() { public void run() { l.onGetSuggestionResult(result); } });
        return true;
    }
}
