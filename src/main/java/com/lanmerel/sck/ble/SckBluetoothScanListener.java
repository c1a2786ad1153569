/*
 * Receives each non-null list of scanned devices from SckBluetooth.
 */
package com.lanmerel.sck.ble;

import java.util.List;

import org.melneria.ble.ZBluetoothDevice;

public interface SckBluetoothScanListener {
	public void onBluetoothScanResult(List<ZBluetoothDevice> devs);
}
