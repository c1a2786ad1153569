package org.melneria.ble;

import java.util.List;
import java.util.Map;

import org.melneria.ble.inf.ZBluetoothListener;

/**
 * Contract for the bound Bluetooth service object; ZAbsBluetooth only calls it after the service
 * has connected and initialize() returned true.
 */
public interface IZBluetooth extends IZBluetoothBase {

    /**
     * Returning false makes the wrapper drop the service, so every later call through the wrapper
     * becomes a no-op or default.
     */
    boolean initialize();

    /**
     * Called from the wrapper when the service disconnects, just before its reference is cleared.
     */
    void close();

    /**
     * The wrapper passes its stored listener here both on bind and on every later setListener
     * call, so null may arrive.
     */
    void setListener(ZBluetoothListener listener);

    /**
     * get name of the bluetooth device
     *
     * @return
     */
    String getName();

    /**
     * get address of the bluetooth device
     *
     * @return
     */
    String getAddress();

    /**
     * get scanned devices
     *
     * @return
     */
    List<ZBluetoothDevice> getScanedDevices();

    /**
     * get service uuid and characteristic uuid from the bluetooth device
     *
     * @return
     */
    Map<String, List<String>> getGattUUIDs();

    /**
     * notification to the characteristic of the service
     *
     * @param serviceUUID
     * @param characUUID
     * @param enabled
     *
     * @return true(success) or false(failed)
     */
    boolean notifiCharac(String serviceUUID, String characUUID, boolean enabled);

    /**
     * notification to all the characteristic
     *
     * @param enabled
     *
     * @return true(success) or false(failed)
     */
    boolean notifiCharac(boolean enabled);

    /**
     * read from all the characteristic on the ANY service
     *
     * @return
     */
    boolean readCharac();

    /**
     * read from the characteristic on the service
     *
     * @param serviceUUID
     * @param characUUID
     *
     * @return true(success) or false(failed)
     */
    boolean readCharac(String serviceUUID, String characUUID);

    /**
     * write to the characteristic on the ANY service
     *
     * @param data
     *
     * @return true(success) or false(failed)
     */
    boolean writeCharac(byte[] data);

    /**
     * Enable or disable auto reading from the characteristic
     *
     * @param enabled
     *
     * @return true(success) or false(failed)
     */
    boolean setReadData(boolean enabled);

    /**
     * get properties from the characteristic on the service
     *
     * @param serviceUUID
     * @param characUUID
     *
     * @return
     */
    int getProperties(String serviceUUID, String characUUID);
}
