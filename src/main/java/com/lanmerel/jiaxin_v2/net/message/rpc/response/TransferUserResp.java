/*
 * Holds the single int cid of an RPC reply, which is 0 until setCid is called.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class TransferUserResp {
    private int cid;

    public void setCid(int cid) {
        this.cid = cid;
    }
    
    public int getCid() {
        return cid;
    }
}
