/*
 * Callback interface through which protocol code reports warning and error messages as strings.
 */
package com.lanmerel.scklib.protocols;

public interface CProtocolInf {
	
	public void logCProtocolWarn(String msg);
	public void logCProtocolError(String msg);
}
