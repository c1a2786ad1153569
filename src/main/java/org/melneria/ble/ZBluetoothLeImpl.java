/*
 * Drives a Bluetooth Low Energy link on Android through the platform BluetoothGatt API, building
 * on connection state, device, name, address and callback held by ZBluetoothImpl. A call to
 * connect either goes straight to a remote device when the address is valid, or starts a scan
 * whose results are matched in autoTry2Connect. A main-looper Handler performs the connectGatt
 * call and runs the timers that stop scans, retry connections and drop links whose services never
 * appear. GATT events become IZBluetoothCallback calls, and writes are packed by the protocol,
 * queued and sent in 20-byte chunks by a background thread. Call initialize before scanning or
 * connecting, and choose the write characteristic through the UUID overload, which also starts the
 * writer thread.
 */
package org.melneria.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class ZBluetoothLeImpl extends ZBluetoothImpl {
	/**
	 * The body is empty, so every info call in this class discards its text.
	 */
	private static void info(String txt) {
	}

	/**
	 * Message codes handled by mHandler; each timer is cancelled with removeMessages before it is
	 * armed again or the link is torn down.
	 */
	private static final int WHAT_CONN = 10;
	private static final int WHAT_RECONN = 20;
	private static final int WHAT_STOP_SCAN = 30;
	private static final int WHAT_DISCOVER_SERVICES = 40;
	/**
	 * A scan ends through WHAT_STOP_SCAN 30000 ms after it starts, unless it is stopped earlier.
	 */
	private static final long SCAN_PERIOD = 30000l;

	/**
	 * Passed as the autoConnect argument of connectGatt; connect sets it on each fresh attempt.
	 */
	private boolean mAuto2Conn = false;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * When true, read and notify payloads go through mProtocol.unpack2Read as bytes; when false,
	 * they are reported as the string form from characteristicRead.
	 */
	private boolean mReturnData = true;
	/**
	 * Set by readCharac on the caller's thread and cleared in onDescriptorWrite, which is a GATT
	 * callback that may run on another thread.
	 */
	private volatile boolean mReadPending = false;

	// GATT Characteristic
	private BluetoothGattCharacteristic rCharacteristic, wCharacteristic, nCharacteristic;

	/**
	 * Both initialize and writeCharac refuse to work without it, and the read and notify callbacks
	 * return early when it is null.
	 */
	private IZBluetoothProtocol mProtocol = null;

	public ZBluetoothLeImpl(Context context, IZBluetoothProtocol protocol, IZBluetoothCallback callback) {
		super(context, callback);
		this.mProtocol = protocol;
	}

	// Implements callback methods for GATT events that the app cares about. For
	// example,connection change and services discovered.
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (!isValid()) {
				info("onConnectionStateChange: invalid!");
				return;
			}

			switch (newState) {
			case BluetoothProfile.STATE_CONNECTED:
				// attempts to discover services after successful connection.
				info("onConnectionStateChange: STATE_CONNECTED");
				// Value 2 marks connected here; autoTry2Connect and reconnect set 1, and close
				// sets 0.
				mConnectionState = 2;
				// Cancelling WHAT_RECONN stops the 10-second retry armed by autoTry2Connect from
				// tearing down the link that just came up.
				mHandler.removeMessages(WHAT_RECONN);
				mHandler.removeMessages(WHAT_DISCOVER_SERVICES);
				mHandler.sendEmptyMessageDelayed(WHAT_DISCOVER_SERVICES, 10000); // 10秒后没有发现蓝牙服务就断开它.
				mBluetoothGatt.discoverServices();
				// Any later drop that no disconnect call explains is reported as passive;
				// disconnect overwrites this flag when it is called on a live link.
				isDisconnPassively = true;
				break;
			case BluetoothProfile.STATE_DISCONNECTED:
				info("onConnectionStateChange: STATE_DISCONNECTED");
				// reconnect returns true only for a one-shot retry scheduled while the state still
				// reads connected; otherwise the link is closed and the drop is reported.
				if (!reconnect()) {
					disconnect(isDisconnPassively);
					mConnectionState = 0;
					getCallback().onConnStateDisconnect(false, isDisconnPassively);
				}

				break;
			case BluetoothProfile.STATE_CONNECTING:
				info("onConnectionStateChange: STATE_CONNECTING");
				getCallback().onConnStateConnect(true, isConnPassively);
				break;
			case BluetoothProfile.STATE_DISCONNECTING:
				info("onConnectionStateChange: STATE_DISCONNECTING");
				getCallback().onConnStateDisconnect(true, isDisconnPassively);
				break;
			default:
				info("onConnectionStateChange:Unknown!!!!!");
				break;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// The watchdog is cancelled whatever the status, so a failed discovery is reported but
			// does not trigger the timed disconnect.
			mHandler.removeMessages(WHAT_DISCOVER_SERVICES);
			if (status == BluetoothGatt.GATT_SUCCESS) {
				getCallback().onServicesDiscovered(true);
			} else {
				getCallback().onServicesDiscovered(false);
				ZBluetoothLeImpl.info("onServicesDiscovered: received->" + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (mProtocol == null) {
				return;
			}
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (mReturnData) {
					byte[] value = mProtocol.unpack2Read(characteristic.getValue());
					getCallback().onCharacteristicRead(true, value);
				} else {
					getCallback().onCharacteristicRead(true, characteristicRead(characteristic));
				}
			} else {
				// A failed read is reported only in string mode; in byte mode the caller hears
				// nothing.
				if (!mReturnData) {
					getCallback().onCharacteristicRead(false, "");
				}
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			// A read deferred by readCharac is issued once the descriptor write has completed.
			if (mReadPending) {
				mReadPending = false;
				if (rCharacteristic != null) {
					gatt.readCharacteristic(rCharacteristic);
				}
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// This runs before the status check, so a failed write also wakes the writer thread
			// waiting in responseWrite and lets it move to the next chunk.
			notifyWrite();
			if (status == BluetoothGatt.GATT_SUCCESS) {
				getCallback().onCharacteristicWrite(true, characteristicRead(characteristic));
			} else {
				getCallback().onCharacteristicWrite(false, "");
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (mProtocol == null) {
				return;
			}
			if (mReturnData) {
				byte[] value = mProtocol.unpack2Read(characteristic.getValue());
				getCallback().onCharacteristicRead(true, value);
			} else {
				getCallback().onCharacteristicRead(true, characteristicRead(characteristic));
			}
		}
	};

	/**
	 * Because it is bound to the main looper, connectGatt and every timer run on the main thread
	 * whichever thread asked for them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_STOP_SCAN:
				stopScanningTimeout();
				break;
			case WHAT_CONN:
				// connectGatt is called only when a device has been chosen and no GATT object
				// exists; close clears mBluetoothGatt so that a later attempt can pass.
				if (getDevice() == null) {
					info("BluetoothDevice is null. Unable to connect!");
				} else if (mBluetoothGatt != null) {
					info("BluetoothGatt found.  Unable to connect.");
				} else {
					mBluetoothGatt = getDevice().connectGatt(getContext(), mAuto2Conn, mGattCallback);
				}
				break;
			case WHAT_RECONN:
				// Fires 10 s after an attempt that never reached STATE_CONNECTED, or 1 s after
				// reconnect schedules it. The link is torn down and connect is called with a null
				// address, so it cannot take the direct-address path and scans by name instead.
				if (!isConnecting() || !hasName()) {
					info("Unable to reconnect.");
					break;
				}

				disconnect(false);
				connect(getName(), null, false, false);
				break;
			case WHAT_DISCOVER_SERVICES:
				// The service-discovery watchdog disconnects a link that is still connected,
				// passing true so the drop counts as passive.
				if (isConnected()) {
					disconnect(true);
				} else {
					info("Unable to discover serivces.");
				}
				break;
			default:
				break;
			}
		}
	};

	private ZBluetoothDevicePot mDevicePot = new ZBluetoothDevicePot();
	/**
	 * Called for each advertisement received while the adapter scan runs.
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			info("onLeScan");
			if (device == null) {
				info("LeScanCallback: Scaned device is null.");
				return;
			}

			// Results that arrive after scanLeDevice(false) has cleared the flag are ignored.
			if (!isScanning()) {
				info("LeScanCallback: disable to scan.");
				return;
			}

			// onScanStateRefresh fires only when add returns true for the new entry.
			if (mDevicePot.add(new ZBluetoothDevice(device, rssi))) {
				info("*****************Le*****************");
				info("Scan device name:" + device.getName());
				info("Scan device addr:" + device.getAddress());
				info("Scan device rssi:" + rssi);
				info("************************************");
				getCallback().onScanStateRefresh();
			}

			// In scan-to-connect mode the scan stops once a device passes the matching rules in
			// autoTry2Connect.
			if (isScan2Connect() && autoTry2Connect(device)) {
				stopScanning();
			}
		}
	};

	/**
	 * Returns true whenever the adapter exists and is enabled, both for start and stop. A start
	 * while a scan is already running leaves the device list and the 30-second timer untouched.
	 */
	private synchronized boolean scanLeDevice(final boolean enable) {
		boolean result = false;

		if (mHandler == null || mBluetoothAdapter == null) {
			info("scanLeDevice: BluetoothAdapter not initialized.");
		} else if (!mBluetoothAdapter.isEnabled()) {
			info("scanLeDevice: BluetoothAdapter is disable.");
		} else {
			result = true;

			if (!enable) {
				info("stop to scan Le device...");
				mHandler.removeMessages(WHAT_STOP_SCAN);
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
				// onScanStateStop is reported only when a scan was actually running, so repeated
				// stops stay silent.
				if (isScanning()) {
					getCallback().onScanStateStop();
				}

				isScanning = false;
				return result;
			}

			info("start to scan Le device...");
			if (!isScanning()) {
				mDevicePot.clear();
				mHandler.removeMessages(WHAT_STOP_SCAN);
				mHandler.sendEmptyMessageDelayed(WHAT_STOP_SCAN, SCAN_PERIOD);
				mBluetoothAdapter.startLeScan(mLeScanCallback);
				getCallback().onScanStateStarted();
			}

			isScanning = true;
		}

		return result;
	}

	private synchronized boolean isValidConnected() {
		return mBluetoothAdapter != null && mBluetoothGatt != null;
	}

	/**
	 * Returns null instead of a string when the base object is not valid.
	 */
	private String characteristicRead(BluetoothGattCharacteristic characteristic) {
		if (!isValid()) {
			info("characteristicRead: invalid!");
			return null;
		}

		return ZBluetoothLeUtil.charaValue2String(characteristic);
	}

	/**
	 * Returns null when there is no GATT link, when the service is missing, or when either string
	 * is not a UUID, because UUID.fromString throws IllegalArgumentException and the catch handles
	 * it.
	 */
	private BluetoothGattCharacteristic getCharacteristic(String serviceUUID, String characUUID) {
		BluetoothGattCharacteristic characteristic = null;
		if (!isValidConnected()) {
			info("getCharacteristic: Invalid connected");
			return characteristic;
		}

		try {
			UUID suuid = UUID.fromString(serviceUUID);
			UUID cuuid = UUID.fromString(characUUID);
			BluetoothGattService serv = mBluetoothGatt.getService(suuid);
			if (serv != null) {
				characteristic = serv.getCharacteristic(cuuid);
			}
		} catch (Exception e) {
			characteristic = null;
			e.printStackTrace();
		}

		return characteristic;
	}

	// ////////////////////////////////////外部接口///////////////////////////////////::
	@Override
	public boolean initialize() {
		boolean result = false;
		if (!isValid()) {
			info("initialize: invalid!");
			return result;
		}

		// The adapter is stored in the inherited field that scanLeDevice, connect and
		// isValidConnected read; onConnStateReady fires only when every check passes.
		BluetoothManager mBluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
		if (mBluetoothManager == null) {
			info("initialize: Unable to initialize BluetoothManager.");
			return result;
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			info("initialize: Unable to obtain a BluetoothAdapter.");
			return result;
		}

		if (mProtocol == null) {
			info("initialize: Protocol not found");
			return result;
		}

		result = true;
		getCallback().onConnStateReady();
		return result;
	}

	@Override
	public boolean setReadData(boolean returnData) {
		mReturnData = returnData;
		return true;
	}

	@Override
	public void terminate(Context context) {
		// close resets this to 0 at its end.
		mConnectionState = 10;
		close();
	}

	@Override
	public synchronized void close() {
		info("close: prepare to close...");
		// Scanning and the writer thread are stopped before the GATT object is closed, so no
		// queued chunk is written to a link that is closing.
		stopScanning();
		stopWirte();
		if (mBluetoothGatt != null) {
			synchronized (mBluetoothGatt) {
				info("close: closing...");
				mBluetoothGatt.disconnect();
				mBluetoothGatt.close();
				// Clearing the reference lets a later WHAT_CONN or autoTry2Connect open a new GATT
				// object.
				mBluetoothGatt = null;
			}
		}

		mConnectionState = 0;
		setDevice(null);
		setAddress(null);

		// GATT Characteristic
		nCharacteristic = null;
		wCharacteristic = null;
		info("close: closed");
	}

	@Override
	public void startScanning() {
		startScanning(false);
	}

	private void startScanning(boolean scan2connect) {
		setScan2Connect(scan2connect);
		scanLeDevice(true);
	}

	@Override
	public void stopScanning() {
		scanLeDevice(false);
	}

	/**
	 * Used by the WHAT_STOP_SCAN handler when the scan period ends.
	 */
	protected void stopScanningTimeout() {
		scanLeDevice(false);
	}

	@Override
	public synchronized boolean connect(final String name, final String addr, final boolean autoConnect,
			final boolean actively) {
		// The base class can refuse the request, and passConnect can report it as already handled.
		if (!super.connect(name, addr, autoConnect, actively)) {
			return false;
		}

		if (passConnect()) {
			return true;
		}

		// A new attempt starts only when no name is stored, the name differs, or the link is
		// disconnected; the same name during a live attempt returns true and changes nothing.
		if (TextUtils.isEmpty(getName()) || !getName().equals(name) || isDisconnected()) {
			info("connect: prepare to connect:" + name + " addr:" + addr + " act:" + actively);
			close();
			setDevice(null);
			setName(name);
			setAddress(isOnlyAll() ? null : addr);
			mAuto2Conn = autoConnect;
			// These flags decide how later connect and drop events are reported, and whether
			// reconnect may retry.
			isConnPassively = !actively; // 保存是否为主动重连
			isReconnEnable = actively; // 保存是否可重连
			// A well-formed MAC address connects directly without scanning; a null or malformed
			// one, for example connect("Band", null, ...), starts a scan that matches on name.
			if (BluetoothAdapter.checkBluetoothAddress(addr)) {
				stopScanning();
				autoTry2Connect(mBluetoothAdapter.getRemoteDevice(addr));
			} else {
				startScanning(true);
			}
		}

		return true;
	}

	/**
	 * A device matches when its address equals the stored one, ignoring case, or else when its
	 * name starts with the stored name. With the name "Band" and no address, "Band-07" matches and
	 * "Tag-01" is rejected. A device with a null name throws here; the catch turns that into
	 * false.
	 */
	private synchronized boolean autoTry2Connect(BluetoothDevice dev) {
		try {
			if (dev == null) {
				info("autoTry2Connect: Device not found.  Unable to connect.");
				return false;
			} else if (getName() == null) {
				info("autoTry2Connect: Device name not found.  Unable to connect.");
				return false;
			} else if (mBluetoothGatt != null) {
				info("autoTry2Connect: BluetoothGatt found.  Unable to connect.");
				return false;
			} else if (!dev.getAddress().equalsIgnoreCase(getAddress())) {
				if (!dev.getName().startsWith(getName())) {
					return false;
				}
			}

			getCallback().onScanStateDiscovered(true);

			mConnectionState = 1;
			setDevice(dev);
			setAddress(dev.getAddress());
			info("try to connect:" + dev.getName() + " addr:" + dev.getAddress());
			// The connect itself runs on the Handler, and WHAT_RECONN retries after 10 s unless
			// STATE_CONNECTED cancels it first.
			mHandler.sendEmptyMessage(WHAT_CONN);
			mHandler.sendEmptyMessageDelayed(WHAT_RECONN, 10000);
			getCallback().onConnStateConnect(true, false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The retry is single-shot: clearing isReconnEnable means a second drop is reported instead of
	 * retried.
	 */
	private synchronized boolean reconnect() {
		mHandler.removeMessages(WHAT_RECONN);
		mHandler.removeMessages(WHAT_DISCOVER_SERVICES);
		if (isReconnEnable) {
			info("reconnecting...");
			isReconnEnable = false;
			if (isConnected()) {
				mConnectionState = 1;
				mHandler.sendEmptyMessageDelayed(WHAT_RECONN, 1000);
				return true;
			} else {
				return false;
			}
		} else {
			info("diable to reconnect!");
			return false;
		}
	}

	@Override
	public synchronized void disconnect(boolean passive) {
		info("disconnect: " + passive);
		mHandler.removeMessages(WHAT_RECONN);
		mHandler.removeMessages(WHAT_STOP_SCAN);
		mHandler.removeMessages(WHAT_DISCOVER_SERVICES);
		if (isValidConnected()) {
			isDisconnPassively = passive; // 保存是否为主动断开
			getCallback().onConnStateDisconnect(false, passive);
			if (!passive) {
				isReconnEnable = false;
			}
		}

		close();
	}

	@Override
	public boolean readCharac() {
		boolean result = false;
		if (!isValidConnected()) {
			info("readCharac: Invalid connected");
			return result;
		}

		// Notifications on the notify characteristic are disabled before every read; when that
		// starts a descriptor write, the read is issued from onDescriptorWrite.
		mReadPending = rCharacteristic != null;
		// notifiCharac(false) returns true once notification is switched and a descriptor write is
		// issued, and the read then waits for onDescriptorWrite. When there is no notify
		// characteristic, it returns false and the read happens here directly.
		if (notifiCharac(false) && mReadPending) {
			return true;
		}
		mReadPending = false;
		if (rCharacteristic != null) {
			result = mBluetoothGatt.readCharacteristic(rCharacteristic);
		}

		return result;
	}

	@Override
	public boolean readCharac(String serviceUUID, String characUUID) {
		boolean result = false;
		if (serviceUUID == null || characUUID == null) {
			info("readCharac: Invalid uuid.");
			return result;
		}

		// UUID.toString gives lowercase hex, so an uppercase characUUID never matches the cache
		// and the lookup runs again on each call.
		if (rCharacteristic == null || !rCharacteristic.getUuid().toString().equals(characUUID)) {
			rCharacteristic = getCharacteristic(serviceUUID, characUUID);
		}

		result = readCharac();
		return result;
	}

	@Override
	public boolean writeCharac(byte[] data) {
		boolean result = false;
		if (data == null || data.length == 0) {
			info("writeCharac: Invalid data.");
			return result;
		}

		if (!isValidConnected()) {
			info("writeCharac: Invalid connected");
			return result;
		}

		// A missing write characteristic is treated as a broken link and causes a passive
		// disconnect.
		if (wCharacteristic == null) {
			info("writeCharac: Invalid Write Charac.");
			disconnect(true);
			return result;
		}

		if (mProtocol == null) {
			info("writeCharac: Protocol not found");
			return result;
		}

		// appendWrite returns false if the writer thread has not been started, which only the UUID
		// overload does.
		result = appendWrite(mProtocol.pack2Write(data));
		return result;
	}

	@Override
	public boolean writeCharac(String serviceUUID, String characUUID, byte[] data) {
		boolean result = false;
		if (serviceUUID == null || characUUID == null) {
			info("writeCharac: Invalid uuid.");
			return result;
		}

		// The writer thread starts whenever the characteristic is looked up again; if the lookup
		// gives null, the writeCharac call below disconnects.
		if (wCharacteristic == null || !wCharacteristic.getUuid().toString().equals(characUUID)) {
			wCharacteristic = getCharacteristic(serviceUUID, characUUID);
			startWirte();
		}

		result = writeCharac(data);
		return result;
	}

	@Override
	public boolean notifiCharac(boolean enabled) {
		boolean result = false;
		if (!isValidConnected()) {
			info("notifiCharac: Invalid connected");
			return result;
		}

		if (nCharacteristic == null) {
			return result;
		}

		result = mBluetoothGatt.setCharacteristicNotification(nCharacteristic, enabled);
		if (result) {
			BluetoothGattDescriptor descriptor = nCharacteristic.getDescriptor(UUID
					.fromString(ZBluetoothLeGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}

		if (result) {
			// Each successful switch is reported through onConnStateConnect(false, false).
			getCallback().onConnStateConnect(false, false);
		}
		return result;
	}

	@Override
	public boolean notifiCharac(String serviceUUID, String characUUID, boolean enabled) {
		boolean result = false;
		if (serviceUUID == null || characUUID == null) {
			info("notifiCharac: Invalid uuid.");
			return result;
		}

		if (nCharacteristic == null || !nCharacteristic.getUuid().toString().equals(characUUID)) {
			nCharacteristic = getCharacteristic(serviceUUID, characUUID);
		}

		result = notifiCharac(enabled);
		return result;
	}

	@Override
	public int getProperties(String serviceUUID, String characUUID) {
		BluetoothGattCharacteristic charac = getCharacteristic(serviceUUID, characUUID);
		// Returns 0 when the characteristic cannot be found.
		return charac != null ? ZBluetoothLeUtil.getCharaProp(charac.getProperties()) : 0;
	}

	@Override
	public List<ZBluetoothDevice> getScanedDevices() {
		return mDevicePot.getListDevices();
	}

	@Override
	public Map<String, List<String>> getGattUUIDs() {
		// Maps each discovered service UUID to its characteristic UUID strings; it is empty when
		// there is no GATT link and holds only services the stack has already discovered.
		Map<String, List<String>> list = new HashMap<String, List<String>>();
		if (!isValidConnected()) {
			info("getGattUUIDs: Invalid connected");
			return list;
		}

		List<BluetoothGattService> servs = mBluetoothGatt.getServices();
		for (BluetoothGattService serv : servs) {
			List<BluetoothGattCharacteristic> charas = serv.getCharacteristics();
			List<String> strs = new ArrayList<String>();
			for (BluetoothGattCharacteristic chara : charas) {
				strs.add(chara.getUuid().toString());
			}

			list.put(serv.getUuid().toString(), strs);
		}

		return list;
	}

	// //////////////////////write//////////////////////////////////////////
	private class WriteData {
		private byte[] data = null;
		private boolean wait = true;

		public WriteData(byte[] value) {
			data = value;
		}

		public WriteData(byte[] value, boolean write) {
			data = value;
			wait = write;
		}

		public boolean isWait() {
			return wait;
		}

		public boolean isValid() {
			return size() > 0;
		}

		public int size() {
			return data != null ? data.length : 0;
		}
	}

	private WriteThread writeThread = null;
	/**
	 * Pairs the wait in responseWrite with the notify from onCharacteristicWrite and stopWirte.
	 */
	private Object writeLock = new Object();

	private class WriteThread extends Thread {
		/**
		 * Each write message is split into chunks of at most this many bytes.
		 */
		private static final int MAX_BLE_WRITE_SIZE = 20;
		/**
		 * The queue has no bound, so put does not block the caller and appendData returns true for
		 * any non-empty array.
		 */
		private LinkedBlockingQueue<WriteData> wt_list = new LinkedBlockingQueue<WriteData>();
		private boolean wt_enable = true;

		public void disable() {
			wt_enable = false;
		}

		public boolean appendData(byte[] value) {
			WriteData data = new WriteData(value);
			if (!data.isValid()) {
				return false;
			}

			try {
				wt_list.put(data);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void run() {
			while (wt_enable) {
				writeData();
			}
		}

		private void writeData() {
			try {
				WriteData data = wt_list.take();
				boolean result = true;
				// A 45-byte message gives COUNT 2, sending bytes 0 to 19 and 20 to 39, then LEFT
				// 5, sending bytes 40 to 44 in a fresh 5-byte array.
				int COUNT = data.size() / MAX_BLE_WRITE_SIZE;
				byte[] tmp = new byte[MAX_BLE_WRITE_SIZE];
				for (int i = 0; wt_enable && result && i < COUNT; ++i) {
					System.arraycopy(data.data, i * MAX_BLE_WRITE_SIZE, tmp, 0, MAX_BLE_WRITE_SIZE);
					result &= responseWrite(tmp);
				}

				// A failed chunk or a disable drops the rest of this message only; later queued
				// messages are still taken.
				if (!wt_enable || !result) {
					return;
				}

				int LEFT = data.size() % MAX_BLE_WRITE_SIZE;
				if (LEFT > 0) {
					tmp = new byte[LEFT];
					System.arraycopy(data.data, COUNT * MAX_BLE_WRITE_SIZE, tmp, 0, LEFT);
					result &= responseWrite(tmp);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The null check is repeated inside the lock, so concurrent callers start at most one thread.
	 */
	private void startWirte() {
		if (writeThread == null) {
			synchronized (this) {
				if (writeThread == null) {
					writeThread = new WriteThread();
					writeThread.start();
				}
			}
		}
	}

	/**
	 * Disabling clears the loop flag and interrupts the thread, so one blocked in take() exits;
	 * notifyWrite only cuts short a pending 300 ms chunk wait.
	 */
	private void stopWirte() {
		synchronized (this) {
			if (writeThread != null) {
				synchronized (this) {
					if (writeThread != null) {
						writeThread.disable();
						writeThread.interrupt();
						writeThread = null;
					}
				}
			}

			notifyWrite();
		}
	}

	/**
	 * Hands packed data to the writer thread, or returns false when none is running.
	 */
	private boolean appendWrite(byte[] data) {
		if (writeThread != null) {
			return writeThread.appendData(data);
		}

		return false;
	}

	private void notifyWrite() {
		synchronized (writeLock) {
			System.out.println("BluetoothGatt notifyWrite");
			writeLock.notify();
		}
	}

	/**
	 * writeLock is held from the write through the wait, so the notifyWrite from
	 * onCharacteristicWrite cannot run before wait releases the lock. Each chunk waits for that
	 * callback or at most 300 ms. The result is whether writeCharacteristic accepted the request,
	 * not the status the callback later reports.
	 */
	private boolean responseWrite(byte[] data) {
		synchronized (writeLock) {
			boolean result = false;
			if (wCharacteristic == null || !isValidConnected() || !isConnected() || data == null || data.length <= 0) {
				return result;
			}

			wCharacteristic.setValue(data);
			result = mBluetoothGatt.writeCharacteristic(wCharacteristic);
			System.out.println("BluetoothGatt responseWrite:" + data.length);
			try {
				writeLock.wait(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return result;
		}
	}
}
