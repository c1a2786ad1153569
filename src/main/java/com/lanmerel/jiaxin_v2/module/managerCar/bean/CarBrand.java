/*
 * A read-only brand record holding its id, display name and logo image address, with getters only.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.bean;

/**
 * 车辆品牌（获取品牌列表返回）
 */
public class CarBrand {
    private int id;
    private String itemname;
    // 品牌图标地址
    private String logoPic;

    public int getId() {
        return id;
    }

    public String getItemname() {
        return itemname;
    }

    public String getLogoPic() {
        return logoPic;
    }
}
