/*
 * Keeps the OkHttpClient it is given and adds no request methods or certificate settings of its
 * own.
 */
package com.lanmerel.jiaxin_v2.net.http.delegate;

import com.squareup.okhttp.OkHttpClient;

/**
 * https 设置的位置；OkHttpManage 只创建它，客户端沿用系统默认的证书校验。
 */
public class HttpsDelegate extends BaseDelegate {
    private OkHttpClient mClient = null;

    public HttpsDelegate(OkHttpClient client) {
        super();
        mClient = client;
    }
}
