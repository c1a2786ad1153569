/*
 * Holds the reply to a batch of car commands: one status per command plus window, lock and trunk
 * states and engine speed. getGroupCmdStatusIsSuccess folds the status array into one verdict, and
 * toString prints every field for logs.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import java.util.Arrays;

public class ControlCarGroupCmdResp {

    private int cmd;
    //   各条指令的执行状态，1 为成功
    private int status[];

    private int winstate;
    private int lockstate;
    private int trunkstate;
    //  引擎转速
    private int engine_rev;

    public String error;

    @Override
    public String toString() {
        // Arrays.toString prints each status entry and prints null for a missing array, so logging
        // works even before status is set.
        return "ControlCarGroupCmdResp{" +
                "cmd=" + cmd +
                ", status=" + Arrays.toString(status) +
                ", winstate=" + winstate +
                ", lockstate=" + lockstate +
                ", trunkstate=" + trunkstate +
                ", engine_rev=" + engine_rev +
                ", error='" + error + '\'' +
                '}';
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setWinstate(int winstate) {
        this.winstate = winstate;
    }

    public void setLockstate(int lockstate) {
        this.lockstate = lockstate;
    }

    public int getWinstate() {
        return winstate;
    }

    public int getLockstate() {
        return lockstate;
    }

    public int getTrunkstate() {
        return trunkstate;
    }

    public int[] getStatus() {
        return status;
    }

    public void setStatus(int[] status) {
        this.status = status;
    }

    public void setTrunkstate(int trunkstate) {
        this.trunkstate = trunkstate;
    }

    public int getEngine_rev() {
        return engine_rev;
    }

    public void setEngine_rev(int engine_rev) {
        this.engine_rev = engine_rev;
    }

    /**
     * True only when every entry equals 1; the first other value returns false, so {1,1,0} gives
     * false. An empty array gives true, and a null array throws NullPointerException in the loop.
     */
    public boolean getGroupCmdStatusIsSuccess() {
        for (int state : status) {
            if (state != 1) {
                return false;
            }
        }
        return true;
    }
}
