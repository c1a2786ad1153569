/*
 * Plain holder for one control-car menu entry: a drawable resource id, its label and a command
 * code. The ints default to 0 and the label to null until they are set.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.bean;

/**
 * 控车菜单项：图标、文字和命令
 */
public class ControlModel {

    private int imgResID;
    private String desc;
    private int cmd;

    public int getImgResID() {
        return imgResID;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
