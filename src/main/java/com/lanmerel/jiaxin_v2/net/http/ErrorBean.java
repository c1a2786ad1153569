/*
 * Holds one error message string, set in the constructor, returned by getErrMsg and printed by
 * toString.
 */
package com.lanmerel.jiaxin_v2.net.http;

public class ErrorBean {
    private String error;

    public ErrorBean(String error) {
        this.error = error;
    }

    public String getErrMsg() {
        return error;
    }

    @Override
    public String toString() {
        return "ErrorBean{" +
                "error='" + error + '\'' +
                '}';
    }
}
