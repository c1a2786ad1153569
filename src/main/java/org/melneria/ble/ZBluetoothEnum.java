package org.melneria.ble;

/**
 * Bluetooth transport selection: both, classic only, LE only.
 */
public enum ZBluetoothEnum {
    /**
     * Each constant carries its own number, so reordering the constants does not change what
     * getType returns.
     */
    ALL(0), ONLY_CL(1), ONLY_LE(2);

    private final int type;

    ZBluetoothEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
