/*
 * Holds two attribute UUID strings as public static fields, readable anywhere without an instance.
 */
package org.melneria.ble;

/**
 * Standard GATT attribute UUIDs.
 */
public class ZBluetoothLeGattAttributes {
    public static String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
