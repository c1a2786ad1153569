package org.melneria.ble;

import android.annotation.TargetApi;
import android.os.Binder;
import android.os.Build;

/**
 * Service about Bluetooth LE.<br>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class ZBluetoothLeService extends ZBluetoothService {

    protected class LocalBinder extends Binder {

        public ZBluetoothLeService getService() {
            return ZBluetoothLeService.this;
        }

    }

    @Override
    protected IZBluetooth creatZBluetooth() {
        // The service itself is the callback, so transport events come back to its onXxx methods.
        return new ZBluetoothLeImpl2(this, getProtocol(), this);
    }
    
    @Override
    protected Binder getServiceBinder() {
        return new LocalBinder();
    }

    /**
     * this method is used to get the protocol used to unpack read data.
     */
    protected abstract IZBluetoothProtocol getProtocol();

}
