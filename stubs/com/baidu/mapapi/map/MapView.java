/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A plain view holding a BaiduMap; touches are handed to the map's touch listener. */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControls = true, scaleControl = true;

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BaiduMap getMap() { return map; }
    /**
     * Only stores the flag; the Baidu MapView shows or hides these controls.
     */
    public void showZoomControls(boolean show) { zoomControls = show; }
    public void showScaleControl(boolean show) { scaleControl = show; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) map.touchListener.onTouch(event);
        return true;
    }
}
