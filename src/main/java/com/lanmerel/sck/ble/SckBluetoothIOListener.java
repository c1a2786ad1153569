/*
 * Receives non-empty data read from the device through onBluetoothReaded.
 */
package com.lanmerel.sck.ble;

public interface SckBluetoothIOListener {
	public void onBluetoothReaded(byte[] reads);
	public void onBluetoothLog(String logs);
}
