/*
 * A read-only holder for a shop's id and name, with getters only.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.bean;

/**
 * 某地区可安装云控器的门店（获取地区门店列表返回）
 */
public class AreaControlShop {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
