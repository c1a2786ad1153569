/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanmerel.scklib.protocol.sck;

public class ProtocolManager {
}
