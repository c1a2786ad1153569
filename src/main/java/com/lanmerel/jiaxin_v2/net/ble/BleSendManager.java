/*
 * Sends car-control requests over Bluetooth LE as a lazily created singleton. Each control method
 * resolves the ids and checks that neither is zero. It may show a loading dialog through
 * MainApplication, then reads the car token from BleManager and calls the matching Send_ method on
 * ProtocolModelWrite. That writer is built with this instance as its ISendProtocolCtrl. sendData,
 * the callback of that interface, posts the bytes as a SendDataEvent on the default EventBus.
 * getInstance must run before any control call, because it sets both bleManager and protocol.
 */
package com.lanmerel.jiaxin_v2.net.ble;

import android.content.Context;
import android.util.Log;

import com.external.yhble.inf.ISendProtocolCtrl;
import com.external.yhble.protocol.ProtocolModelWrite;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.scklib.flags.GpsMode;
import com.yh.apis.jxpkg.constan.Command;

import de.greenrobot.event.EventBus;

public class BleSendManager implements ISendProtocolCtrl, ICarControl {
    /**
     * Both statics are set together in getInstance. Control methods read bleManager directly.
     */
    private static BleSendManager instance;
    private static BleManager bleManager;
    private ProtocolModelWrite protocol;
    /**
     * While this is true, the methods that read it discard the caller's ids and use
     * bleManager.getSrcID and getDstID. controlLogin, sendCarUpdate, controlCarEngine,
     * controlCarGroupCmd and sendHeard always use the ids they are given.
     */
    private boolean isDebug= true;

    /**
     * On first use, this creates the instance, then fetches BleManager, then constructs the
     * protocol writer with the instance as its sender. Later calls return the same object.
     */
    public static BleSendManager getInstance() {
        if (instance == null) {
            instance = new BleSendManager();
            bleManager = BleManager.getInstance();
            instance.protocol = new ProtocolModelWrite(instance);
        }
        return instance;
    }

    /**
     * With a null context no dialog is shown, but callers still send the request.
     */
    private static void showLoadDialog(Context context, String tip) {
        if (context != null) {
            ((MainApplication) MainApplication.getInstance()).showLoadDialog(context, tip);
        }
    }

    public static void closeLoadDialog() {
        ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
    }

    /**
     * Reads the singleton's field, so it returns the writer built in getInstance.
     */
    public ProtocolModelWrite getProtocolWriter() {
        return instance.protocol;
    }

    @Override
    public void sendData(byte[] data) {
        EventBus.getDefault().post(new BleNetEvent.SendDataEvent(data));
    }

    /**
     * Rejects a pair if either id is zero, but negative ids pass. Example: userid 5 with carKeyID
     * 0 returns false, and the caller sends nothing.
     */
    private boolean verificationID(long userid, long carKeyID) {
        return userid != 0 && carKeyID != 0;
    }

    //登录
    @Override
    public void controlLogin(long userid, long deviceid, String deviID) {
        if (verificationID(userid, deviceid)) {
            // Narrowing to int keeps the low 32 bits, so ids outside the int range wrap.
            int srcID = (int) userid;
            int targetID = (int) deviceid;
            getInstance().getProtocolWriter().Send_Login(srcID, targetID, (byte) 0, deviID);
        }
    }


    @Override
    public void getCarDetails(final long userid_, final long deviceid_, final Context context) {
        long userid = userid_;
        long deviceid = deviceid_;
        if(isDebug){
            userid = bleManager.getSrcID();
            deviceid = bleManager.getDstID();
        }

        if (verificationID(userid, deviceid)) {
            // Context is not used here; this request shows no dialog.
            instance.getProtocolWriter().Send_Car_Streamline_Ble((int) userid, (int) deviceid, BleManager.getInstance().getCarUTocken());
        }
    }

    /**
     * The ids are used as given, with no debug override, and there is no dialog.
     */
    public void sendCarUpdate(long userid, long carKeyID, int STARTADDRESS, int LENGTH, boolean toCarCTR, byte[] DATA) {
        if (verificationID(userid, carKeyID)) {
            instance.getProtocolWriter().Send_CarUpdateFile((int) userid, (int) carKeyID, BleManager.getInstance().getCarUTocken(), STARTADDRESS, LENGTH, toCarCTR, DATA);
        }
    }

    /**
     * The body is empty, so nothing is sent over BLE for this request.
     */
    @Override
    public void getCarAllocationInfo(final long userid, final long carid, final long deviceid, final Context context) {
    }

    @Override
    public void controlOBDMode(long userid_, long carKeyID_, byte cmd, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }
        // Unlike the other control methods, a failed check does not stop the send. Both ids become
        // -1, and the request still goes out with -1 ids.
        if (!verificationID(userid, carKeyID)) {
            userid = -1;
            carKeyID = -1;
        }

        if (context != null) {
            // Only 0x0F shows the open text. Any other byte shows the close text and is sent
            // unchanged.
            if (cmd == (byte) 0x0F) {//打开OBD模式
                showLoadDialog(context, context.getString(R.string.open_obd_mode));
            } else {//关闭OBD模式
                showLoadDialog(context, context.getString(R.string.close_obd_mode));
            }
        }

        String carUToken = bleManager.getCarUTocken();
        instance.getProtocolWriter().Send_Car_OBD_Mode((int) userid, (int) carKeyID, cmd, carUToken);
    }

    @Override
    public void controlCarDoor(long userid_, long carKeyID_, int cmd, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        // Only 0, 15 and 8 are accepted. Any other cmd sends nothing and shows no dialog.
        if (verificationID(userid, carKeyID) && (cmd == 15 || cmd == 0 || cmd == 8)) {
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                switch (cmd) {
                    case 0:
                        tip = context.getString(R.string.close_door_req);
                        break;
                    case 15:
                        tip = context.getString(R.string.open_door_req);
                        break;
                    case 8:
                        tip = context.getString(R.string.switch_door_req);
                        break;
                }
            }
            showLoadDialog(context, tip);

            instance.getProtocolWriter().Send_Door((int) userid, (int) carKeyID, carUToken, (byte) cmd, (byte) -1);
        }

    }

    @Override
    public void controlCarWindow(long userid_, long carKeyID_, int cmd, int val, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID) && (cmd == 15 || cmd == 0)) {
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                switch (cmd) {
                    case 15:
                        tip = context.getString(R.string.open_window_req);
                        break;
                    case 0:
                        tip = context.getString(R.string.close_window_req);
                        break;
                }
            }
            showLoadDialog(context, tip);

            // val is narrowed to a short. Example: 70000 is sent as 4464.
            instance.getProtocolWriter().Send_Windows((int) userid, (int) carKeyID, carUToken, (byte) cmd, (short) val);
        }


    }

    @Override
    public void controlCarTrunk(long userid_, long carKeyID_, int cmd, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID) && (cmd == 15 || cmd == 0)) {
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                switch (cmd) {
                    case 15:
                        tip = context.getString(R.string.open_trunk_req);
                        break;
                    case 0:
                        tip = context.getString(R.string.close_trunk_req);
                        break;
                }
            }
            showLoadDialog(context, tip);

            instance.getProtocolWriter().Send_Trunk((int) userid, (int) carKeyID, (byte) cmd, carUToken);
        }
    }

    @Override
    public void controlCarEngine(long userid, long carKeyID, int cmd, int timer, Context context) {
        // The ids come straight from the caller. The dialog is shown only inside the context
        // check.
        if (verificationID(userid, carKeyID) && (cmd == 15 || cmd == 8 || cmd == 0)) {
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                switch (cmd) {
                    case 0:
                        tip = context.getString(R.string.close_engine_req);
                        break;
                    case 8:
                        tip = context.getString(R.string.switch_engine_req);
                        break;
                    case 15:
                        tip = context.getString(R.string.open_engine_req);
                        break;
                }
                showLoadDialog(context, tip);
            }

            // timer is narrowed to a byte. Example: 200 is sent as -56.
            instance.getProtocolWriter().Send_Engine((int) userid, (int) carKeyID, carUToken, (byte) cmd, (byte) timer);
        }

    }

    //发送组合指令：引擎、车窗、车门、后备箱
    public void controlCarGroupCmd(long userid, long carKeyID,
                                   int EngineCMD,
                                   int ET,
                                   int WindCMD,
                                   int WT,
                                   int DoorCMD,
                                   int TrunkCMD,
                                   Context context,
                                   String tip) {
        // The request goes out if any one part holds a valid command. The other parts are narrowed
        // and sent unchanged, whatever their values. BleCmdToStr treats 0x1F in a part as absent
        // when it describes a combine command.
        if (verificationID(userid, carKeyID)
                && (
                (EngineCMD == 15 || EngineCMD == 8 || EngineCMD == 0)
                        || DoorCMD == 15 || DoorCMD == 8 || DoorCMD == 0
                        || WindCMD == 15 || WindCMD == 0
                        || TrunkCMD == 15 || TrunkCMD == 0
        )
                ) {
            String carUToken = bleManager.getCarUTocken();
            if (context != null) {
                showLoadDialog(context, tip);
            }
            instance.getProtocolWriter().Send_Combine_Cmd((int) userid, (int) carKeyID
                    , (byte) EngineCMD, (byte) ET
                    , (byte) WindCMD, (short) WT, (byte) DoorCMD
                    , (byte) TrunkCMD, carUToken);
        }
    }

    @Override
    public void controlCarAlarm(long userid_, long carKeyID_, int cmd, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID)) {
            // The dialog text is chosen before cmd is validated. Only 0 and 15 reach Send_Alarm
            // below.
            if (context != null) {
                //0:关闭
                //15:打开
                if (cmd == (byte) 0x0F) {//打开防盗模式
                    showLoadDialog(context, context.getString(R.string.open_alarm_mode));
                } else {//关闭防盗模式
                    showLoadDialog(context, context.getString(R.string.close_alarm_mode));
                }
            }

            if (cmd == 15 || cmd == 0) {
                String carUToken = bleManager.getCarUTocken();
                instance.getProtocolWriter().Send_Alarm((int) userid, (int) carKeyID, carUToken, (byte) cmd);
            }
        }
    }

    @Override
    public void controlCarKline(long userid_, long carKeyID_, int cmd, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID) && (cmd == 0 || cmd == 15)) {
            String carUToken = bleManager.getCarUTocken();

            if (context != null) {
                String tip = "";

                if (cmd == (byte) 0x0F) {//打开k线模式
                    tip = context.getResources().getString(R.string.kline);
                } else {//关闭k线模式
                    tip = context.getResources().getString(R.string.kline);
                }

                showLoadDialog(context, tip);
            }

            instance.getProtocolWriter().Send_Car_KLINE((int) userid, (int) carKeyID, carUToken, (byte) cmd);
        }
    }

    @Override
    public void controlAntiKidnapping(long userid_, long carKeyID_, int cmd, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID) && (cmd == 0 || cmd == 15)) {
            String carUToken = bleManager.getCarUTocken();

            if (context != null) {
                String tip = "";
                if (cmd == (byte) 0x0F) {//打开防劫模式
                    tip = context.getResources().getString(R.string.anti_hijack_opening);
                } else {//关闭防劫
                    tip = context.getResources().getString(R.string.anti_hijack_closeing);
                }
                showLoadDialog(context, tip);
            }

            instance.getProtocolWriter().Send_Car_AntiHijacking((int) userid, (int) carKeyID, (byte) cmd, carUToken);
        }
    }

    @Override
    public void controlMatchData(long userid_, long carKeyID_, int cmd, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        // 0x08 is accepted here alongside 0 and 15, and it shows the match_data_del text.
        if (verificationID(userid, carKeyID) && (cmd == 0 || cmd == 15 || cmd == 0x08)) {
            String carUToken = bleManager.getCarUTocken();

            if (context != null) {

                String tip = "";
                if (cmd == (byte) 0x0F) {//打开匹配
                    tip = context.getResources().getString(R.string.match_data_start);
                } else if (cmd == (byte) 0x00) {//关闭匹配
                    tip = context.getResources().getString(R.string.match_data_stop);
                } else if (cmd == (byte) 0x08) {//删除匹配
                    tip = context.getResources().getString(R.string.match_data_del);
                }

                showLoadDialog(context, tip);
            }

            instance.getProtocolWriter().Send_Car_Match_Data((int) userid, (int) carKeyID, carUToken, (byte) cmd);
        }
    }

    @Override
    public void controlCarDdns(long userid_, long carKeyID_, String ddns, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID)) {
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                tip = context.getString(R.string.modifying_ddns);
            }
            showLoadDialog(context, tip);

            // ddns is passed through unchanged.
            instance.getProtocolWriter().Send_Car_Ddns((int) userid, (int) carKeyID, carUToken, ddns);
        }
    }

    @Override
    public void closeCloudController(long userid_, long carKeyID_, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID)) {
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                tip = context.getString(R.string.close_cloud_controler_req);
            }
            showLoadDialog(context, tip);

            // Closing and opening both use Send_Car_Sleep. Closing passes 0x0F and opening passes
            // 0x00.
            instance.getProtocolWriter().Send_Car_Sleep((int) userid, (int) carKeyID, (byte) 0x0F, carUToken);
        }
    }

    public void openCloudController(long userid_, long carKeyID_, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if (isDebug) {
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }

        if (verificationID(userid, carKeyID)) {
            int active = Command.JX.Secure.CMD_WAKEUP;
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                tip = context.getString(R.string.open_cloud_controler_req);
            }
            showLoadDialog(context, tip);

            instance.getProtocolWriter().Send_Car_Sleep((int) userid, (int) carKeyID, (byte) 0x00, carUToken);
        }

    }

    @Override
    public void restartCloudController(long userid_, long carKeyID_, Context context) {
        long userid = userid_;
        long carKeyID = carKeyID_;
        if(isDebug){
            userid = bleManager.getSrcID();
            carKeyID = bleManager.getDstID();
        }
        if (verificationID(userid, carKeyID)) {
            String carUToken = bleManager.getCarUTocken();

            String tip = "";
            if (context != null) {
                tip = context.getString(R.string.restart_cloud_controler_req);
            }
            showLoadDialog(context, tip);

            // The restart is sent as Send_CarReset with no command byte.
            instance.getProtocolWriter().Send_CarReset((int) userid, (int) carKeyID, carUToken);
        }
    }

    /**
     * As in controlOBDMode, invalid ids are replaced with -1 and the heartbeat is still sent, with
     * the GPS status set to NORMOL's mode.
     */
    @Deprecated
    public void sendHeard(long userid, long carKeyID) {
        if (!verificationID(userid, carKeyID)) {
            userid = -1;
            carKeyID = -1;
        }
        byte gpsStatus = GpsMode.NORMOL.getMode();
        Log.e("日志蓝牙：心跳:", "userid" + userid + " deviceid " + carKeyID);
        instance.getProtocolWriter().Send_Heart((int) userid, (int) carKeyID, gpsStatus);
    }

}
