package org.melneria.ble;

import android.os.Binder;

/**
 * Service about classic Bluetooth.<br>
 */
public abstract class ZBluetoothClService extends ZBluetoothService {

    protected class LocalBinder extends Binder {

        public ZBluetoothClService getService() {
            return ZBluetoothClService.this;
        }

    }

    @Override
    protected IZBluetooth creatZBluetooth() {
        // The service is its own callback. getProtocol must not return null, or initialize fails.
        return new ZBluetoothClImpl2(this, getProtocol(), this);
    }

    @Override
    protected Binder getServiceBinder() {
        // Returns a new binder on each call; every binder returns this same service.
        return new LocalBinder();
    }

    /**
     * this method is used to get the protocol used to unpack read data.
     */
    protected abstract IZBluetoothProtocol getProtocol();

}
