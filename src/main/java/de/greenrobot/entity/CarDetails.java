/*
 * Stores a car's device-details response as raw JSON text, keyed by car id, and parses it on
 * demand into GetCarDeviceDetailsResp with Gson.
 */
package de.greenrobot.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;

import java.lang.reflect.Type;

import lombok.Getter;
import lombok.Setter;

public class CarDetails {

    @Getter @Setter  private long cid;

    @Getter @Setter  private String jsonData = "";

    /**
     * Parses jsonData afresh on every call with a new Gson instance; the parsed object is not
     * cached, so changes to it are not written back to jsonData.
     */
    public GetCarDeviceDetailsResp getCarDeviceDetailsResp() {
        Gson gson = new Gson();
        Type typeOfT = new TypeToken<GetCarDeviceDetailsResp>(){}.getType();
         return  gson.fromJson(getJsonData(), typeOfT);
    }

    public CarDetails(long cid, String jsonData) {
        this.cid = cid;
        this.jsonData = jsonData;
    }

    public CarDetails() {
    }

    public CarDetails(long cid) {
        this.cid = cid;
    }

}
