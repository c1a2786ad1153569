/*
 * Turns a JSON string, form parameters or a file into an OkHttp request body and sends it as a
 * POST through one private helper. That helper builds the request and hands it to the inherited
 * deliveryResult in network-only mode, and the callback receives the outcome from there.
 */
package com.lanmerel.jiaxin_v2.net.http.delegate;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.lanmerel.jiaxin_v2.net.http.HttpGetDataMode;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;

import java.io.File;

/**
 * POST 请求：字符串(JSON)正文、表单、带类型的文件正文。
 */
public class PostDelegate extends BaseDelegate {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient mClient = null;

    public PostDelegate(OkHttpClient client) {
        super();
        mClient = client;
    }

    public void postAsyn(String url, String bodyStr, ResultCallback callback) {
        // A null body string is sent as an empty JSON body instead of being passed to
        // RequestBody.create.
        post(url, RequestBody.create(MEDIA_TYPE_JSON, bodyStr == null ? "" : bodyStr), callback, null);
    }

    public void postFormAsyn(String url, Param[] params, ResultCallback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Param param : params) {
                // Null values become empty strings, so every key still appears in the form. A null
                // params array yields an empty form.
                builder.add(param.key, param.value == null ? "" : param.value);
            }
        }
        post(url, builder.build(), callback, null);
    }

    public void postAsynWithMediaType(String url, File file, MediaType type, ResultCallback callback, Object tag) {
        // Only this variant sets a request tag; the other two pass null.
        post(url, RequestBody.create(type, file), callback, tag);
    }

    private void post(String url, RequestBody body, ResultCallback callback, Object tag) {
        Request request = new Request.Builder().url(url).post(body).tag(tag).build();
        deliveryResult(mClient, callback, request, HttpGetDataMode.MODE_NET_ONLY);
    }
}
