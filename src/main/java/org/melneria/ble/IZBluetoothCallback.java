/*
 * Callbacks for scan state, connection state, service discovery and characteristic read and write
 * results; read and write each have one overload taking raw bytes and one taking a string.
 */
package org.melneria.ble;

interface IZBluetoothCallback {

    void onScanStateStarted();

    void onScanStateRefresh();

    void onScanStateStop();

    void onScanStateDiscovered(boolean has);

    void onConnStateConnect(boolean success, boolean event);

    void onConnStateDisconnect(boolean passive, boolean event);

    void onConnStateReady();

    void onServicesDiscovered(boolean success);

    void onCharacteristicRead(boolean success, byte[] data);

    void onCharacteristicWrite(boolean success, byte[] data);

    void onCharacteristicRead(boolean success, String equalityFilter);

    void onCharacteristicWrite(boolean success, String equalityFilter);
}
