/*
 * Holds a wake-up reply: command, status and a reason string that starts as "", so getReason gives
 * a non-null value until setReason is passed null.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ControlDevWakeUpResp {


    private int cmd;
    private int status;

    private String reason = "";
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }



    /**
     * True only when status is 1; reason is not consulted.
     */
    public boolean getTrunkCmdState() {
        return this.status == 1 ? true : false;
    }
}
