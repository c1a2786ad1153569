/*
 * Runs one thread that writes queued messages to a SckBluetooth link, one at a time and in order.
 * send() only adds to an unbounded queue and never blocks. run() starts through Thread.start() and
 * does not take from the queue until the link reports a connect success. The sender registers
 * itself as a link listener. Its callbacks flip the shared connected flag, wake the waiting
 * thread, or interrupt it so that a blocked take() falls back into waiting. close() ends the loop.
 */
package com.external.yhble.protocol;

import com.lanmerel.sck.ble.SckBluetooth;
import com.lanmerel.sck.ble.SckBluetoothListener;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BleMessageSender extends Thread implements SckBluetoothListener{
	
	private boolean isStart = true;
	private boolean connected = false;
	private BlockingQueue<ByteBuffer> msgSendQueue;
	protected SckBluetooth ble;

	public BleMessageSender(SckBluetooth ble){
		super("BleMessageSender");
		this.ble = ble;
		this.ble.addListener(this);
		msgSendQueue = new LinkedBlockingQueue<ByteBuffer>();
	}
	/**
	 * 
	 * @Title: send
	 * @Description: 发送消息到sender的队列中
	 */
	public void send(ByteBuffer msg) {
		System.out.println("####BLE msgSendQueue.send");
		msgSendQueue.add(msg);
	}
	
	/**
	 * 
	 * @Title: send
	 * @Description: 发送消息到sender的队列中
	 */
	public void send(byte [] msg) {
		send(ByteBuffer.wrap(msg));
	}
	
	public void run(){
		System.out.println("####BLE msgSendQueue.run() start");
		// Blocks until a connect success is recorded, or close() stops the thread.
		connectWait();
		System.out.println("####BLE msgSendQueue.run() connectWait start");
		while (isStart) {
			try {
				System.out.println("####BLE msgSendQueue.take wait");
				final ByteBuffer msg = msgSendQueue.take();
				System.out.println("####BLE msgSendQueue.take");
				try {
					// Writes the buffer's whole backing array and ignores position and limit. Each
					// queued buffer must therefore be array-backed and hold exactly one message,
					// which send(byte[]) ensures by wrapping.
					ble.writeCharac(msg.array());
					System.out.println("####BLE msgSendQueue.writeCharac end");
				} catch (Exception e) {
					System.out.println("####BLE msgSendQueue.msgSendQueue Exception e");
					e.printStackTrace();
					// The failed message goes back to the tail of the queue, behind anything
					// queued in the meantime, and is retried after the next connect success.
					msgSendQueue.add(msg);
					disconnected();
				}
			} catch (InterruptedException e) {
				System.out.println("####BLE msgSendQueue.msgSendQueue InterruptedException e");
				e.printStackTrace();
				// An interrupt from a disconnect or a failed connect lands here. Waiting again
				// returns at once if the link is still marked connected.
				connectWait();
			}
		}
		System.out.println("####BLE msgSendQueue.run end");
	}
	
	public void close(){
		System.out.println("####BLE msgSendQueue.close()");
		isStart = false;
		interrupt();
	}
	
	protected synchronized void disconnected() {
		connected = false;
		connectWait();
	}
	
	public void onBluetoothConnectFailed() {
		interrupt();
	}

	public synchronized boolean onBluetoothConnectSuccessed(String name, String address) {
		connected = true;
		notifyAll();
		return false;
	}
	public synchronized void onBluetoothConnecting() {
	}
	public synchronized void onBluetoothDisconnected() {
		// Messages still pending at a disconnect are dropped and never sent after a reconnect.
		msgSendQueue.clear();
		connected = false;
		notifyAll();
		interrupt();
	}
	public void onBluetoothScanStarted() { }
	public void onBluetoothScanStop() { }
	
	protected synchronized void connectWait(){
		System.out.println("####BLE msgSend connectWait");
		// Interrupts during wait() are swallowed and the loop checks again, so only a connect
		// success or close() ends the wait.
		while (!connected && isStart) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
