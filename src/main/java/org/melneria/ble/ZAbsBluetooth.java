/*
 * Wraps an Android service that implements IZBluetooth and forwards every Bluetooth operation to
 * it. bindService first refreshes the BLE flag, then binds the class the subclass picks from that
 * flag. The connection callback keeps the service only if it initializes, and hands it any
 * listener stored earlier. Until then, and after unbinding, isValid is false, so calls do nothing
 * or return defaults: not connected, disconnected, type ALL.
 */
package org.melneria.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.melneria.ble.inf.ZBluetoothListener;

/**
 * <b>Add This To AndroidManifest.xml</b>
 *
 * <pre>
 * &lt;service
 *     android:name=&quot;org.melneria.ble.ZBluetoothLeService&quot;
 *     android:enabled=&quot;true&quot;/&gt;
 * &lt;service
 *     android:name=&quot;org.melneria.ble.ZBluetoothClService&quot;
 *     android:enabled=&quot;true&quot;/&gt;
 * </pre>
 */
@SuppressWarnings("MissingPermission")
public abstract class ZAbsBluetooth implements IZBluetoothBase {

    private static final Logger LOG = LoggerFactory.getLogger(ZAbsBluetooth.class);

    /**
     * Null or empty messages are dropped, not logged.
     */
    private static void log(final String content) {
        if (!TextUtils.isEmpty(content)) {
            LOG.info(content);
        }
    }

    /**
     * Written only by checkBleEnable, so it stays false until a context has been checked; the
     * subclass and writeCharac both branch on it.
     */
    private boolean isBleEnable = false;

    private IZBluetooth mBluetoothService = null;
    /**
     * Kept here so a listener set before the service connects can still be passed on in
     * onServiceConnected.
     */
    private volatile ZBluetoothListener mListener = null;

    @Override
    public void terminate(final Context context) {
        unbindService(context);
    }

    /**
     * True only with a non-null context, API level JELLY_BEAN_MR2 or higher, and a device that
     * reports the BLE feature. Each call overwrites the flag, so a null context resets it to
     * false.
     */
    public boolean checkBleEnable(final Context context) {
        if ((null != context) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            isBleEnable = true;
        } else {
            isBleEnable = false;
        }
        return isBleEnable;
    }

    public boolean isBleEnable() {
        return isBleEnable;
    }

    /**
     * Also refreshes the BLE flag through checkBleEnable. A BLE device gets its adapter from
     * BluetoothManager, any other from the default adapter.
     */
    public BluetoothAdapter getBluetoothAdapter(final Context context) {
        if (null == context) {
            return null;
        }
        return checkBleEnable(context) ? getBluetoothLeAdapter(context)
                : BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Reached only after checkBleEnable has confirmed the API level this annotation names.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothAdapter getBluetoothLeAdapter(final Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager.getAdapter();
    }

    @Override
    public boolean isValid() {
        return (null != mBluetoothService);
    }

    @Override
    public void setBluetoothType(final ZBluetoothEnum type) {
        if (isValid()) {
            getBluetoothService().setBluetoothType(type);
        }
    }

    @Override
    public ZBluetoothEnum getBluetoothType() {
        return isValid() ? getBluetoothService().getBluetoothType() : ZBluetoothEnum.ALL;
    }

    @Override
    public boolean isConnected() {
        return isValid() ? mBluetoothService.isConnected() : false;
    }

    @Override
    public boolean isConnecting() {
        return isValid() ? mBluetoothService.isConnecting() : false;
    }

    /**
     * Without a service these two report true, while isConnected and isConnecting report false.
     */
    @Override
    public boolean isDisconnected() {
        return isValid() ? mBluetoothService.isDisconnected() : true;
    }

    @Override
    public boolean isDisconnectPassively() {
        return isValid() ? mBluetoothService.isDisconnectPassively() : true;
    }

    public IZBluetooth getBluetoothService() {
        return mBluetoothService;
    }

    @Override
    public void startScanning() {
        if (isValid()) {
            getBluetoothService().startScanning();
        }
    }

    @Override
    public void stopScanning() {
        if (isValid()) {
            getBluetoothService().stopScanning();
        }
    }

    /**
     * Returns false when already connected, when no service is bound or when the name is empty;
     * the address is passed on unchecked.
     */
    @Override
    public boolean connect(final String name, final String addr, final boolean autoConnect,
                           final boolean actively) {
        if (isConnected() || (null == getBluetoothService()) || TextUtils.isEmpty(name)) {
            return false;
        }
        return getBluetoothService().connect(name, addr, autoConnect, actively);
    }

    @Override
    public void disconnect(final boolean passive) {
        // Scanning is stopped before disconnecting.
        if (isValid()) {
            getBluetoothService().stopScanning();
            getBluetoothService().disconnect(passive);
        }
    }

    /**
     * Returns false when no adapter is found; the adapter lookup also refreshes the BLE flag.
     */
    public boolean openBluetooth(final Context context) {
        final BluetoothAdapter bAdapter = getBluetoothAdapter(context);
        return (null != bAdapter) && bAdapter.enable();
    }

    @Override
    public boolean writeCharac(final String serviceUUID, final String characUUID,
                               final byte[] data) {
        // isConnected is true only when a service exists, so getBluetoothService below is
        // non-null.
        if (!isConnected() || (null == data)) {
            return false;
        }
        // The UUIDs are used only in BLE mode with both of them given. In classic mode, or when
        // either is null, the service's single-argument writeCharac is called and the UUIDs are
        // ignored.
        if (isBleEnable() && (null != serviceUUID) && (null != characUUID)) {
            return getBluetoothService().writeCharac(serviceUUID, characUUID, data);
        }
        return getBluetoothService().writeCharac(data);
    }

    /**
     * The listener is stored even without a service, so onServiceConnected can apply it later.
     */
    protected void setListener(final ZBluetoothListener listener) {
        mListener = listener;
        if (isValid()) {
            getBluetoothService().setListener(mListener);
        }
    }

    /**
     * Holds the result of Context.bindService, not whether the service has connected.
     */
    private boolean isBindService = false;

    public boolean isBindService() {
        return isBindService;
    }

    public boolean bindService(final Context context) {
        if (null == context) {
            return false;
        }
        // Must run before getServiceClass, because the subclass picks the service class from the
        // BLE flag this sets. The service itself arrives later through mServiceConnection.
        checkBleEnable(context);
        final Intent intent = new Intent(context, getServiceClass());
        isBindService = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        return isBindService;
    }

    /**
     * Acts only when the service has connected. If it is bound but not yet connected, this returns
     * false without calling Context.unbindService.
     */
    public boolean unbindService(final Context context) {
        if ((null != context) && isValid() && (null != mServiceConnection)) {
            context.unbindService(mServiceConnection);
            mBluetoothService.close();
            mBluetoothService = null;
            isBindService = false;
            return true;
        }
        return false;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder service) {
            // A nested LocalBinder's canonical name, such as
            // org.melneria.ble.ZBluetoothLeService.LocalBinder, begins with its outer service
            // class name, so binders of any other class are ignored. getServiceClass is read again
            // here, so the BLE flag is expected to be unchanged since bindService.
            if (service.getClass().getCanonicalName()
                    .startsWith(getServiceClass().getName())) {
                mBluetoothService = getService(service);
                // If initialize fails, the service is dropped and isValid stays false.
                if (!mBluetoothService.initialize()) {
                    log("Unable to initialize Bluetooth");
                    mBluetoothService = null;
                } else {
                    mBluetoothService.setListener(mListener);
                }
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            // The service is closed and cleared when the connection drops.
            if (null != mBluetoothService) {
                mBluetoothService.close();
            }
            mBluetoothService = null;
        }
    };

    /**
     * Service class to bind; it must expose a binder whose class name starts with this class's
     * name.
     */
    protected abstract Class<?> getServiceClass();

    /**
     * Extracts the IZBluetooth instance from the binder that onServiceConnected accepted.
     */
    protected abstract IZBluetooth getService(final IBinder service);

}
