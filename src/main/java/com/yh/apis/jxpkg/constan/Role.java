/*
 * Byte codes for a packet's role field; Generals stamps ROLE_SERVER on the test packet it builds.
 */
package com.yh.apis.jxpkg.constan;

public final class Role {
    public static final byte ROLE_UNKNOW = 0x00;
    public static final byte ROLE_PHONE = 0x01;
    public static final byte ROLE_DEVICE = 0x02;
    public static final byte ROLE_SERVER = 0x03;
    public static final byte ROLE_PUBLIC = 0x04;
    public static final byte ROLE_CAR = 0x05;
    public static final byte ROLE_INNER_EXCHANGE = (byte) 0xA1;
}
