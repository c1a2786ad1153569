/*
 * Callback interface for Bluetooth events: scan start, scan results, scan stop, connection
 * progress and outcome, service discovery and raw data reads.
 */
package org.melneria.ble.inf;

import java.util.List;

import org.melneria.ble.ZBluetoothDevice;

public interface ZBluetoothListener {
	void onBluetoothScanStarted();

	void onBluetoothScanResult(List<ZBluetoothDevice> deviceList);

	void onBluetoothScanStop();

	void onBluetoothConnecting();

	void onBluetoothConnectSuccessed(String name, String address);

	void onBluetoothDisconnected();

	void onBluetoothConnectFailed();

	void onBluetoothServicesDiscovered();

	void onBluetoothReaded(byte[] data);
}
