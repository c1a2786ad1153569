/*
 * Single entry point for sending an outgoing raw byte array.
 */
package com.external.yhble.inf;

public interface ISendProtocolCtrl {
    public void sendData(byte[] data);
}
