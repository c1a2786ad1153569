// Stand-in for the UltimateRecyclerView library (not served by any registry): the variant whose
// swipe-to-refresh circle can be turned on and shown. Written from this app's calls.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class CustomUltimateRecyclerview extends UltimateRecyclerView {

    public CustomUltimateRecyclerview(Context context) {
        super(context);
    }

    public CustomUltimateRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomSwipeToRefresh() {
        mSwipeRefreshLayout.setEnabled(true);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }
}
