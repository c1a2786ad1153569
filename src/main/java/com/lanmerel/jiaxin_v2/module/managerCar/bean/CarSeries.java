/*
 * A read-only series record with its id, group key and display name, with getters only and no
 * setters.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.bean;

/**
 * 车系（获取车系列表返回）。brand 是车系名称，parent 是所属分组（如厂商），列表按 parent 分组显示
 */
public class CarSeries {
    private int id;
    private String parent;
    private String brand;

    public int getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getBrand() {
        return brand;
    }
}
