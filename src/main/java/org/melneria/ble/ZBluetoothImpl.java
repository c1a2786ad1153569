/*
 * Base class holding the shared state of a Bluetooth connection manager: connection state, last
 * device, its name and address, scan flags and the classic/LE mode filter. Subclasses move
 * mConnectionState between the STATE_ constants, and the is* queries only read it. connect runs
 * only the shared precondition checks and returns true when a subclass may go on. passConnect
 * returns true when a scan or link already in progress means a new attempt should be skipped. The
 * name and address setters normalise their input before storing it.
 */
package org.melneria.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.melneria.ble.inf.ZBluetoothListener;

abstract class ZBluetoothImpl implements IZBluetooth {
    private static final Logger LOG = LoggerFactory.getLogger(ZBluetoothImpl.class);

    protected static final long MAX_BLE_WRITE_INTERVAL = 10;
    protected static final int MAX_BLE_WRITE_SIZE = 20;

    protected static final int STATE_DISCONNECTED = 0;
    protected static final int STATE_CONNECTING = 1;
    protected static final int STATE_CONNECTED = 2;
    /**
     * isRelease reports this state, and connect refuses to proceed while it holds; states are only
     * compared by equality, never by order.
     */
    protected static final int STATE_RELEASE = 10;

    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * volatile so reads from other threads see the latest written state without locking.
     */
    protected volatile int mConnectionState = STATE_DISCONNECTED;

    private Context mContext;
    private IZBluetoothCallback mCallback;

    private BluetoothDevice mLastDevice = null;
    private String mLastDevName = null;
    private volatile String mLastDevAddr = "";

    protected boolean isDisconnPassively = false;
    protected boolean isConnPassively = false;

    protected boolean isReconnEnable = false;
    protected volatile boolean isScanning = false;

    private ZBluetoothEnum mMode = ZBluetoothEnum.ALL;
    private volatile boolean isScan2Conn = false;

    private static void log(final String content) {
        if (!TextUtils.isEmpty(content)) LOG.info(content);
    }

    public ZBluetoothImpl(final Context cxt, final IZBluetoothCallback cb) {
        mContext = cxt;
        mCallback = cb;
    }

    protected Context getContext() {
        return mContext;
    }

    protected IZBluetoothCallback getCallback() {
        return mCallback;
    }

    @Override
    public void setListener(final ZBluetoothListener service) {
    }

    @Override
    public boolean connect(final String name, final String addr, final boolean recon, final boolean nativ) {
        // Checks run in order and the first failing one is logged and yields false; only the
        // release state, the adapter and a non-empty name are tested here, while addr, recon and
        // nativ are left to subclasses.
        if (isRelease()) log("Is release");
        else if (mBluetoothAdapter == null) log("BluetoothAdapter not initialized.");
        else if (TextUtils.isEmpty(name)) log("Unspecified address.");
        else return true;
        return false;
    }

    protected boolean passConnect() {
        // true means busy, so skip: for example, with isScanning false and state STATE_CONNECTING,
        // it logs "Is connecting" and returns true; false only when idle.
        if (isScanning()) log("Is scanning");
        else if (isConnecting()) log("Is connecting");
        else if (isConnected()) log("Is connected");
        else return false;
        return true;
    }

    @Override
    public boolean isValid() {
        boolean valid = true;
        // Both context and callback must be non-null for the instance to count as valid.
        if (getContext() == null || getCallback() == null) {
            log("Service invalid!");
            valid = false;
        }
        return valid;
    }

    public boolean isRelease() {
        return mConnectionState == STATE_RELEASE;
    }

    @Override
    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED;
    }

    @Override
    public boolean isConnecting() {
        return mConnectionState == STATE_CONNECTING;
    }

    @Override
    public boolean isDisconnected() {
        return mConnectionState == STATE_DISCONNECTED;
    }

    @Override
    public boolean isDisconnectPassively() {
        return isDisconnPassively;
    }

    public boolean isScanning() {
        return isScanning;
    }

    @Override
    public void setBluetoothType(final ZBluetoothEnum mode) {
        // null falls back to ALL, so mMode is never null after this call.
        mMode = mode == null ? ZBluetoothEnum.ALL : mode;
    }

    @Override
    public ZBluetoothEnum getBluetoothType() {
        return mMode;
    }

    protected boolean isOnlyAll() {
        return mMode == ZBluetoothEnum.ALL;
    }

    /**
     * ALL enables both the classic and the LE paths, while ONLY_CL enables only the classic one
     * and ONLY_LE only LE.
     */
    protected boolean isEnableCl() {
        return isOnlyAll() || isOnlyCl();
    }

    protected boolean isOnlyCl() {
        return mMode == ZBluetoothEnum.ONLY_CL;
    }

    protected boolean isEnableLe() {
        return isOnlyAll() || isOnlyLe();
    }

    protected boolean isOnlyLe() {
        return mMode == ZBluetoothEnum.ONLY_LE;
    }

    public void setScan2Connect(final boolean enable) {
        isScan2Conn = enable;
    }

    public boolean isScan2Connect() {
        return isScan2Conn;
    }

    protected BluetoothDevice getDevice() {
        return mLastDevice;
    }

    protected void setDevice(final BluetoothDevice device) {
        mLastDevice = device;
    }

    @Override
    public String getName() {
        return mLastDevName;
    }

    protected void setName(final String name) {
        // Stored upper-cased with the default locale; null becomes "", so hasName is then false,
        // although getName returns null before any setName call.
        mLastDevName = name != null ? name.toUpperCase(Locale.getDefault()) : "";
    }

    public boolean hasName() {
        return !TextUtils.isEmpty(mLastDevName);
    }

    @Override
    public String getAddress() {
        return mLastDevAddr;
    }

    protected void setAddress(String addr) {
        // checkBluetoothAddress accepts only upper-case colon-separated form, so
        // "00:11:22:AA:BB:CC" is kept while a lower-case address or null is stored as "".
        mLastDevAddr = BluetoothAdapter.checkBluetoothAddress(addr) ? new String(addr) : "";
    }
}
