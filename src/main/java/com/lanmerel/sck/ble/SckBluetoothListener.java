/*
 * State callbacks that SckBluetooth forwards to every registered listener; it ignores the boolean
 * returned by onBluetoothConnectSuccessed.
 */
package com.lanmerel.sck.ble;

public interface SckBluetoothListener {
	public void onBluetoothScanStarted();
	public void onBluetoothScanStop();
	public void onBluetoothConnecting();
	public boolean onBluetoothConnectSuccessed(String name, String addr);
	public void onBluetoothConnectFailed();
	public void onBluetoothDisconnected();
}
