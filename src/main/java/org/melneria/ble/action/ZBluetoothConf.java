/*
 * Holds action and extra name constants; each value is this class's package name, a dot, then the
 * constant's own name.
 */
package org.melneria.ble.action;

public class ZBluetoothConf {
	/**
	 * Computed when the class loads, so moving the class to another package changes every key
	 * below; here ACTION_READY becomes org.melneria.ble.action.ACTION_READY.
	 */
	private static final String PACKAGE = ZBluetoothConf.class.getPackage().getName() + ".";
	public static final String ACTION_READY = PACKAGE + "ACTION_READY";
	public static final String ACTION_CONNECTED = PACKAGE + "ACTION_CONNECTED";
	public static final String ACTION_DISCONNECTED = PACKAGE + "ACTION_DISCONNECTED";
	public static final String ACTION_SCAN_STARTED = PACKAGE + "ACTION_SCAN_STARTED";
	public static final String ACTION_SCAN_DISCOVERY = PACKAGE + "ACTION_SCAN_DISCOVERY";
	public static final String ACTION_SCAN_STOP = PACKAGE + "ACTION_SCAN_STOP";

	public static final String ACTION_SERVICES_DISCOVERED = PACKAGE + "ACTION_SERVICES_DISCOVERED";
	public static final String ACTION_READ_STRING = PACKAGE + "ACTION_READ_STRING";
	public static final String ACTION_READ_DATA = PACKAGE + "ACTION_READ_DATA";

	/**
	 * Extra keys use the same prefix as the actions.
	 */
	public static final String EXTRA_DATA = PACKAGE + "EXTRA_DATA";
	public static final String EXTRA_DATA2 = PACKAGE + "EXTRA_DATA2";
}
