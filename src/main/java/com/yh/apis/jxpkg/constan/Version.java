/*
 * Holds a single version constant, the byte value 1.
 */
package com.yh.apis.jxpkg.constan;

public class Version {
    public static final byte Version_JX_Main = 0x1;
}
