/*
 * Holds the command and status of an alarm-control reply; getAlarmCmdState is true only when
 * status is exactly 1.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ControlCarAlarmResp {

    private int cmd;
    private int status;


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

    public boolean getAlarmCmdState() {

        return this.status == 1 ? true : false;


    }

}
