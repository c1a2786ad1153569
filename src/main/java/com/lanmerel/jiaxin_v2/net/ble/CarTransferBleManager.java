/*
 * Provides a separate BleManager singleton that posts each BLE state change as an
 * OnCarTransferBleStateChange event on the default EventBus, carrying the new state, and logs the
 * call.
 */
package com.lanmerel.jiaxin_v2.net.ble;

import android.util.Log;

import com.external.yhble.BleState;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;

import de.greenrobot.event.EventBus;

public class CarTransferBleManager extends BleManager {

    private static CarTransferBleManager transferInstance;

    /**
     * The constructor is private, so this class's single instance can only be reached through
     * getInstance.
     */
    private CarTransferBleManager() {
        super();
    }

    public static CarTransferBleManager getInstance() {
        if (transferInstance == null) {
            transferInstance = new CarTransferBleManager();
        }
        return transferInstance;
    }

    /**
     * This override posts the transfer-specific event and does not call the superclass method.
     */
    @Override
    public void sendBleStateChange(BleState mState) {
        EventBus.getDefault().post(new BleNetEvent.OnCarTransferBleStateChange(mState));
        Log.e("蓝牙CarTransferBleManager", "sendBleStateChange()方法执行");
    }
}
