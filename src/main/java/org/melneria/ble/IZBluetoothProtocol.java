/*
 * Declares packing of outgoing data and unpacking of incoming data.
 */
package org.melneria.ble;

public interface IZBluetoothProtocol {

    void clear();

    byte[] pack2Write(byte[] data);

    byte[] unpack2Read(byte[] data);

    byte[] unpack2Read(byte[] data, int remove);
}
