/*
 * Runs one HTTP request per call on an AsyncTask. Each task is registered with BaseApplication
 * before it runs and removed when it finishes. doInBackground sends the request and returns the
 * body text, or null on any exception. onPostExecute then calls the listener with 0 for a body or
 * -1 for null.
 */
package com.framework.net;

import android.content.Context;
import android.os.AsyncTask;

import com.framework.base.BaseApplication;
import com.framework.util.Log_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 后台发送HTTP请求, 在主线程把返回的字符串交给监听器(出错时结果为null, iError为-1)
 */
public class AsyncTaskUtil {

    public static void sendGet(String url, OnResultListener listener, Context context) {
        start(new HttpTask(url, null, false, listener));
    }

    public static void sendPost(String url, Map<String, String> params, OnResultListener listener, Context context) {
        start(new HttpTask(url, params, true, listener));
    }

    private static void start(HttpTask task) {
        // Registered before execute, so BaseApplication holds every running task.
        BaseApplication.getInstance().addAsyncTask(task);
        // AsyncTask requires execute() to be called on the main thread.
        task.execute();
    }

    private static class HttpTask extends AsyncTask<Void, Void, String> {
        private final String url;
        private final Map<String, String> params;
        private final boolean post;
        private final OnResultListener listener;

        HttpTask(String url, Map<String, String> params, boolean post, OnResultListener listener) {
            this.url = url;
            this.params = params;
            this.post = post;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // 15000 ms each for connecting and for reading.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (post) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    StringBuilder body = new StringBuilder();
                    // With null params the POST is sent with an empty body.
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            if (body.length() > 0) body.append('&');
                            // Form encoding; for example, {a: "x y"} becomes a=x+y. A null key or
                            // value throws here, and the request then ends with a null result.
                            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                        }
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                }
                // HttpURLConnection throws here for an error status of 400 or more, so those
                // requests also end with null.
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // The loop ends when read returns -1 at end of stream.
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                in.close();
                // Always decoded as UTF-8, whatever charset the response declares.
                return bos.toString("UTF-8");
            } catch (Exception e) {
                Log_2.e("AsyncTaskUtil", url + " : " + e);
                return null;
            } finally {
                // Disconnects on success and on failure.
                if (conn != null) conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Removed before the callback, so an exception from the listener cannot leave the task
            // registered.
            BaseApplication.getInstance().removeAsyncTask(this);
            try {
                // An empty body gives "" with code 0; only a failure gives null with -1.
                listener.onGetResult(result, result == null ? -1 : 0);
            } catch (Exception e) {
                // Exceptions from the listener are logged here and go no further.
                Log_2.e("AsyncTaskUtil", "onGetResult: " + e);
            }
        }
    }
}
