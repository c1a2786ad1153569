/*
 * Activity that registers a scan listener on the shared SckBluetooth instance, starts scanning one
 * second after creation and stops scanning when destroyed.
 */
package org.melneria.ble.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.lanmerel.sck.ble.SckBluetooth;
import com.lanmerel.sck.ble.SckBluetoothScanListener;

import java.util.List;

import org.melneria.ble.ZBluetoothDevice;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before the delayed start so results from the first scan have a receiver; it
		// only logs the device count.
		SckBluetooth.getInstance().setScanListener(new SckBluetoothScanListener() {
			@Override
			public void onBluetoothScanResult(List<ZBluetoothDevice> devs) {
				System.out.println("onBluetoothScanResult:" + devs.size());
			}
		});

		// Posted on the main looper, so startScanning runs on the UI thread about 1000 ms after
		// onCreate.
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				SckBluetooth.getInstance().startScanning();
			}
		}, 1000);

	}

	@Override
	protected void onDestroy() {
		SckBluetooth.getInstance().stopScanning();
		super.onDestroy();
	}

}
