/*
 * Wraps the Bluetooth base class as a process-wide singleton that registers itself as the base's
 * listener and forwards events. Scan start and stop, connecting, connected, failed and
 * disconnected events go to every registered SckBluetoothListener. Scan results go only to the
 * single scan listener, and received bytes only to the single IO listener. getInstance(Context) or
 * init must run first: it binds the service, whose class and binder type are both chosen from
 * isBleEnable(). terminate() drops all listeners, refuses new ones, and clears the singleton so
 * that a later getInstance(Context) builds a fresh instance.
 */
package com.lanmerel.sck.ble;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.melneria.ble.IZBluetooth;
import org.melneria.ble.ZAbsBluetooth;
import org.melneria.ble.ZBluetoothDevice;
import org.melneria.ble.inf.ZBluetoothListener;

public class SckBluetooth extends ZAbsBluetooth implements
		ZBluetoothListener {

	/**
	 * SUUID is the service used for both writing and notifications; TUUID is the characteristic
	 * written by writeCharac, and RUUID is the one whose notifications are enabled after service
	 * discovery.
	 */
	private final static String SUUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
	private final static String TUUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
	private final static String RUUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

	private static final Logger LOG = LoggerFactory.getLogger(SckBluetooth.class);
	/**
	 * Skips null or empty text so that no blank log lines are written.
	 */
	private static  void log(String content){
		if(!TextUtils.isEmpty(content)){
			LOG.info(content);
		}
	}

	/**
	 * Volatile so that the double-checked locking in getInstance(Context) never publishes a partly
	 * constructed instance.
	 */
	private volatile static SckBluetooth mInstance = null;
	
	/**
	 * Same as getInstance(Context): the context is only used when no instance exists yet, and
	 * later calls return the existing instance.
	 */
	public static SckBluetooth init(Context context){
		return getInstance(context);
	}

	/**
	 * Throws if getInstance(Context) or init has not created the instance yet.
	 */
	public static SckBluetooth getInstance(){
		if(mInstance == null){
			throw new SckBluetoothException(SckBluetooth.class);
		}
		return mInstance;
	}
	/**
	 * The first check avoids locking once the instance exists; the second, made under the class
	 * lock, stops two threads from each creating an instance.
	 */
	public static SckBluetooth getInstance(Context context){
		if(mInstance == null){
			synchronized (SckBluetooth.class) {
				if(mInstance == null){
					mInstance = new SckBluetooth(context);
				}
			}
		}
		return mInstance;
	}
	/**
	 * Registers itself as the base listener but, unlike the private constructor, neither creates
	 * the listener stack nor binds a service.
	 */
	public SckBluetooth() {
		super();
		setListener(this);
	}
	
	/**
	 * A null context is rejected before anything is set up. The listener stack is created before
	 * the service is bound, so it already exists when callbacks start to arrive.
	 */
	private SckBluetooth(Context context) {
		super();
		if(context == null) throw new SckBluetoothException(Context.class);
		initListener();
		setListener(this);
		bindService(context);
	}

	/**
	 * Set only by terminate() and never reset; once it is set, addListener ignores new listeners.
	 */
	private boolean isRelease =false;
	private boolean isRelease(){
		return this.isRelease;
	}
	@Override
	public void terminate(Context context) {
		isRelease = true;
		clearListeners();
		super.terminate(context);
		// The identity check keeps an older instance that is being terminated from clearing a
		// newer singleton.
		synchronized (SckBluetooth.class) {
			if (mInstance == this) mInstance = null;
		}
	}
	
	// listener
	private Stack<SckBluetoothListener> mListeners = null;
	private SckBluetoothIOListener mIOListener = null;
	private SckBluetoothScanListener mScanListener = null;

	private void initListener() {
		mListeners = new Stack<>();
	}

	/**
	 * Ignores null, listeners already present, and any call made after terminate().
	 */
	public void addListener(SckBluetoothListener l) {
		if(l != null && !isRelease() && !mListeners.contains(l)){
			mListeners.add(l);
		}
	}

	public void removeListener(SckBluetoothListener l) {
		if(l != null && mListeners.contains(l)){
			mListeners.remove(l);
		}
	}
	
	public void clearListeners(){
		mListeners.clear();
	}
	/**
	 * The IO listener occupies a single slot, so each call replaces the previous one; null throws
	 * SckBluetoothException.
	 */
	public void setIOListener(SckBluetoothIOListener l) {
		if(l == null) throw new SckBluetoothException(SckBluetoothIOListener.class);
		mIOListener = l;
	}
	public void setScanListener(SckBluetoothScanListener l) {
		if(l == null) throw new SckBluetoothException(SckBluetoothScanListener.class);
		mScanListener = l;
	}

	@Override
	protected Class<?> getServiceClass() {
		// Returns the LE service when BLE is enabled and the classic service otherwise.
		return isBleEnable() ? SckBluetoothLeService.class : SckBluetoothClService.class;
	}

	@Override
	protected IZBluetooth getService(IBinder service) {
		// The cast must match the class chosen by getServiceClass. Both methods test
		// isBleEnable(), so they agree as long as its result does not change between binding and
		// connecting.
		return isBleEnable() 
				? ((SckBluetoothLeService.LocalBinder)service).getService() 
				: ((SckBluetoothClService.LocalBinder)service).getService();
	}

	/**
	 * Always writes to TUUID under SUUID; the result comes from the base class.
	 */
	public boolean writeCharac(byte[] data) {
		return super.writeCharac(SUUID, TUUID, data);
	}

	@Override
	public void onBluetoothScanStarted() {
		// Dispatch walks a snapshot, so a listener may change the list while being notified
		// without other listeners missing this event.
		Iterator<SckBluetoothListener> i = new ArrayList<>(mListeners).iterator();
		while (i.hasNext()) {
			SckBluetoothListener l;
			try {
				l = i.next();
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
				return;
			}
			if(l != null){
				l.onBluetoothScanStarted();
				continue;
			}
			removeListener(l);
		}
	}

	@Override
	public void onBluetoothScanResult(List<ZBluetoothDevice> devs) {
		// Scan results go only to the scan listener; they are dropped when there is no scan
		// listener or when the list is null.
		if(mScanListener != null && devs != null){
			mScanListener.onBluetoothScanResult(devs);
		}
	}

	@Override
	public void onBluetoothScanStop() {
		Iterator<SckBluetoothListener> i = new ArrayList<>(mListeners).iterator();
		while (i.hasNext()) {
			SckBluetoothListener l;
			try {
				l = i.next();
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
				return;
			}
			if(l != null){
				l.onBluetoothScanStop();
				continue;
			}
			removeListener(l);
		}
	}

	@Override
	public void onBluetoothServicesDiscovered() {
		// 需要读取数据
		// 使能通知
		boolean result = getBluetoothService().notifiCharac(SUUID, RUUID, true);
		log("notifiCharac result:" + result);
	}

	@Override
	public void onBluetoothReaded(byte[] readBuf) {
		// Null or empty buffers are dropped, and data is discarded when no IO listener is set.
		if(mIOListener != null && readBuf != null && readBuf.length>0){
			mIOListener.onBluetoothReaded(readBuf);
		}
	}

	@Override
	public void onBluetoothConnecting() {
		Iterator<SckBluetoothListener> i = new ArrayList<>(mListeners).iterator();
		while (i.hasNext()) {
			SckBluetoothListener l;
			try {
				l = i.next();
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
				return;
			}
			if(l != null){
				l.onBluetoothConnecting();
				continue;
			}
			removeListener(l);
		}
	}

	@Override
	public void onBluetoothConnectSuccessed(String name, String addr) {
		// Each listener returns a boolean from onBluetoothConnectSuccessed, which is ignored here;
		// every listener in the snapshot is called regardless.
		Iterator<SckBluetoothListener> i = new ArrayList<>(mListeners).iterator();
		while (i.hasNext()) {
			SckBluetoothListener l;
			try {
				l = i.next();
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
				return;
			}
			if(l != null){
				l.onBluetoothConnectSuccessed(name, addr);
				continue;
			}
			removeListener(l);
		}
	}

	@Override
	public void onBluetoothConnectFailed() {
		Iterator<SckBluetoothListener> i = new ArrayList<>(mListeners).iterator();
		while (i.hasNext()) {
			SckBluetoothListener l;
			try {
				l = i.next();
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
				return;
			}
			if(l != null){
				l.onBluetoothConnectFailed();
				continue;
			}
			removeListener(l);
		}
	}

	@Override
	public void onBluetoothDisconnected() {
		Iterator<SckBluetoothListener> i = new ArrayList<>(mListeners).iterator();
		while (i.hasNext()) {
			SckBluetoothListener l;
			try {
				l = i.next();
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
				return;
			}
			if(l != null){
				l.onBluetoothDisconnected();
				continue;
			}
			removeListener(l);
		}
	}

}
