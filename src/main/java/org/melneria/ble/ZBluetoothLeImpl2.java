/*
 * Combines a Bluetooth LE stack (the superclass) with a classic stack held in mClImpl, so one
 * object can drive either kind of device. Calls that act on a single link, such as connect, reads,
 * writes, notifications and queries, go to the classic stack when isOnlyCl() is true and to the LE
 * stack otherwise. Lifecycle calls (initialize, close, stopScanning, disconnect) run on both
 * stacks. When an LE scan times out and isEnableCl() holds, a classic connection is attempted with
 * the current name and address.
 */
package org.melneria.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import java.util.List;
import java.util.Map;

/**
 * Bluetooth LE implementation that delegates to a classic Bluetooth one when only classic is used.<br>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
final class ZBluetoothLeImpl2 extends ZBluetoothLeImpl {

    /**
     * Built from the same context, protocol and callback as the LE stack, so its events reach the
     * same IZBluetoothCallback.
     */
    private ZBluetoothClImpl2 mClImpl = null;

    public ZBluetoothLeImpl2(Context context, IZBluetoothProtocol protocol, IZBluetoothCallback callback) {
        super(context, protocol, callback);
        mClImpl = new ZBluetoothClImpl2(context, protocol, callback);
    }

    private ZBluetoothClImpl2 getClImpl() {
        return mClImpl;
    }

    @Override
    public void setBluetoothType(ZBluetoothEnum type) {
        super.setBluetoothType(type);
        // Changing the type stops any scan and actively disconnects both stacks, so no link opened
        // under the old type stays up.
        stopScanning();
        disconnect(false);
    }

    @Override
    protected BluetoothDevice getDevice() {
        return isOnlyCl() ? getClImpl().getDevice() : super.getDevice();
    }

    @Override
    public String getName() {
        return isOnlyCl() ? getClImpl().getName() : super.getName();
    }

    @Override
    public String getAddress() {
        return isOnlyCl() ? getClImpl().getAddress() : super.getAddress();
    }
    
    @Override
    public boolean initialize() {
        boolean result = false;
        
        if(isValid()) {
            result = true;
            // &= does not short-circuit, so the classic stack is initialized even when LE
            // initialization fails; the result is true only if isValid() holds and both stacks
            // succeed.
            result &= super.initialize();
            result &= getClImpl().initialize();
        }
        
        return result;
    }

    @Override
    public synchronized void close() {
        // Both stacks are closed whatever the current type, LE first.
        super.close();
        getClImpl().close();
    }

    @Override
    public void stopScanning() {
        super.stopScanning();
        getClImpl().stopScanning();
    }
    
    @Override
    protected void stopScanningTimeout() {
        super.stopScanningTimeout();
        
        if (isEnableCl()) {
            // Falls back to classic once the LE scan ends. getName() and getAddress() go through
            // this class's overrides, so they come from the classic stack when isOnlyCl() is true.
            // The connection is active unless isConnPassively is set.
            getClImpl().connect(getName(), getAddress(), false, !isConnPassively);
        }
    }

    @Override
    public boolean isConnected() {
        // Connected if either stack is connected, whereas isDisconnected requires both stacks to
        // be disconnected.
        return getClImpl().isConnected() || super.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return getClImpl().isConnecting() || super.isConnecting();
    }

    @Override
    public boolean isDisconnected() {
        return getClImpl().isDisconnected() && super.isDisconnected();
    }
    
    @Override
    public boolean isDisconnectPassively() {
        // Passive only when both stacks report a passive disconnect.
        return getClImpl().isDisconnectPassively() && super.isDisconnectPassively();
    }

    @Override
    public boolean connect(String name, String addr, boolean autoConnect,
            boolean actively) {
        boolean result = false;
        
        // Only one stack is attempted; since result starts false, |= just passes that stack's
        // return value through.
        if (isOnlyCl()) {
            result |= getClImpl().connect(name, addr, autoConnect, actively);
        }
        else {
            result |= super.connect(name, addr, autoConnect, actively);
        }
        
        return result;
    }
    
    @Override
    public void disconnect(boolean passive) {
        // Disconnects both stacks so that a link on either one is dropped whatever the type.
        super.disconnect(passive);
        getClImpl().disconnect(passive);
    }

    @Override
    public boolean readCharac() {
        return isOnlyCl() ? getClImpl().readCharac() : super.readCharac();
    }

    @Override
    public boolean readCharac(String gattServiceUUID, String gattCharaUUID) {
        return isOnlyCl() ? getClImpl().readCharac(gattServiceUUID, gattCharaUUID)
                : super.readCharac(gattServiceUUID, gattCharaUUID);
    }
    
    @Override
    public boolean writeCharac(byte[] value) {
        return isOnlyCl() ? getClImpl().writeCharac(value) : super.writeCharac(value);
    }

    @Override
    public boolean writeCharac(String gattServiceUUID, String gattCharaUUID, byte[] value) {
        return isOnlyCl() ? getClImpl().writeCharac(gattServiceUUID, gattCharaUUID, value)
                : super.writeCharac(gattServiceUUID, gattCharaUUID, value);
    }
    
    @Override
    public boolean notifiCharac(boolean enabled) {
        return isOnlyCl() ? getClImpl().notifiCharac(enabled) : super.notifiCharac(enabled);
    }

    @Override
    public boolean notifiCharac(String gattServiceUUID, String gattCharaUUID, boolean enabled) {
        return isOnlyCl() ? getClImpl().notifiCharac(gattServiceUUID, gattCharaUUID, enabled)
                : super.notifiCharac(gattServiceUUID, gattCharaUUID, enabled);
    }

    @Override
    public int getProperties(String gattServiceUUID, String gattCharaUUID) {
        return isOnlyCl() ? getClImpl().getProperties(gattServiceUUID, gattCharaUUID)
                : super.getProperties(gattServiceUUID, gattCharaUUID);
    }
    
    @Override
    public List<ZBluetoothDevice> getScanedDevices() {
        return isOnlyCl() ? getClImpl().getScanedDevices() : super.getScanedDevices();
    }

    @Override
    public Map<String, List<String>> getGattUUIDs() {
        return isOnlyCl() ? getClImpl().getGattUUIDs() : super.getGattUUIDs();
    }

}
