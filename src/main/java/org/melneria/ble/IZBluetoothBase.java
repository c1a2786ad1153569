package org.melneria.ble;

import android.content.Context;

/**
 * Operations the wrapper forwards to the bound service; when no service is bound the wrapper
 * returns fixed defaults instead.
 */
public interface IZBluetoothBase {

    /**
     * valid status of this class
     *
     * @return valid true, otherwise false
     */
    boolean isValid();

    /**
     * Set BluetoothType<br/>
     * MUST do this before <b>startScanning</b>
     *
     * @param type
     */
    void setBluetoothType(ZBluetoothEnum type);

    /**
     * Get BluetoothType
     *
     */
    ZBluetoothEnum getBluetoothType();

    /**
     * get connection status
     *
     * @return connected true, otherwise false
     */
    boolean isConnected();

    /**
     * get connection status
     *
     * @return connecting true, otherwise false
     */
    boolean isConnecting();

    /**
     * get connection status
     *
     * @return disconnected true, otherwise false
     */
    boolean isDisconnected();

    /**
     * get connection status
     *
     * @return passive true, otherwise false
     */
    boolean isDisconnectPassively();

    /**
     * start scanning for nearby bluetooth devices.
     */
    void startScanning();

    /**
     * stop scanning
     */
    void stopScanning();

    /**
     * @param name
     * @param address
     * @param autoConnect
     * @param actively
     */
    boolean connect(String name, String address, boolean autoConnect, boolean actively);

    /**
     * disconnect
     *
     * @param passive
     *            true, otherwise false
     */
    void disconnect(boolean passive);
    /**
     *
     * @param serviceUUID
     * @param characUUID
     * @param data
     * @return
     */
    boolean writeCharac(String serviceUUID, String characUUID, byte[] data);

    /**
     * terminate this class
     */
    void terminate(Context context);

}
