/*
 * Shared base for the HTTP delegates. It runs an OkHttp call asynchronously and turns the body
 * into a raw String or a Gson-parsed object, depending on the callback's mType. It then hands the
 * outcome to the callback on the Android main thread. deliveryResult calls onBefore on the
 * caller's thread and enqueues the call. The network thread reads the body, and
 * sendSuccessResultCallback or sendFailedStringCallback posts onResponse or onError, then onAfter,
 * through a Handler bound to the main Looper. Each instance creates its own Gson and Handler in
 * the constructor.
 */
package com.lanmerel.jiaxin_v2.net.http.delegate;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.framework.util.JXLogger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lanmerel.jiaxin_v2.net.http.HttpGetDataMode;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;

import java.io.IOException;

public class BaseDelegate {
    /** Response callback with default implementation */
    private static final ResultCallback<String> DEFAULT_RESULT_CALLBACK = new ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String response) {

        }
    };

    private Gson mGson = null;
    private Handler mDelivery = null;

    public BaseDelegate() {
        mGson = new Gson();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 处理返回结果
     *
     * @param client
     * @param callback
     * @param request
     * @param cacheOrNet
     */
    protected void deliveryResult(OkHttpClient client, ResultCallback callback, final Request request, final HttpGetDataMode cacheOrNet) {
        // A null callback is swapped for the shared no-op instance, so the request still runs but
        // its result is dropped.
        if (callback == null) callback = DEFAULT_RESULT_CALLBACK;
        // Copied into a final local because callback is reassigned above, and the anonymous
        // Callback below can only capture a final variable.
        final ResultCallback resCallBack = callback;

        // Runs synchronously on the caller's thread, before the request is enqueued.
        callback.onBefore(request);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendFailedStringCallback(request, e, resCallBack, cacheOrNet);
            }

            @Override
            public void onResponse(Response response) {
                // With FORCE_CACHE and no usable cached entry, OkHttp answers 504. In cache-only
                // mode this is sent to onFailure as a missing-cache error instead of being parsed
                // as a body.
                if (cacheOrNet == HttpGetDataMode.MODE_CACHE_ONLY
                        && !response.isSuccessful() && response.code() == 504) {
                    onFailure(response.request(), new IOException("缓存不存在"));
                    return;
                }
                try {
                    // Reads the whole body into memory. It can be consumed only once, and an
                    // IOException here is caught below.
                    final String string = response.body().string();

                    JXLogger.kLog().e("http数据返回日志：" + string);

                    // mType picks the path: a String callback gets the raw text, and any other
                    // type is parsed by Gson into that type. For example, a callback typed GpsData
                    // receives a GpsData object.
                    if (resCallBack.mType == String.class) {
                        sendSuccessResultCallback(string, resCallBack, cacheOrNet);
                    } else {
                        // Text that is not valid JSON for mType throws JsonParseException, which
                        // is handled below. An empty body makes Gson return null, which is then
                        // delivered as a success.
                        Object o = mGson.fromJson(string, resCallBack.mType);
                        sendSuccessResultCallback(o, resCallBack, cacheOrNet);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, resCallBack, cacheOrNet);
                    Log.e("http数据返回日志", "IOException错误");
                } catch (JsonParseException e)//Json解析的错误
                {
                    sendFailedStringCallback(response.request(), e, resCallBack, cacheOrNet);
                    Log.e("http数据返回日志", "Json解析错误");
                } catch (Exception e) {
                    sendFailedStringCallback(response.request(), e, resCallBack, cacheOrNet);
                    Log.e("http数据返回日志", "Exception错误");
                }
            }
        });
    }

    /**
     * Posts to the main thread so that onError and then onAfter run in that order on the UI
     * thread, never on OkHttp's worker thread.
     */
    protected void sendFailedStringCallback(final Request request, final Exception e, final ResultCallback callback, final HttpGetDataMode cacheOrNet) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter(cacheOrNet);
            }
        });
    }

    /**
     * object is either the raw String or the parsed value. onAfter runs right after onResponse in
     * the same posted task, with the mode this request was built for.
     */
    protected void sendSuccessResultCallback(final Object object, final ResultCallback callback, final HttpGetDataMode cacheOrNet) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter(cacheOrNet);
            }
        });
    }

    /**
     * Key-value http 参数键值类
     */
    public static class Param {
        /**
         * The fields are package-private, so only classes in this package can read key and value.
         */
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
