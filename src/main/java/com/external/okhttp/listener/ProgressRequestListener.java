/*
 * Callback for request progress, given bytesWrite, contentLength and a done flag.
 */
package com.external.okhttp.listener;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWrite, long contentLength, boolean done);
}
