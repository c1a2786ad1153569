/*
 * Pairs a BluetoothDevice with the last RSSI seen for it. The device is fixed at construction,
 * while setRssi lets code in this package refresh the signal value; name and address are read from
 * the device on each call.
 */
package org.melneria.ble;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned device and its signal strength.
 */
public class ZBluetoothDevice {
    private final BluetoothDevice device;
    private int rssi;

    public ZBluetoothDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
