/* Stand-in for the Baidu location SDK class com.baidu.location.LocationClient (no served artifact): only the members this app calls, written from its callers. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/** Locations come from Android's LocationManager (GPS, else network); city and address from the nearest known place. */
public class LocationClient implements LocationListener {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) { this.context = context; }

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }
    public void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }
    public boolean isStarted() { return started; }

    private LocationManager manager() { return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); }

    private String provider(LocationManager m) {
        return option.openGps && m.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    public void start() {
        LocationManager m = manager();
        if (m == null || started) return;
        try {
            // In this stub, fixes come raw from Android's LocationManager and the coordinate and
            // address types set on the option are ignored, whereas the Baidu SDK locates through
            // its own service and returns coordinates in the requested coordinate type.
            m.requestLocationUpdates(provider(m), Math.max(option.scanSpan, 1000), 0, this, Looper.getMainLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            started = false;
        }
    }

    public void stop() {
        LocationManager m = manager();
        if (m != null) m.removeUpdates(this);
        started = false;
    }

    public int requestLocation() {
        LocationManager m = manager();
        if (m == null) return 1;
        try {
            Location last = m.getLastKnownLocation(provider(m));
            if (last != null) onLocationChanged(last);
            return last != null ? 0 : 6;
        } catch (SecurityException | IllegalArgumentException e) {
            return 1;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        BDLocation loc = new BDLocation();
        loc.latitude = location.getLatitude();
        loc.longitude = location.getLongitude();
        Places.Place p = Places.nearest(new LatLng(loc.latitude, loc.longitude));
        if (p != null) {
            loc.city = p.city;
            loc.addrStr = p.city + p.district + p.address;
        }
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(loc);
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override public void onProviderEnabled(String provider) { }
    @Override public void onProviderDisabled(String provider) { }
}
