/*
 * Wraps the list of CarManagerLog entries from a car-log RPC reply.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarManagerLog;

import java.util.List;

public class GetCarLogsResp {
    /**
     * Read and written as logList through the accessors; it stays null until setLogList runs.
     */
    private List<CarManagerLog> list;

    public List<CarManagerLog> getLogList() {
        return list;
    }

    public void setLogList(List<CarManagerLog> logList) {
        this.list = logList;
    }
    
}
