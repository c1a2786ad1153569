/*
 * Thrown by SckBluetooth for a missing instance, context or listener; it is unchecked, because
 * those methods declare no throws clause.
 */
package com.lanmerel.sck.ble;

import org.melneria.ble.exception.ZBluetoothIllegalException;

public class SckBluetoothException extends ZBluetoothIllegalException {

	private static final long serialVersionUID = 1L;

	public SckBluetoothException(String message) {
		super(message);
	}

	public SckBluetoothException(Class<?> cls) {
		super(cls);
	}

}
