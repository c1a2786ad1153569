/*
 * Uploads one file as a single multipart form part and posts it through the inherited
 * deliveryResult in network-only mode. When a listener is given, the body is first wrapped so the
 * listener can follow upload progress.
 */
package com.lanmerel.jiaxin_v2.net.http.delegate;

import com.external.okhttp.helper.ProgressHelper;
import com.external.okhttp.listener.ProgressRequestListener;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.lanmerel.jiaxin_v2.net.http.HttpGetDataMode;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;

import java.io.File;

/**
 * multipart 文件上传，可带上传进度。
 */
public class UploadDelegate extends BaseDelegate {
    private OkHttpClient mClient = null;

    public UploadDelegate(OkHttpClient client) {
        super();
        mClient = client;
    }

    public void postAsyn(String url, String fileKey, File file, ResultCallback callback, Object tag,
                         ProgressRequestListener progressListener) {
        // The part is always typed as octet-stream and is named after the file, under the form
        // field fileKey.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart(fileKey, file.getName(), fileBody).build();
        if (progressListener != null) {
            // The listener wraps the finished multipart body, not the bare file part.
            body = ProgressHelper.addProgressRequestListener(body, progressListener);
        }
        Request request = new Request.Builder().url(url).post(body).tag(tag).build();
        deliveryResult(mClient, callback, request, HttpGetDataMode.MODE_NET_ONLY);
    }
}
