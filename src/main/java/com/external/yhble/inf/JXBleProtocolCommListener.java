/*
 * Receives decoded protocol replies, with one callback per command type. The types include door,
 * window, trunk, engine, alarm, login, heartbeat, sleep and wake, OBD, registration, file update
 * and reset. Most callbacks take the car id, an err_sub sub-error code, and either the command
 * result or the new status byte. Parsers reach the listener through
 * IParseProtocolCtrl.getCommListener().
 */
package com.external.yhble.inf;

import com.external.yhble.bean.CarInfoK;
import com.lanmerel.scklib.flags.LoginFlag;
import com.lanmerel.scklib.flags.SleepFlag;
import com.lanmerel.scklib.flags.UpdateFlag;

import java.util.List;

public interface JXBleProtocolCommListener {
    public void onProtocol_Door_Response(int mCARID, byte err_sub, byte door_status, byte lock_status, byte cmd_ret);
    public void onProtocol_Heart_Response(int mCARID, int ts);
    /**
     * This is the only callback that returns a value: the implementation hands back a LoginFlag to
     * whoever delivered the login reply.
     */
    public LoginFlag onProtocol_Login_Response(int mCARID, LoginFlag loginFlag);
    public void onProtocol_Windows_Response(int mCARID, byte err_sub, byte window_status,byte cmd_ret);
    public void onProtocol_Trunk_Response(int mCARID, byte err_sub, byte trunk_status, byte cmd_ret);
    public void onProtocol_Alarm_Response(int mCARID, byte err_sub, byte cmd_ret);

    public void onProtocol_Engine_Response(int mCARID, byte err_sub, byte engine_status, short step);
    public void onProtocol_CarKeyRegister_Response(byte err_sub,boolean ret);
    public void onProtocol_Car_Match_Date_Response(int mCARID, byte err_sub, byte cmd_ret);
    public void onProtocol_Car_Wake_Response(int mCARID, byte err_sub, String mPhoneImei); 
    public void onProtocol_Car_Sleep_Response(int mCARID, byte err_sub, byte cmd_ret); 
    /**
     * Delivers a whole CarInfoK record with a success flag, instead of separate status bytes.
     */
    public void onProtocol_Car_Streamline_Ble_Response(CarInfoK mCARINFO,boolean isSucecess);
    public void onProtocol_Car_UpdateFlag_Response(int carid, UpdateFlag mUpdateFlag);
    public void onProtocol_Car_SleepFlag_Response(int carid,SleepFlag mSleepFlag,boolean isSleep); 

    public void onProtocol_RegisterCar_Response(int mCARID, String mIMEI, String MTPM, int MANF, int MTYPE, int MODEL, int YEAR, int LEVEL, String mCarLogo);
    public void onProtocol_Combine_Response(int mCARID, byte err_sub, short type, byte result , final byte len, final byte cmd_id, final byte status_sub, final byte status_sub_sub, final byte sub_cmd_id);

    public void onProtocol_Car_KLINE_Response(byte err_sub,boolean ret);

    public void onProtocol_Car_OBD_Response(int mCARID, short obd_type, byte err_sub, short length, byte[] obd_data);
    
    // Negative response
    public void onProtocol_Negative_Response(short cmd_id, short err_sub);
    
    // Notification response
    public void onProtocol_Notification_Response(boolean receive, byte[] time);
    
    // Device file response
    public void onProtocol_Car_UpdateFile_Send_Response(int mCARID, int length);
    
    // Device reset response
    public void onProtocol_Car_Reset_Response(boolean ret);
    
    public void onProtocol_Car_AntiHijacking_Response(int mCARID, byte err_sub, byte cmd_ret);
    
    public void onProtocol_Car_CancelChargeOnce_Response(int mCARID, byte err_sub, byte chargeOnceRet);

    public void onProtocol_Car_Ddns_Response();

    public void onProtocol_Car_OBD_Clear_Response(int mCARID, short obd_type, byte err_sub);

    public void onProtocol_Car_BM_Write_Response();
    /**
     * Receives the read result as a list of byte-array packages, not as one buffer.
     */
    public void onProtocol_Car_BM_Read_Response(final List<byte[]> packages);
    
    public void onProtocol_Car_OBD_Mode_Response(byte obd_support, byte obd_status);
}
