/*
 * Builds vehicle command packets and passes the bytes on for sending. Each public Send_ method
 * asks a builder (CProtocol, or MyCProtocol for the DDNS command) for a PackageBuffer, logs it and
 * hands it to SendData. SendData may AES-encode the data with the key held by the JXBleConnector
 * singleton, rewrites the last byte with a checksum, and posts the result as a
 * BleNetEvent.SendDataEvent on the default EventBus. The only state is the mProCtrlInf reference;
 * it is tested for null but never called, so it only decides whether encryption and the
 * descriptive log lines happen.
 */
package com.external.yhble.protocol;

import android.util.Log;

import com.external.yhble.JXBleConnector;
import com.external.yhble.inf.ISendProtocolCtrl;
import com.framework.util.RandomUtils;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.scklib.flags.SleepFlag;
import com.lanmerel.scklib.protocol.ProtocolAESModel;
import com.lanmerel.scklib.protocol.beans.PackageBuffer;
import com.lanmerel.scklib.protocols.CProtocol;

import de.greenrobot.event.EventBus;

public final class ProtocolModelWrite {
    /**
     * Protocol version byte passed as the last argument to every builder and to the AES encoder,
     * except Send_CarUpdateFile, which passes 0x22 instead.
     */
    static private final byte FLAG_VER = 2;
    /**
     * Starts null unless the constructor gets an instance. While it is null, SendData skips AES
     * encoding even for packets marked aes_encode, and the Send_ methods skip their descriptive
     * log line.
     */
    private ISendProtocolCtrl mProCtrlInf=null;
    public ProtocolModelWrite(ISendProtocolCtrl inf) {
        mProCtrlInf = inf;
    }
    /**
     * Takes effect on the next send; packets already posted are not affected.
     */
    public void SetProtocolCtrlInf(ISendProtocolCtrl inf) {
        mProCtrlInf = inf;
    }

    /**
     * Writes to standard output rather than android.util.Log, so these lines appear in logcat
     * under the System.out tag.
     */
    private void log(String log){

        System.out.println(log);
    }

    /**
     * Turns a built packet into the bytes to send: the data is encoded or copied, its last byte is
     * replaced by CProtocol.calMSGCheckSum over the whole buffer, and the buffer is posted on
     * EventBus. The checksum step comes after encoding, so it covers the bytes that are actually
     * posted.
     */
    private boolean SendData(PackageBuffer pacBuf) {
        boolean result = false;
        // A null or empty data array posts nothing and leaves the checksum step unreached, so no
        // index out of range occurs.
        if (pacBuf.data != null && pacBuf.data.length > 0) {
            byte[] encodeBuf = null;
            // Encryption needs both the packet's aes_encode flag and a non-null mProCtrlInf; if
            // either is missing, the plain bytes go out.
            if (pacBuf.aes_encode && mProCtrlInf!=null) {
                encodeBuf = ProtocolAESModel.AESPackageEncode(pacBuf.data,
                        JXBleConnector.getInstacne().getAeskey(), FLAG_VER);
            } else {
                // Works on a copy so that overwriting the checksum byte below leaves pacBuf.data
                // unchanged for the caller.
                encodeBuf = new byte[pacBuf.data.length];
                System.arraycopy(pacBuf.data, 0, encodeBuf, 0, encodeBuf.length);
            }
            // 重新计算最后一个校验字节
            encodeBuf[encodeBuf.length - 1] = CProtocol
                    .calMSGCheckSum(encodeBuf);
            if (encodeBuf != null) {
                bytesToHexString(encodeBuf);

                // This class holds no connection; delivery is left to whatever is registered for
                // SendDataEvent on the default bus.
                EventBus.getDefault().post(new BleNetEvent.SendDataEvent(encodeBuf));
            }
        }
        return result;
    }

    /**
     * Formats each byte as two lowercase hex digits with no separator; for example {0x0A,
     * (byte)0xFB} gives "0afb".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null, not an empty string, so callers must check before
        // using the result.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF makes a negative byte positive: (byte)0xFB is -5, and -5 & 0xFF is
            // 251, which prints as "fb" rather than "fffffffb".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Integer.toHexString drops leading zeros, so 10 gives "a"; the extra 0 makes it "0a"
            // and keeps every byte two characters wide.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 发送登录请求
     *
     * @param DEVICE_ID     手机串码
     * @param src_id
     * @param dst_id
     * @param update
     */
    public void Send_Login(int src_id, int dst_id, byte update, String DEVICE_ID) {

        PackageBuffer pacBuf = CProtocol.MakePackage_Login(src_id, dst_id,
                update, DEVICE_ID, false, FLAG_VER);
        // If the builder returns null, nothing is logged or sent; every Send_ method below except
        // Send_NegativeResponse follows this pattern.
        if (pacBuf != null) {
            if(mProCtrlInf!=null)
                log("发送登录请求");

            SendData(pacBuf);

            // The method-name line is logged whether or not mProCtrlInf is set, unlike the
            // descriptive line above.
            log("Send_Login");
        }
    }

    /**
     * 发送异常消息
     * @param ackID  源应答消息id
     * @param err_code  异常码
     */
    public void Send_NegativeResponse(int src_id,int dst_id,short ackID,short err_code,String devID) {
        // The constant 0x01 and devID go to the builder together with the acknowledged message id
        // and the error code.
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Negative2_Response(src_id,dst_id,
                ackID, err_code,devID,(byte)0x01,FLAG_VER);
        // Logged without checking mProCtrlInf, and the packet goes to SendData without a null
        // check on pacBuf.
        log("命令异常！");
        SendData(pacBuf);
    }

    /**
     * 发送车门指令
     * @param DEVICE_ID
     * @param DOOR_CMD
     */
    public void Send_Door(int src_id, int dst_id, String DEVICE_ID, byte DOOR_CMD,byte STATUS) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Door(src_id,dst_id,
                DOOR_CMD,STATUS, DEVICE_ID, FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null) {
                // The log text is chosen by DOOR_CMD: 0x00 and 0x0f each have their own message,
                // and any other value, for example 0x05, falls to the third.
                if (DOOR_CMD == 0x00) {
                    log("发送锁车命令");
                } else if (DOOR_CMD == 0x0f) {
                    log("发送解锁命令");
                }else {
                    log("发送切换开解锁命令");
                }
            }
            // Prints pacBuf.data before SendData runs, so the bytes shown are unencrypted and
            // still carry the builder's own last byte.
            Constant.byteToHexPrint(pacBuf.data,"车门最终数据");
            SendData(pacBuf);
            log("Send_Door");
        }
    }

    /**
     * 发送引擎指令
     * @param DEVICE_ID
     * @param ENGINE_CMD  0x08:开关发动机；0x0f:开启暖车；其他:停止暖车
     */
    public void Send_Engine(int src_id, int dst_id, String DEVICE_ID, byte ENGINE_CMD,byte ENGINE_TIME) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Engine(src_id,dst_id,
                ENGINE_CMD,ENGINE_TIME, DEVICE_ID, FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                // Only 0x08 and 0x0f have their own messages; every other ENGINE_CMD value is
                // logged as the third case, while the command byte itself goes unchanged to the
                // builder.
                if (ENGINE_CMD == 0x08)
                    log("发送开关发动机命令");
                else if (ENGINE_CMD == 0x0f)
                    log("发送开启暖车命令");
                else
                    log("发送停止暖车命令");
            }
            SendData(pacBuf);

            log("Send_Engine");
        }
    }

    /**
     * 发送车窗指令
     * @param DEVICE_ID
     * @param WINDOW_CMD  0x0f:降窗命令；其他:升窗命令
     * @param WINDOW_TIME 升降窗持续时间
     */
    public void Send_Windows(int src_id, int dst_id, String DEVICE_ID,byte WINDOW_CMD,short WINDOW_TIME) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Windows(src_id,dst_id,
                WINDOW_CMD,WINDOW_TIME, DEVICE_ID, FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                // Only 0x0f selects the first message; any other WINDOW_CMD, including 0x00, is
                // logged as the second case.
                if (WINDOW_CMD == 0x0f)
                    log("发送降窗命命令");
                else
                    log("发送升窗命命令");
            }
            SendData(pacBuf);
            log("Send_Windows");
        }
    }

    /**
     * 发送报警器指令
     * @param DEVICE_ID
     * @param ALARM_CMD  0x0f:开启报警器；其他:关闭报警器
     */
    public void Send_Alarm(int src_id,int dst_id, String DEVICE_ID, byte ALARM_CMD) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Alarm(src_id,dst_id,
                ALARM_CMD, DEVICE_ID, FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                // Same two-way split as the window command: 0x0f selects one message and every
                // other value the other.
                if (ALARM_CMD == 0x0f)
                    log("发送开启报警器命令");
                else
                    log("发送关闭报警器命令");
            }
            SendData(pacBuf);
            log("Send_Alarm");
        }
    }

    /**
     * 发送命令读取车辆状态信息  --蓝牙
     * @param DEVICE_ID
     */
    public void Send_Car_Streamline_Ble(int src_id,int dst_id, String DEVICE_ID) {
        // Besides the ids and device id, the builder gets the constant 0x01 and FLAG_VER.
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_Streamline_Ble(
                src_id,dst_id,(byte)0x01, DEVICE_ID, FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                    log("发送读取车辆状态信息命令");
            }
            SendData(pacBuf);
            log("Send_Car_Streamline_Ble");
        }
    }

    /**
     * 发送原车钥匙操作命令
     * @param DEVICE_ID
     * @param carKeyReg
     */
    public void Send_CarKeyReg(int src_id,int dst_id, String DEVICE_ID,byte carKeyReg) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_CarKeyRegister(
                src_id,dst_id,carKeyReg, DEVICE_ID,(byte)0x01, FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送原车钥匙操作命令");
            }
            SendData(pacBuf);
            log("Send_CarKeyReg");
        }
    }

    public void Send_CarUpdateFile(int src_id,int dst_id, String DEVICE_ID,
                                   int STARTADDRESS,int LENGTH,boolean toCarCTR,byte[] DATA) {
        // Unlike the other builders, this one receives 0x22 in the position where the others get
        // FLAG_VER, along with the start address, length, data and toCarCTR flag.
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_UpdateFile(
                src_id,dst_id,STARTADDRESS,LENGTH,DATA,toCarCTR,DEVICE_ID,(byte)0x22);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送车辆更新文件命令");
            }
            SendData(pacBuf);
            log("Send_CarUpdateFile");
        }
    }

    public void Send_CarReset(int src_id,int dst_id, String DEVICE_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_Reset(
                src_id,dst_id,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送车辆设备重置命令");
            }
            SendData(pacBuf);
            log("Send_CarReset");
        }
    }

    public void Send_Car_Ddns(int src_id,int dst_id, String DEVICE_ID,String ddns) {
        // Built by MyCProtocol rather than CProtocol; there is no descriptive log() call here,
        // only the android.util.Log call after sending.
        PackageBuffer pacBuf = MyCProtocol.MakePackage_Cmd_Car_Ddns(
                src_id,dst_id,ddns,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
            }
            SendData(pacBuf);
            Log.e("发送域名设置命令",pacBuf.data.toString());
        }
    }

    public void Send_CarSIM_Tariff(int src_id,int dst_id, String DEVICE_ID) {
        // Sends a query with the constant 0x01; its trailing log line uses the text
        // "Send_CarReset".
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_SIM_Tariff(
                src_id,dst_id,(byte)0x01,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送车辆SIM费用查询命令");
            }
            SendData(pacBuf);
            log("Send_CarReset");
        }
    }

    public void Send_Combine_Cmd(int src_id,int dst_id,byte ENGINE_CMD,
                                 byte ENGINE_TIME,
                                 byte WIN_CMD, short WINDOW_TIME,
                                 byte LOCK_CMD,
                                 byte TRUNK_CMD, String DEVICE_ID) {
        // Puts engine, window, lock and trunk commands into one packet, so all of them reach the
        // device in a single SendData call.
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Combine_CMD(
                src_id,dst_id,(byte)0x01,ENGINE_CMD,ENGINE_TIME,WIN_CMD,
                WINDOW_TIME,LOCK_CMD,TRUNK_CMD,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送车辆组合命令");
            }
            SendData(pacBuf);
            log("Send_Combine_Cmd");
        }
    }

    public void Send_Car_KLINE(int src_id,int dst_id, String DEVICE_ID,
                               byte KLINE_CMD) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_KLINE(
                src_id,dst_id,KLINE_CMD,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送K线使能命令");
            }
            SendData(pacBuf);
            log("Send_Car_KLINE");
        }
    }

    public void Send_Trunk(int src_id,int dst_id, byte BOOT_CMD,
                           String DEVICE_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Trunk(
                src_id,dst_id,BOOT_CMD,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送后备箱命令");
            }
            SendData(pacBuf);
            log("Send_Trunk");
        }
    }


    /**
     * 发送车辆OBD命令
     * @param src_id
     * @param dst_id
     * @param UINT_ID
     * @param DEVICE_ID
     */
    public void Send_Car_OBD(int src_id, int dst_id,
                             String DEVICE_ID, short UINT_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_OBD(
                src_id, dst_id, (byte) 0x01, UINT_ID, DEVICE_ID, FLAG_VER);
        if (pacBuf != null) {
            if (mProCtrlInf != null) {
                log("发送OBD命令");
            }
            SendData(pacBuf);
            log("Send_OBD");
        }
    }

    public void Send_Car_OBD_Clear(int src_id,int dst_id, short UINT_ID,
                                   String DEVICE_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_OBD_Clear(
                src_id,dst_id,(byte)0x01,UINT_ID,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送OBD清除命令");
            }
            SendData(pacBuf);
            log("Send_OBD_Clear");
        }
    }

    public void Send_Car_Match_Data(int src_id, int dst_id,
                                    String DEVICE_ID, byte MD_CMD) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_MatchData(
                src_id, dst_id, (byte) 0x01, MD_CMD, DEVICE_ID, FLAG_VER);
        if (pacBuf != null) {
            if (mProCtrlInf != null) {
                log("发送数据匹配");
            }
            SendData(pacBuf);
            log("Send_Match_Data");
        }
    }

    public void Send_Car_AntiHijacking(int src_id,int dst_id,byte AK_CMD,String DEVICE_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_AntiHijacking(
                src_id,dst_id,(byte)0x01,AK_CMD,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送反劫持");
            }
            SendData(pacBuf);
            log("Send_Car_AntiHijacking");
        }
    }

    public void Send_Car_CancelChargeOnce(int src_id,int dst_id,String DEVICE_ID,byte CC_CMD) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_CancelChargeOnce(
                src_id,dst_id,(byte)0x01,CC_CMD,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送撤销充电");
            }
            SendData(pacBuf);
            log("Send_Car_CancelChargeOnce");
        }
    }

    /**
     * 发送唤醒指令
     * @param CID
     * @param SLEEP  休眠标志
     * @param DEVICE_ID
     */
    public void Send_Car_Wake(int src_id,int CID,byte SLEEP,String DEVICE_ID) {

        // The raw SLEEP byte goes through SleepFlag.parse before reaching the builder, which takes
        // the parsed value rather than the byte.
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Key_Wake_Car(
                src_id,CID,SleepFlag.parse(SLEEP),DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送唤醒指令");
            }
            SendData(pacBuf);
            log("Send_Car_Wake");
        }
    }
    public void Send_Car_Sleep(int src_id,int dst_id,byte SL_CMD,String DEVICE_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_Sleep(
                src_id,dst_id,(byte)0x01,SL_CMD,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送休眠指令");
            }
            SendData(pacBuf);
            log("Send_Car_Sleep");
        }
    }

    /**
     * 发送写入蓝牙手机命令
     * @param src_id
     * @param cid
     * @param WriteOrDelete  0x00或0x0f
     * @param PHONE_ID
     * @param AES_KEY
     * @param PHONEIMEI
     * @param DEVICE_ID
     */
    public void Send_Car_BM_Write(int src_id,int cid,byte WriteOrDelete,int PHONE_ID,
                                  byte[] AES_KEY,byte[] PHONEIMEI,String DEVICE_ID) {
        // The AES_KEY and PHONEIMEI arrays are handed to the builder as given; WriteOrDelete
        // selects write or delete, per the doc comment.
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_BM_Write(
              src_id,cid,WriteOrDelete,PHONE_ID,AES_KEY,PHONEIMEI,DEVICE_ID,(byte)0x01,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送写入蓝牙手机指令");
            }
            SendData(pacBuf);
            log("Send_Car_BM_Write");
        }
    }

    /**
     * 发送读取蓝牙手机命令
     * @param src_id
     * @param cid
     * @param DEVICE_ID
     */
    public void Send_Car_BM_Read(int src_id,int cid,String DEVICE_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_BM_Read(
                src_id,cid,DEVICE_ID,(byte)0x01,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送读取蓝牙手机指令");
            }
            SendData(pacBuf);
            log("Send_Car_BM_Read");
        }
    }

    /**
     * 发送OBD模式命令
     * @param src_id
     * @param cid
     * @param OBD_CMD
     * @param DEVICE_ID
     */
    public void Send_Car_OBD_Mode(int src_id,int cid,byte OBD_CMD,String DEVICE_ID) {
        PackageBuffer pacBuf = CProtocol.MakePackage_Cmd_Car_OBD_Mode(
              src_id,cid,OBD_CMD,DEVICE_ID,FLAG_VER);
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送OBD模式指令");
            }
            SendData(pacBuf);
            log("Send_Car_OBD_Mode");
        }
    }

    /**
     * 发送心跳包
     * @param CID
     */
    public void Send_Heart(int SRCID,int CID,byte gpsModel) {
        // The byte from RandomUtils.makeByte is both built into the packet and printed in the log,
        // so a log line can be matched to the packet it describes.
        byte num = RandomUtils.makeByte();//当前发送的心跳包编号
        PackageBuffer pacBuf = CProtocol.MakePackage_Heart(SRCID,CID,
                num,gpsModel, (byte) 0x01, FLAG_VER);
        // Unlike the other Send_ methods, no method-name line is logged after sending; only the
        // descriptive line with the packet number appears.
        if (pacBuf != null) {
            if(mProCtrlInf!=null){
                log("发送心跳包--"+num);
            }
            SendData(pacBuf);
        }
    }
}
