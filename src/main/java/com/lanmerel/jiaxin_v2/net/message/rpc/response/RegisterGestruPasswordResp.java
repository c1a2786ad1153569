/*
 * Carries one gesture string from an RPC reply.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class RegisterGestruPasswordResp {
    private String gesture;
    public RegisterGestruPasswordResp(){
        
    }
    public RegisterGestruPasswordResp(String msg) {
        super();
        this.gesture = msg;
    }

    /**
     * The msg accessors and the constructor argument read and write the gesture field; with the
     * no-argument constructor it stays null.
     */
    public String getMsg() {
        return gesture;
    }

    public void setMsg(String msg) {
        this.gesture = msg;
    }
}
