/*
 * Argument exception whose message constructors append the method name found at index 1 of the
 * current thread's stack trace.
 */
package org.melneria.ble.exception;

public class ZBluetoothIllegalException extends IllegalArgumentException {
	private static final long serialVersionUID = 1L;

	public ZBluetoothIllegalException() {
		super();
	}

	public ZBluetoothIllegalException(String message) {
		super(message + " (Error from " + Thread.currentThread().getStackTrace()[1].getMethodName() + ")");
	}

	public ZBluetoothIllegalException(Class<?> clazz) {
		// Given String.class, the message starts "java.lang.String must not be null or invalid!".
		super(clazz.getName() + " must not be null or invalid! (Error from " + Thread.currentThread().getStackTrace()[1].getMethodName() + ")");
	}
}
