/*
 * Holds the car id returned by a delete-car reply, via plain accessors.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class DeleteCarResp {

    private int cid;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }
}
