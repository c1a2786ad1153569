/*
 * Carries the integer success value of an add-authorization reply, stored and read as a plain int.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class AddAuthorizationResp {

    private int success;

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getSuccess() {
        return success;
    }

}
