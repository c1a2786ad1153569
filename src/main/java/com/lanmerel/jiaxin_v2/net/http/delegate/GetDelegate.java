/*
 * Builds and runs HTTP GET requests. Synchronous calls return the OkHttp Response or its body
 * text. Asynchronous calls go through BaseDelegate.deliveryResult. The HttpGetDataMode sets the
 * cache policy for each request: cache-only forces the cache, and net-only goes to the network
 * instead of serving a stored copy. Cache-plus-net sends two requests, one to the cache and one to
 * the network, so one getAsyn call can produce two callbacks. DEFAULT adds no cache control, which
 * leaves OkHttp's normal caching. mReadDataMode, set through setReadDataType, is used only by the
 * shortest getAsyn overload.
 */
package com.lanmerel.jiaxin_v2.net.http.delegate;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lanmerel.jiaxin_v2.net.http.HttpGetDataMode;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class GetDelegate extends BaseDelegate {
    private OkHttpClient mClient = null;
    /**
     * Starts as DEFAULT. buildGetRequest adds no cache header for that mode.
     */
    private HttpGetDataMode mReadDataMode = HttpGetDataMode.DEFAULT;

    public GetDelegate(OkHttpClient client) {
        super();
        mClient = client;
    }

    /**
     * Affects only later getAsyn(url, callback) calls. Every other overload takes the mode as an
     * argument.
     */
    public void setReadDataType(HttpGetDataMode Type) {
        mReadDataMode = Type;
    }

    /**
     * 同步获取Get数据
     *
     * @param url
     * @param cacheOrNet
     * @return
     * @throws IOException
     */
    public Response get(String url, HttpGetDataMode cacheOrNet) throws IOException {
        return get(url, null, cacheOrNet);
    }

    /**
     * 同步获取Get数据
     *
     * @param url
     * @param tag
     * @param cacheOrNet
     * @return
     * @throws IOException
     */
    public Response get(String url, Object tag, HttpGetDataMode cacheOrNet) throws IOException {
        Request request = buildGetRequest(url, tag, cacheOrNet);
        return get(request);
    }

    /**
     * 同步获取Get数据
     *
     * @param request
     * @return
     * @throws IOException
     */
    public Response get(Request request) throws IOException {
        Call call = mClient.newCall(request);
        // execute blocks the calling thread until the response headers arrive. On Android, calling
        // it on the main thread raises a network-on-main-thread error.
        Response execute = call.execute();
        return execute;
    }

    /**
     * 同步获取String数据
     *
     * @param url
     * @param cacheOrNet
     * @return
     * @throws IOException
     */
    public String getAsString(String url, HttpGetDataMode cacheOrNet) throws IOException {
        return getAsString(url, null, cacheOrNet);
    }

    /**
     * 同步获取String数据
     *
     * @param url
     * @param tag
     * @param cacheOrNet
     * @return
     * @throws IOException
     */
    public String getAsString(String url, Object tag, HttpGetDataMode cacheOrNet) throws IOException {
        Response execute = get(url, tag, cacheOrNet);
        // Reads the whole body as text without checking the status code, so the body of an error
        // response is returned like any other.
        return execute.body().string();
    }

    /**
     * 异步Get获取数据
     *
     * @param url
     * @param callback
     */
    public void getAsyn(String url, final ResultCallback callback) {
        getAsyn(url, callback, null, mReadDataMode);
    }

    /**
     * 异步Get获取数据
     *
     * @param url
     * @param callback
     * @param cacheOrNet
     */
    public void getAsyn(String url, final ResultCallback callback, HttpGetDataMode cacheOrNet) {
        getAsyn(url, callback, null, cacheOrNet);
    }

    /**
     * 异步Get获取数据
     *
     * @param url
     * @param callback
     * @param tag
     * @param cacheOrNet
     */
    public void getAsyn(String url, final ResultCallback callback, Object tag, HttpGetDataMode cacheOrNet) {
        // Enqueues two calls: first a cache-only one, then a network one, each reporting its own
        // mode to onAfter. Both are asynchronous, so their completion order is not fixed. The
        // callback may get onResponse twice, or an onError for a missing cache plus the network
        // result.
        if(cacheOrNet == HttpGetDataMode.MODE_CACHE_NET){
            Request request1 = buildGetRequest(url, tag,HttpGetDataMode.MODE_CACHE_ONLY);
            deliveryResult(mClient, callback, request1, HttpGetDataMode.MODE_CACHE_ONLY);

            Request request2 = buildGetRequest(url, tag, HttpGetDataMode.MODE_NET_ONLY);
            deliveryResult(mClient, callback, request2, HttpGetDataMode.MODE_NET_ONLY);
        }
        else{
            Request request = buildGetRequest(url, tag, cacheOrNet);
            deliveryResult(mClient, callback, request, cacheOrNet);
        }
    }

    /**
     * 组合get的请求
     *
     * @param url
     * @param tag
     * @param cacheOrNet
     * @return
     */
    private Request buildGetRequest(String url, Object tag, HttpGetDataMode cacheOrNet) {
        Request.Builder builder = new Request.Builder().url(url);

        // FORCE_CACHE never touches the network. A missing entry yields a 504, which
        // deliveryResult turns into an error.
        if (cacheOrNet == HttpGetDataMode.MODE_CACHE_ONLY) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        } else if (cacheOrNet == HttpGetDataMode.MODE_NET_ONLY) {
            // noCache makes OkHttp fetch from the network instead of serving a stored copy. The
            // maxAge and maxStale values of 60*60*24*30 = 2,592,000 seconds (30 days) are sent
            // along as request headers.
            CacheControl.Builder cBuilder = new CacheControl.Builder();
            cBuilder = cBuilder.maxAge(60 * 60 * 24 * 30, TimeUnit.SECONDS);
            cBuilder = cBuilder.maxStale(60 * 60 * 24 * 30, TimeUnit.SECONDS);
            cBuilder.noCache();
            CacheControl control = cBuilder.build();
            builder.cacheControl(control);
        }

        // The tag is attached only when one is given, which lets callers identify or cancel the
        // call by it.
        if (tag != null) {
            builder.tag(tag);
        }

        return builder.build();
    }
}
