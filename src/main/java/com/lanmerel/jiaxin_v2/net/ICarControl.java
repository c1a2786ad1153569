/*
 * Declares the car-control operations that a transport must provide. Each call takes the user id
 * and the device id, and every call except login also takes a Context. BleSendManager implements
 * these calls by packing a protocol frame for each request.
 */
package com.lanmerel.jiaxin_v2.net;

import android.content.Context;

public interface ICarControl {
    void controlLogin(long userid, long deviceid, String deviID);

    void controlCarDoor(long userid, long deviceid, int cmd, Context context);

    void controlCarWindow(long userid, long deviceid, int cmd, int val, Context context);

    void controlCarTrunk(long userid, long deviceid, int cmd, Context context);


    void controlCarEngine(long userid, long deviceid, int cmd, int timer, Context context);

    /**
     * Sends the engine, window, door and trunk commands together as one request. In the BLE
     * implementation, msg becomes the loading-dialog text.
     */
    void controlCarGroupCmd(long userid, long deviceid, int Ecmd, int Etimer, int Wcmd, int Wval, int Dcmd, int Tcmd, Context context, String msg);

    void controlCarAlarm(long userid, long deviceid, int cmd, Context context);

    void controlCarKline(long userid, long deviceid, int cmd, Context context);

    void controlAntiKidnapping(long userid, long deviceid, int cmd, Context context);

    void controlMatchData(long userid, long deviceid, int cmd, Context context);

    void getCarAllocationInfo(long userid, long carid, long deviceid, Context context);

    void getCarDetails(long userid, long deviceid, Context context);


    void controlCarDdns(long userid, long deviceid, String ddns, Context context);

    void closeCloudController(long userid, long deviceid, Context context);

    void restartCloudController(long userid, long deviceid, Context context);

    /**
     * The BLE implementation treats 0x0F as the open request and shows the close text for any
     * other byte.
     */
    void controlOBDMode(long userid, long deviceid, byte cmd, Context context);
}
