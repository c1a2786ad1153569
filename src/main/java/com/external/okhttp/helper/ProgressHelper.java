/*
 * Adds byte-count progress reporting to OkHttp bodies by wrapping them. For responses, a cloned
 * client gets a network interceptor that swaps each response body for a ProgressResponseBody.
 * Reading that body through source() counts bytes as they arrive. For requests, the caller sends
 * the returned ProgressRequestBody in place of its own body. Its writeTo passes the delegate's
 * output through a counting sink. Each running total lives in the anonymous forwarding source or
 * sink, so it starts at zero for every body.
 */
package com.external.okhttp.helper;

import com.external.okhttp.listener.ProgressRequestListener;
import com.external.okhttp.listener.ProgressResponseListener;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给 OkHttp 的请求/响应正文加进度回调。
 */
public class ProgressHelper {

    /** 返回一个克隆的客户端，其响应正文在读取时报告进度。 */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressResponseListener listener) {
        // The interceptor is added to this clone and not to the client passed in.
        OkHttpClient clone = client.clone();
        clone.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                // Status and headers come from the real response; only the body is replaced with
                // the counting wrapper.
                return original.newBuilder().body(new ProgressResponseBody(original.body(), listener)).build();
            }
        });
        return clone;
    }

    /**
     * Progress is reported only if the caller sends the returned body instead of the original one.
     */
    public static ProgressRequestBody addProgressRequestListener(RequestBody body, ProgressRequestListener listener) {
        return new ProgressRequestBody(body, listener);
    }

    public static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressResponseListener listener;
        /**
         * Created once and then reused, so repeated source() calls share one buffer and one
         * running total.
         */
        private BufferedSource source;

        public ProgressResponseBody(ResponseBody body, ProgressResponseListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() throws IOException {
            if (source == null) {
                // A second wrapper would restart its count at zero while reading the same
                // underlying stream.
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // End of stream (-1) adds nothing, so total stays the real byte count. For
                        // example, a 100-byte body read as 60, then 40, then -1 reports
                        // (60,100,false), (100,100,false), (100,100,true).
                        total += read != -1 ? read : 0;
                        // contentLength is asked again on every read; OkHttp gives -1 when the
                        // length is unknown.
                        listener.onResponseProgress(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }

    public static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressRequestListener listener;

        public ProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once, before writing. Done is reported when written reaches it;
            // for example, a 10-byte body written in one chunk reports (10,10,true).
            final long length = contentLength();
            // The delegate writes into this buffered sink, so the counter sees the chunks the
            // buffer emits, not the delegate's own write calls.
            BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onRequestProgress(written, length, written == length);
                }
            });
            body.writeTo(progressSink);
            // Without this flush, bytes still held in progressSink never reach the real sink and
            // the last progress call is never made.
            progressSink.flush();
        }
    }
}
