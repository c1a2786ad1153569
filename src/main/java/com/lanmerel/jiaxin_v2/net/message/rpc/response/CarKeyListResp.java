/*
 * Wraps a list of CarKey entities passed to the constructor; getList returns that same list, not a
 * copy.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import de.greenrobot.entity.CarKey;

import java.util.List;

public class CarKeyListResp {

    private List<CarKey> keys;

    public CarKeyListResp(List<CarKey> CarKeyList) {
        this.keys = CarKeyList;
    }

    public List<CarKey> getList() {
        return keys;
    }

}
