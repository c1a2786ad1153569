package org.melneria.ble;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan results without duplicates (by address); a known device only has its RSSI refreshed.
 */
class ZBluetoothDevicePot {
    private final List<ZBluetoothDevice> mDevices = new ArrayList<ZBluetoothDevice>();

    /** @return true when the device is new or its RSSI changed */
    synchronized boolean add(ZBluetoothDevice device) {
        for (ZBluetoothDevice known : mDevices) {
            // Matched by address, not by object, so a fresh scan result updates the existing
            // entry.
            if (known.getAddress().equals(device.getAddress())) {
                if (known.getRssi() == device.getRssi()) {
                    return false;
                }
                // Updated in place. Lists already returned share this object and see the new RSSI.
                known.setRssi(device.getRssi());
                return true;
            }
        }
        mDevices.add(device);
        return true;
    }

    synchronized void clear() {
        mDevices.clear();
    }

    synchronized List<ZBluetoothDevice> getListDevices() {
        // Returns a copy, so callers can iterate while scans keep adding.
        return new ArrayList<ZBluetoothDevice>(mDevices);
    }
}
