/*
 * A read-only log entry: the type code, time, plate, user name, owner and related user id, all
 * with getters only. The class defines no meaning for codes outside those listed above.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.bean;

/**
 * 车辆管理日志。type：11 绑定，12 删除，21 授权，22 解除授权，31 转让，41 冻结，42 激活，51 放弃授权
 */
public class CarManagerLog {
    // 日志相关用户（被授权、被转让的一方）
    private long uid;
    private int type;
    private String time;
    private String license;
    private String userName;
    // 车主
    private String owner;

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getLicense() {
        return license;
    }

    public String getUserName() {
        return userName;
    }

    public String getOwner() {
        return owner;
    }
}
