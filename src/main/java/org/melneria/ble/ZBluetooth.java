/*
 * Process-wide single instance that binds the BLE service when the BLE flag is set and the classic
 * service otherwise, and casts the binder to the matching LocalBinder.
 */
package org.melneria.ble;

import android.os.IBinder;

public class ZBluetooth extends ZAbsBluetooth {

    private static volatile ZBluetooth mThis = null;

    /**
     * Double-checked locking on the volatile field creates the instance only once across threads.
     */
    public static ZBluetooth getInstance() {
        if (null == mThis) {
            synchronized (ZBluetooth.class) {
                if (null == mThis) {
                    mThis = new ZBluetooth();
                }
            }
        }
        return mThis;
    }

    private ZBluetooth() {
    }

    @Override
    protected Class<?> getServiceClass() {
        return isBleEnable() ? ZBluetoothLeService.class : ZBluetoothClService.class;
    }

    @Override
    protected IZBluetooth getService(final IBinder service) {
        return isBleEnable() ? ((ZBluetoothLeService.LocalBinder) service).getService()
                : ((ZBluetoothClService.LocalBinder) service).getService();
    }

}
