/*
 * Holds a list of CarArcitc entries in the field list, set and returned as the same list
 * reference.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarArcitc;

import java.util.List;

public class GetCarArcitcResp {

    private List<CarArcitc> list;

    public void setList(List<CarArcitc> list) {
        this.list = list;
    }

    public List<CarArcitc> getList() {
        return list;
    }
}
