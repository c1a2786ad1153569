/*
 * Protocol version numbers 0 to 2. V_LATEST is defined as V2_SCK, so its value is 2.
 */
package com.lanmerel.scklib.protocol.version;

public class CProtocolVersion{
    public static final int DEFAULT   	= 0;
    public static final int V1_S_K      = 1;
    public static final int V2_SCK		= 2;
    public static final int V_LATEST = V2_SCK;
}
