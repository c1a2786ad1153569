/*
 * The BLE service that SckBluetooth binds when isBleEnable() is true. Its LocalBinder gives
 * SckBluetooth the service object after binding. Reads and writes are framed by its own
 * SckBluetoothProtocol instance.
 */
package com.lanmerel.sck.ble;

import android.os.Binder;

import org.melneria.ble.IZBluetooth;
import org.melneria.ble.IZBluetoothProtocol;
import org.melneria.ble.ZBluetoothLeService;

public final class SckBluetoothLeService extends ZBluetoothLeService {
	
	private SckBluetoothProtocol mProtocol = new SckBluetoothProtocol();
	
	protected IZBluetooth creatSCKBluetooth() {
		return super.creatZBluetooth();
	}
	
	@Override
	protected Binder getServiceBinder() {
		return new LocalBinder();
	}
	
    protected class LocalBinder extends Binder {
    	public ZBluetoothLeService getService() {  
            return SckBluetoothLeService.this;  
        }  
    }  
	@Override
	protected IZBluetoothProtocol getProtocol() {
		return mProtocol;
	}
}
