/*
 * Base for tasks that must pause while the SckBluetooth link is down. It registers itself as a
 * link listener and seeds its connected flag from ble.isConnected(). A subclass calls
 * connectWait() or disconnected() to block until a connect success arrives.
 */
package com.external.yhble.protocol;

import com.lanmerel.sck.ble.SckBluetooth;
import com.lanmerel.sck.ble.SckBluetoothListener;

public abstract class ConnectionRequiredRunnable implements Runnable, SckBluetoothListener{
	protected SckBluetooth ble;
	private boolean connected = false;
	public ConnectionRequiredRunnable(SckBluetooth ble) {
		this.ble = ble;
		this.ble.addListener(this);
		connected = ble.isConnected();
	}
	
	protected synchronized void disconnected() {
		connected = false;
		connectWait();
	}
	
	protected Thread executingThread;
	protected synchronized void connectWait() {
		// Records the waiting thread so that the disconnect and connect-failure callbacks can
		// interrupt it. An interrupt ends the wait silently, so returning from here does not prove
		// the link is up.
		executingThread = Thread.currentThread();
		try {
			while (!connected) {
				wait();
			}
		} catch (InterruptedException e) {
		}
	}
	
	public void onBluetoothConnectFailed() {
		if (executingThread != null) {
			executingThread.interrupt();
		}
	}

	public synchronized boolean onBluetoothConnectSuccessed(String name, String address) {
		connected = true;
		notifyAll();
		return false;
	}
	public synchronized void onBluetoothConnecting() {
	}
	public synchronized void onBluetoothDisconnected() {
		connected = false;
		if (executingThread != null) {
			executingThread.interrupt();
		}
	}
	public void onBluetoothScanStarted() { }
	public void onBluetoothScanStop() { }
}
