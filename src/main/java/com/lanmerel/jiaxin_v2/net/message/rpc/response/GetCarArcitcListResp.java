/*
 * Holds a list of CarArcitc entries in the field dc, set and returned as the same list reference.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarArcitc;

import java.util.List;

public class GetCarArcitcListResp {

    private List<CarArcitc> dc;

    public void setDc(List<CarArcitc> dc) {
        this.dc = dc;
    }


    public List<CarArcitc> getDc() {
        return dc;
    }
}
