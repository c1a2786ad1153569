/*
 * Holds the list of CarYearType entries from an RPC reply, stored as is by setYear and returned by
 * getYear; it is null until set.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarYearType;

import java.util.List;

public class GetCarYearListResp {
    private List<CarYearType> year;

    public void setYear(List<CarYearType> year) {
        this.year = year;
    }
    
    public List<CarYearType> getYear() {
        return year;
    }
}
