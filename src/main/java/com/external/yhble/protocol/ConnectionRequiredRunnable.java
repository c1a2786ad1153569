package com.external.yhble.protocol;

import com.lanmerel.sck.ble.SckBluetooth;
import com.lanmerel.sck.ble.SckBluetoothListener;

/**
 * Base for tasks that must block until BLE is connected.
 */
public abstract class ConnectionRequiredRunnable implements Runnable, SckBluetoothListener{
	protected SckBluetooth ble;
	public ConnectionRequiredRunnable(SckBluetooth ble) {
		this.ble = ble;
		this.ble.addListener(this);
	}
	
	protected synchronized void disconnected() {
		connectWait();
	}
	
	protected Thread executingThread;
	/**
	 * Records the waiting thread so that failure or disconnect callbacks can interrupt it.
	 */
	protected synchronized void connectWait() {
		executingThread = Thread.currentThread();
		try {
			wait();
		} catch (InterruptedException e) {
		}
	}
	
	public void onBluetoothConnectFailed() {
		if (executingThread != null) {
			executingThread.interrupt();
		}
	}

	public synchronized boolean onBluetoothConnectSuccessed(String name, String address) {
		notifyAll();
		return false;
	}
	public synchronized void onBluetoothConnecting() {
	}
	public synchronized void onBluetoothDisconnected() {
		if (executingThread != null) {
			executingThread.interrupt();
		}
	}
	public void onBluetoothScanStarted() { }
	public void onBluetoothScanStop() { }
}
