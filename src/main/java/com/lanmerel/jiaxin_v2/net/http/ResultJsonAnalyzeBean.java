/*
 * Generic result wrapper with an int status defaulting to 0, an error string, and typed data
 * defaulting to null.
 */
package com.lanmerel.jiaxin_v2.net.http;

public class ResultJsonAnalyzeBean<T> {
    public int status = 0;
    public String error;
    public T data = null;

    @Override
    public String toString() {
        // Prints status under the label "state".
        return "ResultJsonAnalyzeBean{" +
                "state=" + status +
                ", error=" + error +
                ", data=" + data +
                '}';
    }
}
