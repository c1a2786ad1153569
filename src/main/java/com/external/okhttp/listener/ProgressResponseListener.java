/*
 * Callback for response progress, given bytesRead, contentLength and a done flag.
 */
package com.external.okhttp.listener;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
