/*
 * Holds an engine-control reply with command, status and rev, each set and read through plain
 * accessors.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ControlCarEngineResp {

    private int cmd;
    private int status;
    //非零表示遥控熄火成功，并且值为此次遥控发动机时的发动机转速
    private int rev;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public int getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }

    public int getRev() {
        return rev;
    }

    /**
     * True only when status is 1; rev is not consulted, so a nonzero rev with status 2 still
     * yields false.
     */
    public boolean getEngineCmdState() {
        return this.status == 1 ? true : false;
    }

}
