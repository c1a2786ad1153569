/* Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** Keeps the map's overlays, camera status and my-location state; draws no tiles (a renderer is not rebuilt). */
public class BaiduMap {
    public interface OnMapTouchListener { void onTouch(MotionEvent event); }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(new com.baidu.mapapi.model.LatLng(39.915, 116.404), 12f);
    private final UiSettings uiSettings = new UiSettings();
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private InfoWindow infoWindow;
    OnMapTouchListener touchListener;

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.change.apply(status);
        float zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), next.zoom));
        status = new MapStatus(next.target, zoom);
    }

    /**
     * The change is applied at once, with no animation, unlike the Baidu SDK, which animates the
     * camera over time.
     */
    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }
    public MapStatus getMapStatus() { return status; }
    public float getMaxZoomLevel() { return 21f; }
    public float getMinZoomLevel() { return 3f; }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) { locationConfiguration = configuration; }
    public void setMyLocationData(MyLocationData data) { locationData = data; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setOnMapTouchListener(OnMapTouchListener listener) { touchListener = listener; }
    public void showInfoWindow(InfoWindow window) { infoWindow = window; }
}
