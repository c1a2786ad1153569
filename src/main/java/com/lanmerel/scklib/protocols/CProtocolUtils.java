/*
 * Declares an empty public class with no members.
 */
package com.lanmerel.scklib.protocols;

public class CProtocolUtils{
}
