/*
 * Holds a door-control reply: command, status, lock state and a state code whose meanings are
 * listed beside the field, with getDoorCmdState reducing status to a boolean.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

public class ControlCarDoorResp {

    private int cmd;
    private int status;
    //锁车状态
    private int lock;
    private int state;
    //0:无操作错误；
    //1:车辆布防状态已改变，即撤防改为布防或布防改为撤防；
    //2:车辆状态已切换至遥控锁车状态；
    //3:车辆状态已切换至遥控解锁状态；
    //4:车辆状态已切换至设防报警状态；
    //5:车辆状态已切换至限速报警状态；
    //6:车辆状态已切换至故障状态；

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLock(int lock) {
        this.lock = lock;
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

    public int getLock() {
        return lock;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    /**
     * True only when status equals 1; lock and state play no part, so a true result says nothing
     * about which state the car ended in.
     */
    public boolean getDoorCmdState() {
        return this.status == 1 ? true : false;
    }

}
