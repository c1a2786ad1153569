/*
 * A classic (non-LE) Bluetooth service that SckBluetooth binds when BLE is disabled. Its
 * LocalBinder hands SckBluetooth the service object. Its traffic is framed by its own
 * SckBluetoothProtocol instance.
 */
package com.lanmerel.sck.ble;

import android.os.Binder;

import org.melneria.ble.IZBluetooth;
import org.melneria.ble.IZBluetoothProtocol;
import org.melneria.ble.ZBluetoothClService;

public class SckBluetoothClService extends ZBluetoothClService {

	private SckBluetoothProtocol mProtocol = new SckBluetoothProtocol();

	protected IZBluetooth creatSCKBluetooth() {
		return super.creatZBluetooth();
	}
	
	@Override
	protected Binder getServiceBinder() {
		return new LocalBinder();
	}
	
    protected class LocalBinder extends Binder {
    	public ZBluetoothClService getService() {  
            return SckBluetoothClService.this;  
        }  
    } 
	
	@Override
	protected IZBluetoothProtocol getProtocol() {
		return mProtocol;
	}
}
