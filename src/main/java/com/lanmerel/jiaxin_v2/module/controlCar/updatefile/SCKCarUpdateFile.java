/*
 * Streams a file to a device over BLE, one block for each reply from the device. updateFileInit
 * reads the whole file into memory, splits it into 512-byte blocks plus a short tail, and sends
 * the first block at address 32768. Each BleNetEvent.UpdateFile reply re-enters updateFile, which
 * sends the block at reply address plus reply length. After the tail, the next reply sends a
 * 36-byte MD5/length frame and then a restart request, and the reply after that ends the update.
 * Every send starts a 10-second timer that resends the last frame. onCreate must register with
 * EventBus before any reply arrives.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.updatefile;

import android.content.Context;
import android.util.Log;

import com.framework.util.FileUtils;
import com.framework.util.SharedPref;
import com.framework.util.TimeTask;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.scklib.utils.CodeUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SCKCarUpdateFile {

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static SCKCarUpdateFile mSCKCarUpdateFile;
    private Context context;
    /**
     * Total file size in bytes. For a 1300-byte file, upTime is 2, enough512 is 1024 and
     * shortage512 is 276.
     */
    private int length;
    private int enough512;
    private int upTime;
    private int shortage512;
    private UpdateListener updateListener;
    /**
     * MD5 text and len are sent only in the final 36-byte frame. len is the caller's value, not
     * the file size.
     */
    private String MD5 = "";
    private int len = 0;

    /**
     * Counts updateFile calls and drives the progress and completion checks.
     */
    int logI = 0;
    /**
     * True while data blocks remain to send. It is cleared once the tail block is sent.
     */
    public boolean startUpdate = false;
    /**
     * Set when the MD5 frame is sent, so the same call also requests the restart.
     */
    private boolean isRestart = false;


    private byte[] byteData;
    private BleManager bleManager;
    /**
     * Set together with the tail send, so the next reply sends the MD5 frame instead of data.
     */
    boolean isUpMD5 = false;

    private SCKCarUpdateFile() {
        bleManager = BleManager.getInstance();
    }

    /**
     * 获取单例引用
     */
    public static SCKCarUpdateFile getInstance() {
        if (mSCKCarUpdateFile == null) {
            mSCKCarUpdateFile = new SCKCarUpdateFile();
        }
        return mSCKCarUpdateFile;
    }

    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        System.out.println("######SCKCarUpdate onDestroy");
        startUpdate = false;
        TimeTask.cancal(function);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //升级:
    public void updateFileInit(String filePath, String MD5, int len, Context context) {
        this.context = context;
        this.MD5 = MD5;
        this.len = len;
        logI = 0;
        //1.把文件转换为byte[]
        File file = new File(filePath);
        byteData = FileUtils.getFileToByteArray(file);

        //2.512倍数长度
        this.length = byteData.length;

        this.upTime = length / 512;

        this.enough512 = upTime * 512;
        this.shortage512 = length - enough512;

        startUpdate = true;

        // Passing len 0 makes upAddress 32768, which maps to file offset 0. Every address minus
        // 32768 is a file offset.
        updateFile(32768, 0);
    }

    public void updateFile(final int address, int len) {

        //地址+长度
        final int upAddress = address + len;
        logI++;
        // Steps are the full blocks plus the tail plus the MD5 frame. For 1300 bytes, max is 4 and
        // the reply to the fourth send, on call 5, reports done.
        final int max = upTime + 2;
        byte[] data;
        // A call here means the device answered, so the resend budget starts again.
        erroCount = 0;

        // Cancels the timer and drops currentFrame so a late timeout cannot resend after
        // completion.
        if (logI > max) {
            System.out.println("####BLE updateListener.onDone");
            TimeTask.cancal(function);
            currentFrame = null;
            if (updateListener != null) {
                updateListener.onDone();
            }
        } else {
            System.out.println("####BLE updateListener.onProgress " + logI + "/" + max);
            if (updateListener != null)
                updateListener.onProgress(max, logI);
        }

        Log.e("更新回复_发送", "发送地址:" + upAddress + "...次数:" + logI);
        //先根据启示地址和长度取出更新文件中的数据包
        if (startUpdate) {

            // Chooses a full block while one fits. With 1300 bytes, 32768 and 33280 get 512 bytes
            // each and 33792 gets the 276-byte tail.
            if (upAddress < enough512 + 32768) {

                // 取出数据
                if (!isRangeInFile(upAddress - 32768, 512)) {
                    return;
                }
                data = new byte[512];
                System.arraycopy(byteData, upAddress - 32768, data, 0, 512);

                // With no BLE sender nothing is sent and no timer starts, so the update stops
                // waiting.
                if (BleManager.getInstance().getSender() == null) {
                    Toast.showShort("蓝牙断开,请先连接蓝牙");
                    return;
                }
                //发送数据:
                sendCarUpdate(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), upAddress, 512, false, data);

            } else {
                //短包的发送
                if (!isRangeInFile(upAddress - 32768, shortage512)) {
                    return;
                }
                // After the short block no more data is sent; only the MD5 frame follows, in the
                // next call, after the device replies.
                startUpdate = false;
                isUpMD5 = true;
                data = new byte[shortage512];
                System.arraycopy(byteData, upAddress - 32768, data, 0, shortage512);
                if (BleManager.getInstance().getSender() == null) {
                    Toast.showShort("蓝牙断开,请先连接蓝牙");
                    return;
                }
                sendCarUpdate(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), upAddress, shortage512, false, data);
            }
        } else if (isUpMD5) {
            isUpMD5 = false;
            isRestart = true;
            // 升级完成后发送MD5:
            byte[] lenbyte = CodeUtils.int2Bytes(this.len);
            byte[] MD5Byte = MD5.getBytes();

            data = new byte[36];

            System.arraycopy(MD5Byte, 0, data, 0, 32);
            System.arraycopy(lenbyte, 0, data, 32, 4);

            if (BleManager.getInstance().getSender() == null) {
                Toast.showShort("蓝牙断开,请先连接蓝牙");
                return;
            }

            // Start address 0 marks this frame as the MD5 frame rather than file data.
            sendCarUpdate(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), 0, 36, false, data);
        }
        if (isRestart) {
            isRestart = false;
            // 请求主机重启:
            Log.e("主机重启", "----------------------------------------");
            // Goes through the BLE sender if one exists, otherwise through RPC.
            getCarControlMaster().restartCloudController(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), context);
        }
    }

    private boolean isRangeInFile(int offset, int count) {
        // Written as offset <= length - count so that offset + count cannot overflow.
        return byteData != null && offset >= 0 && count >= 0 && offset <= byteData.length - count;
    }

    private int erroCount = 0;
    /**
     * Records the frame for resending and starts the timer before sending. A NullPointerException
     * from the sender is only printed, leaving the timer to resend.
     */
    private void sendCarUpdate(long userid, long deviceid, int STARTADDRESS, int LENGTH, boolean toCarCTR, byte[] DATA){
        System.out.println("#####BLE sendCarUpdate:" + STARTADDRESS +"->"+ LENGTH);
        currentFrame = new CurrentFrame(userid, deviceid, STARTADDRESS, LENGTH, toCarCTR, DATA);
        TimeTask.start(function, 10000L, timeOutListener);
        try {
            BleManager.getInstance().getSender().sendCarUpdate(userid, deviceid, STARTADDRESS, LENGTH, toCarCTR, DATA);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Key that names the timer, so it can be cancelled on done, error and destroy.
     */
    private static final String function = "sendCarUpdate";
    private CurrentFrame currentFrame = null;
    /**
     * Arguments of the last frame sent, kept so a timeout can resend it unchanged.
     */
    class CurrentFrame{
        long userid;
        long deviceid;
        int STARTADDRESS;
        int LENGTH;
        boolean toCarCTR;
        byte[] DATA;

        public CurrentFrame(long userid, long deviceid, int STARTADDRESS, int LENGTH, boolean toCarCTR, byte[] DATA) {
            this.userid = userid;
            this.deviceid = deviceid;
            this.STARTADDRESS = STARTADDRESS;
            this.LENGTH = LENGTH;
            this.toCarCTR = toCarCTR;
            this.DATA = DATA;
        }

        public long getUserid() {
            return userid;
        }

        public long getDeviceid() {
            return deviceid;
        }

        public int getSTARTADDRESS() {
            return STARTADDRESS;
        }

        public int getLENGTH() {
            return LENGTH;
        }

        public boolean isToCarCTR() {
            return toCarCTR;
        }

        public byte[] getDATA() {
            return DATA;
        }
    }

    private TimeTask.OnTimeOutListener timeOutListener = new TimeTask.OnTimeOutListener() {
        @Override
        public void onTimeOut() {
            // Ten timeouts in a row (erroCount 0 to 9) each resend the frame, and the eleventh
            // reports onErro.
            if(erroCount < 10){
                if(currentFrame != null){
                    System.out.println("#####BLE onTimeOut Resend:" + erroCount);
                    sendCarUpdate(currentFrame.getUserid(), currentFrame.getDeviceid(), currentFrame.getSTARTADDRESS(),
                            currentFrame.getLENGTH(), currentFrame.isToCarCTR(), currentFrame.getDATA());
                }
            }else{
                System.out.println("#####BLE onTimeOut onErro");
                // Without a listener the timer is not cancelled here.
                if(updateListener != null){
                    TimeTask.cancal(function);
                    currentFrame = null;
                    updateListener.onErro();
                }
            }
            erroCount++;
        }
    };

    private ICarControl getCarControlMaster() {

        if (bleManager.getSender() != null) {
            return bleManager.getSender();
        } else {
            return RpcSendManager.getInstance().ContrlCarModul();
        }
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(BleNetEvent.UpdateFile evt) {

        int address = evt.address;
        int len = evt.len;

        updateFile(address, len);

    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RpcNetEvent.RestartCloudControllerReturn evt) {
        boolean isSusscess = evt.isSusscess;
        if (isSusscess) {

            // Uses the context saved by updateFileInit, so that method must have run first.
            Toast.showImageShort(R.drawable.img_toast_succeed, context.getString(R.string.restart_cloud_controler_resq));

        } else {

            Toast.showImageShort(R.drawable.img_toast_failure, context.getString(R.string.restart_fail_cloud_controler_resq));

        }
    }
}
