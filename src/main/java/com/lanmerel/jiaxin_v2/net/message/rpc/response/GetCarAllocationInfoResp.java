/*
 * Wraps one CarAllocation given at construction; with no setter, the reference can only be read
 * back through getCarAllocation.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import de.greenrobot.entity.CarAllocation;

public class GetCarAllocationInfoResp {

    public GetCarAllocationInfoResp(CarAllocation carAllocation){
        this.carAllocation = carAllocation;
    }
    private CarAllocation carAllocation;

    public CarAllocation getCarAllocation() {
        return carAllocation;
    }

}
