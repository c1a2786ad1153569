/*
 * Holds the command and status of a device sleep or shutdown reply and defines three request codes
 * as static constants; nothing in this class compares cmd or status against them.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ControlDevCloseResp {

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

    /**
     * 0退出睡眠（唤醒）
     */
    public final static int EXIT_SLEEP = 0;
    /**
     * 8请求强制关机（不须用户确认）
     */
    public final static int NORMAL_SLEEP = 8;
    /**
     * 15 请求强制关机(断电,不须用户确认)
     */
    public final static int FORCE_SLEEP = 15;

}
