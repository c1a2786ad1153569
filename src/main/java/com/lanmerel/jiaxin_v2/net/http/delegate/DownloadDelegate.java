/*
 * Downloads a URL into a directory on disk asynchronously, skipping the HTTP cache, and reports
 * through the BaseDelegate posting helpers. On success, onResponse receives the saved file's
 * absolute path. On a network failure, an HTTP error code or a write error, onError receives the
 * exception. Both run on the main thread and both report MODE_CACHE_NET to onAfter. The saved file
 * takes its name from the text after the URL's last slash, and an existing file with that name is
 * overwritten. An optional progress listener changes which client the call is made on. The shorter
 * overloads pass null for the tag and the listener.
 */
package com.lanmerel.jiaxin_v2.net.http.delegate;

import com.external.okhttp.helper.ProgressHelper;
import com.external.okhttp.listener.ProgressResponseListener;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lanmerel.jiaxin_v2.net.http.HttpGetDataMode;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadDelegate extends BaseDelegate {
    /**
     * Client supplied by the constructor and used for every download made by this delegate.
     */
    private OkHttpClient mClient = null;

    public DownloadDelegate(OkHttpClient client) {
        super();
        mClient = client;
    }

    /**
     * 下载文件
     *
     * @param url
     * @param destFileDir
     * @param callback
     * @param tag
     * @param progressResponseListener
     */
    public void downloadAsyn(final String url,
                             final String destFileDir,
                             final ResultCallback callback,
                             Object tag,
                             ProgressResponseListener progressResponseListener) {
        // FORCE_NETWORK ignores any cached copy. The tag, when given, lets the call be identified
        // or cancelled by that tag through OkHttp.
        final Request request = new Request.Builder().cacheControl
                (CacheControl.FORCE_NETWORK).url(url).tag(tag)
                .build();

        Call call;
        //progressResponseListener not null add a networkInterceptors
        if (progressResponseListener != null) {
            // Without a listener the plain client is used and no progress is reported. With one,
            // the call comes from the client that ProgressHelper returns for it.
            call = ProgressHelper.addProgressResponseListener(mClient, progressResponseListener).newCall(request);
        } else {
            call = mClient.newCall(request);
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Connection failures reach onError through the same main-thread path as every
                // other outcome of this method.
                sendFailedStringCallback(request, e, callback, HttpGetDataMode.MODE_CACHE_NET);
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                // Each read copies at most 2048 bytes, so a 10,000-byte body needs at least five
                // reads before read returns -1.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-success code becomes an IOException before any file is opened. For
                    // example, a 404 reaches onError as "Unexpected code 404", and the stream
                    // opened above is closed in finally.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    File file = new File(destFileDir);
                    // The result of mkdirs is not checked. If the directory is still missing, the
                    // FileOutputStream below throws and the error goes to onError.
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    // Uses only the last path segment of the URL, so a URL ending in
                    // /files/app.apk saves as app.apk inside destFileDir. A query string stays in
                    // the name, so app.apk?v=2 is saved under exactly that text.
                    file = new File(file,getFileName(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    //如果下载文件成功，第一个参数为文件的绝对路径
                    sendSuccessResultCallback(file.getAbsolutePath(), callback, HttpGetDataMode.MODE_CACHE_NET);
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, callback, HttpGetDataMode.MODE_CACHE_NET);
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output close. Close errors are ignored because the result has
                    // already been posted.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }

                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    /**
     * Download with no tag and no progress reporting.
     */
    public void downloadAsyn(final String url, final String destFileDir, final ResultCallback callback) {
        downloadAsyn(url, destFileDir, callback, null, null);
    }

    /**
     * Download with progress reporting but no tag.
     */
    public void downloadAsyn(final String url, final String destFileDir, final ResultCallback callback, ProgressResponseListener progressResponseListener) {
        downloadAsyn(url, destFileDir, callback, null, progressResponseListener);
    }

    /**
     * Returns the text after the last '/', or the whole path when there is none. For example,
     * a/b/c.zip gives c.zip, and c.zip stays c.zip.
     */
    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }
}
