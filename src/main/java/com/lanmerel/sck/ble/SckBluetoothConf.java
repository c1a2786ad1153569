/*
 * An empty subclass that adds nothing to ZBluetoothConf.
 */
package com.lanmerel.sck.ble;

import org.melneria.ble.action.ZBluetoothConf;

public class SckBluetoothConf extends ZBluetoothConf{
}
