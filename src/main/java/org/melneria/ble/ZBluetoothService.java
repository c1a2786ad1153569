/*
 * Android Service that implements IZBluetooth by forwarding each call to one instance made by the
 * subclass through creatZBluetooth(). It implements IZBluetoothCallback by reporting events to a
 * registered ZBluetoothListener or, when none is set, as broadcast Intents whose actions and
 * extras come from ZBluetoothConf. The subclass also supplies the binder returned by onBind, and
 * onUnbind closes the instance if one exists. A discovered device switches the Bluetooth type to
 * LE-only or classic-only according to its isLe flag.
 */
package org.melneria.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.Map;

import org.melneria.ble.action.ZBluetoothConf;
import org.melneria.ble.inf.ZBluetoothListener;

/**
 * Service about Bluetooth.<br>
 */
public abstract class ZBluetoothService extends Service implements
        IZBluetoothCallback, IZBluetooth {

    /**
     * member variable of IZBluetooth.
     */
    protected IZBluetooth mZBluetooth;

    /**
     * used instead of broadcasts when set.
     */
    private volatile ZBluetoothListener mListener = null;

    /**
     * Package-private, so concrete services must be declared in org.melneria.ble.
     */
    ZBluetoothService() {
    }

    /**
     * return the interface of bluetooth, creating it on first use.
     */
    protected IZBluetooth getZBluetooth() {
        // The instance is built at most once, under the lock on this. Every forwarding method
        // below goes through here.
        if (mZBluetooth == null) {
            synchronized (this) {
                if (mZBluetooth == null) {
                    mZBluetooth = creatZBluetooth();
                }
            }
        }

        return mZBluetooth;
    }

    protected abstract IZBluetooth creatZBluetooth();

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder obtained from the subclass.
        return getServiceBinder();
    }

    /**
     * this method is used to get the ServiceBinder.
     */
    protected abstract Binder getServiceBinder();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // Closes only an instance that already exists, so unbinding never creates one just to
        // close it.
        if (mZBluetooth != null) {
            mZBluetooth.close();
        }

        return super.onUnbind(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener(ZBluetoothListener l) {
        // Once set, events go to this listener and broadcasts stop for every event that has a
        // listener call; passing null switches back to broadcasts.
        mListener = l;
    }

    /**
     * @return true if there is a listener, false otherwise.
     */
    protected boolean hasListener() {
        return mListener != null;
    }

    /**
     * @return ZBluetoothListener
     */
    protected ZBluetoothListener getListener() {
        return mListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // From here on, each IZBluetooth method forwards unchanged to getZBluetooth(), so the
        // first such call creates the instance.
        return getZBluetooth().isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBluetoothType(ZBluetoothEnum btType) {
        getZBluetooth().setBluetoothType(btType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ZBluetoothEnum getBluetoothType() {
        return getZBluetooth().getBluetoothType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean initialize() {
        return getZBluetooth().initialize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setReadData(boolean returnData) {
        return getZBluetooth().setReadData(returnData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean connect(String name, String addr,
            boolean autoConnect, boolean actively) {
        return getZBluetooth().connect(name, addr, autoConnect,
                actively);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disconnect(boolean passive) {
        getZBluetooth().disconnect(passive);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void terminate(Context context) {
        // The context is not used; this behaves the same as close().
        close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        getZBluetooth().close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startScanning() {
        getZBluetooth().startScanning();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopScanning() {
        getZBluetooth().stopScanning();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isConnected() {
        return getZBluetooth().isConnected();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isConnecting() {
        return getZBluetooth().isConnecting();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDisconnected() {
        return getZBluetooth().isDisconnected();
    }
    
    @Override
    public boolean isDisconnectPassively() {
        return getZBluetooth().isDisconnectPassively();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean readCharac() {
        return getZBluetooth().readCharac();
    }

    @Override
    public boolean readCharac(String serviceUUID, String charaUUID) {
        return getZBluetooth().readCharac(serviceUUID, charaUUID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean writeCharac(byte[] value) {
        return getZBluetooth().writeCharac(value);
    }

    @Override
    public boolean writeCharac(String serviceUUID, String charaUUID, byte[] value) {
        return getZBluetooth().writeCharac(serviceUUID, charaUUID, value);
    }

    @Override
    public boolean notifiCharac(boolean enabled) {
        return getZBluetooth().notifiCharac(enabled);
    }
    
    @Override
    public boolean notifiCharac(String serviceUUID, String charaUUID, boolean enabled) {
        return getZBluetooth().notifiCharac(serviceUUID, charaUUID, enabled);
    }
    
    @Override
    public int getProperties(String serviceUUID, String charaUUID) {
        return getZBluetooth().getProperties(serviceUUID, charaUUID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ZBluetoothDevice> getScanedDevices() {
        return getZBluetooth().getScanedDevices();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, List<String>> getGattUUIDs() {
        return getZBluetooth().getGattUUIDs();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return getZBluetooth().getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAddress() {
        return getZBluetooth().getAddress();
    }

    /**
     * broadcast
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, boolean ing, boolean passively) {
        final Intent intent = new Intent(action);
        // The flags go out as EXTRA_DATA (connecting or disconnecting) and EXTRA_DATA2 (passive),
        // in the same order as the arguments of the connect and disconnect callbacks.
        intent.putExtra(ZBluetoothConf.EXTRA_DATA, ing);
        intent.putExtra(ZBluetoothConf.EXTRA_DATA2, passively);
        sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, final String strData) {
        final Intent intent = new Intent(action);
        intent.putExtra(ZBluetoothConf.EXTRA_DATA, strData);
        sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, final byte[] data) {
        final Intent intent = new Intent(action);
        intent.putExtra(ZBluetoothConf.EXTRA_DATA, data);
        sendBroadcast(intent);
    }

    @Override
    public void onConnStateReady() {
        // Ready is only broadcast; a listener receives nothing for it.
        if (!hasListener()) {
            broadcastUpdate(ZBluetoothConf.ACTION_READY);
        }
    }

    @Override
    public void onConnStateConnect(boolean isConnecting, boolean isPassively) {
        if (hasListener()) {
            // With a listener, connecting reports onBluetoothConnecting, an active connect reports
            // success with the current name and address, and a passive connect reports nothing.
            // Without a listener, both flags are broadcast as they are.
            if (isConnecting) {
                getListener().onBluetoothConnecting();
            }
            else {
                if (!isPassively) {
                    getListener().onBluetoothConnectSuccessed(getName(), getAddress());
                }
            }
        }
        else {
            broadcastUpdate(ZBluetoothConf.ACTION_CONNECTED, isConnecting, isPassively);
        }
    }

    @Override
    public void onConnStateDisconnect(boolean isDisconnecting, boolean isPassively) {
        if (hasListener()) {
            // A passive disconnect reaches the listener as a failed connection followed by a
            // disconnect. isDisconnecting is passed on only in the broadcast.
            if (isPassively) {
                getListener().onBluetoothConnectFailed();
                getListener().onBluetoothDisconnected();
            }
            else {
                getListener().onBluetoothDisconnected();
            }
        }
        else {
            broadcastUpdate(ZBluetoothConf.ACTION_DISCONNECTED, isDisconnecting, isPassively);
        }
    }

    @Override
    public void onScanStateStarted() {
        if (hasListener()) {
            getListener().onBluetoothScanStarted();
        }
        else {
            broadcastUpdate(ZBluetoothConf.ACTION_SCAN_STARTED);
        }
    }

    @Override
    public void onScanStateRefresh() {
        // Scan results reach only a listener; no broadcast is sent for a refresh.
        if (hasListener()) {
            getListener().onBluetoothScanResult(getScanedDevices());
        }
    }

    @Override
    public void onScanStateStop() {
        if (hasListener()) {
            getListener().onBluetoothScanStop();
        }
        else {
            broadcastUpdate(ZBluetoothConf.ACTION_SCAN_STOP);
        }
    }
    
    @Override
    public void onScanStateDiscovered(boolean isLe) {
        if (!hasListener()) {
            // The broadcast goes out before the type switch below.
            broadcastUpdate(ZBluetoothConf.ACTION_SCAN_DISCOVERY);
        }
        
        // The type is switched whether or not a listener is set. With ZBluetoothLeImpl2 as the
        // instance, this also stops scanning and disconnects both stacks.
        setBluetoothType(isLe ? ZBluetoothEnum.ONLY_LE : ZBluetoothEnum.ONLY_CL);
    }

    @Override
    public void onServicesDiscovered(boolean isSuccess) {
        // A failed discovery is neither reported to a listener nor broadcast.
        if (isSuccess) {
            if (hasListener()) {
                getListener().onBluetoothServicesDiscovered();
            }
            else {
                broadcastUpdate(ZBluetoothConf.ACTION_SERVICES_DISCOVERED);
            }
        }
    }

    @Override
    public void onCharacteristicRead(boolean isSuccess, byte[] data) {
        // Null or empty data is dropped, and isSuccess is not consulted.
        if (data != null && data.length > 0) {
            if (hasListener()) {
                getListener().onBluetoothReaded(data);
            }
            else {
                broadcastUpdate(ZBluetoothConf.ACTION_READ_DATA, data);
            }
        }
    }

    @Override
    public void onCharacteristicRead(boolean isSuccess, String descStr) {
        if (descStr != null) {
            if (hasListener()) {
                // The string is converted with the platform default charset before it reaches the
                // listener.
                getListener().onBluetoothReaded(descStr.getBytes());
            }
            else {
                broadcastUpdate(ZBluetoothConf.ACTION_READ_STRING, descStr);
            }
        }
    }

    @Override
    public void onCharacteristicWrite(boolean isSuccess, byte[] data) {
        // Writes are never reported to a listener. Their broadcasts reuse the read actions, so
        // receivers see written data under ACTION_READ_DATA or ACTION_READ_STRING just like read
        // data.
        if (!hasListener()) {
            if (data != null && data.length > 0) {
                broadcastUpdate(ZBluetoothConf.ACTION_READ_DATA, data);
            }
        }
    }

    @Override
    public void onCharacteristicWrite(boolean isSuccess, String descStr) {
        if (!hasListener()) {
            // A null string is dropped without a broadcast.
            if (descStr != null) {
                broadcastUpdate(ZBluetoothConf.ACTION_READ_STRING, descStr);
            }
        }
    }

}
