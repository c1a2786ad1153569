/*
 * Holds the two ints cid and kid from an RPC reply, each 0 until its setter is called, with plain
 * getters and setters.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class RemoveAuthorizeResp {
    private int cid;    
    private int kid;
    
    public void setCid(int cid) {
        this.cid = cid;
    }
    
    public void setKid(int kid) {
        this.kid = kid;
    }
    
    public int getCid() {
        return cid;
    }
    
    public int getKid() {
        return kid;
    }
}
