/*
 * Public subclass of the package-private constants class, giving outside callers access to its
 * constants.
 */
package com.lanmerel.scklib.protocol.sck;

public class SckProtocol extends ProtocolConst {
}
