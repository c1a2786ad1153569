/*
 * Contract for a location source whose listeners are added and removed on their own or together
 * with starting and stopping the underlying client.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.loc;

import com.baidu.mapapi.model.LatLng;

public interface BMapLocation {
    public void initOpts();

    public void start();

    public void stop();

    public LatLng getLastGeoPoint();

    public boolean isStarted();

    public void addListener(BMyMapLocationListener listener);

    public void removeListener(BMyMapLocationListener listener);

    public void fetchListener(BMyMapLocationListener listener);
    public void startListener(BMyMapLocationListener listener);
    public void stopListener(BMyMapLocationListener listener);

}
