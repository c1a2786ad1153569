/*
 * Holds a trunk-control reply with command, status and trunk state; getTrunkCmdState reduces
 * status to a boolean and toString prints all three.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ControlCarTrunkResp {
    private int cmd;
    private int status;
    private int state;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 当前车辆尾厢的开起状态，非零表示已打开
     * @param state
     */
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
     * Looks only at status, so status 1 with state 0 is still true and any status other than 1
     * gives false.
     */
    public boolean getTrunkCmdState() {
        return this.status == 1 ? true : false;
    }

    @Override
    public String toString() {
        return "ControlCarTrunkResp{" +
                "cmd=" + cmd +
                ", status=" + status +
                ", state=" + state +
                '}';
    }
}
