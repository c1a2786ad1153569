/*
 * Callback contract that receives a located address as an AddressInfo.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.loc;

import de.greenrobot.entity.AddressInfo;

interface BMyMapLocationListener {
    void onReceiveLoc(AddressInfo addressInfo);
}
