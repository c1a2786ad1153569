/*
 * Carries the command and status integers of an anti-hijack reply; both fields are public and also
 * have plain getters and setters.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class AntiHijackResp {
    public int cmd;
    public int status;

    public int getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
