/*
 * Declares an empty package-private final class with no members.
 */
package com.lanmerel.scklib.protocol.sck;

final class ProtocolHull {
}
