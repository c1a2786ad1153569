/*
 * Four fetch modes, each storing an int code (-1, 1, 2, 3) in mMode.
 */
package com.lanmerel.jiaxin_v2.net.http;

public enum HttpGetDataMode {

    DEFAULT(-1),
    MODE_NET_ONLY(1),
    MODE_CACHE_ONLY(2),
    MODE_CACHE_NET(3);

    private int mMode;

    HttpGetDataMode(int mode) {
        mMode = mode;
    }
}
