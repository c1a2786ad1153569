/*
 * Holds a brand list reply: the CarBrand entries and an int type value, both set and read through
 * plain accessors; the brand setter sits above the field it writes.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarBrand;

import java.util.List;

public class GetCarBrandListResp {

    public void setBrand(List<CarBrand> brand) {
        this.brand = brand;
    }

    private List<CarBrand> brand;
    private int type;

    public List<CarBrand> getBrand() {
        return brand;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
