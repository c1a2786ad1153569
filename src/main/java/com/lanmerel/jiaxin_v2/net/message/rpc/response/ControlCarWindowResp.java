/*
 * Holds a window-control reply with command, status and a window state value.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ControlCarWindowResp {

    private int cmd;
    private int status;

    private int state;


    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    /**
     * True only when status is exactly 1; the state value is not consulted.
     */
    public boolean getWindowCmdState() {
        return this.status == 1 ? true : false;
    }

}
