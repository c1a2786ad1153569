/*
 * Carries one CarStatus entity in an RPC reply; the value is fixed at construction, since there is
 * no setter.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import de.greenrobot.entity.CarStatus;

public class GetCarStatusResp {
    private CarStatus carStatus;

    public GetCarStatusResp(CarStatus carStatus) {
        this.carStatus = carStatus;
    }

    public CarStatus getCarStatus() {
        return carStatus;
    }

}
