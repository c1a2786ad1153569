/*
 * Wraps an error text given at construction; getErrMsg returns it unchanged.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ErrorResp {

    private String error;

    public ErrorResp(String error) {
        this.error = error;
    }

    public String getErrMsg(){
        return error;
    }
}
