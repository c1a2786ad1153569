/*
 * Keeps the app's single Bluetooth link to the selected car's controller. It holds the selected
 * key (user id, device id, BLE name, user token, car id) and its AES key, and tracks the
 * connection stage in the static mState. It starts, restarts and stops BleService through paced
 * service intents. Incoming bytes go through onMessage to a ProtocolModelRead built by init, which
 * reports replies to the commListener; each callback turns a reply into EventBus events. After a
 * successful handshake it logs in, asks for car details and runs a heartbeat that re-requests
 * details and counts missed replies through carInfoRepQueue; resetBle clears that state on
 * disconnect.
 */
package com.lanmerel.jiaxin_v2.net.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.external.yhble.BleService;
import com.external.yhble.BleState;
import com.external.yhble.DisconnectState;
import com.external.yhble.bean.CarInfoK;
import com.external.yhble.inf.IJXBle;
import com.external.yhble.inf.IParseProtocolCtrl;
import com.external.yhble.inf.JXBleProtocolCommListener;
import com.external.yhble.protocol.ProtocolModelRead;
import com.framework.util.ByteUtil;
import com.framework.util.JXLogger;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.TestActivity;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarAlarmResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarDoorResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarEngineResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarGroupCmdResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarOBDMode;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarTrunkResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarWindowResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlDevCloseResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlDevWakeUpResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.sck.ble.SckBluetooth;
import com.lanmerel.scklib.flags.LoginFlag;
import com.lanmerel.scklib.flags.SleepFlag;
import com.lanmerel.scklib.flags.UpdateFlag;
import com.lanmerel.scklib.protocols.CProtocol;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarKey;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the protocol reader's control object and the Bluetooth layer's callback target: it
 * hands out the listener, ids, BLE name and AES key, and receives handshake, stage and disconnect
 * reports. getInstance creates the one instance on first use, and the constructor may already
 * start a connection.
 */
public class BleManager implements IParseProtocolCtrl,IJXBle {
    private static JXLogger log = JXLogger.kLog();
    /**
     * Key in cacheEvent that marks an AES key request which could not be sent while the network
     * was down.
     */
    private static final int NET_GETAESKEY_EVNET = 0x000000286;

    private JXBleProtocolCommListener commListener;// 解析接口数据回调
    /**
     * Rebuilt by init; onMessage calls init again if destroy has set it to null.
     */
    private ProtocolModelRead readProtocol; // 解析接口对象


    /**
     * Filled on first use by innerGetSender and reused afterwards.
     */
    private BleSendManager mSender;
    /**
     * Heartbeat period in milliseconds; runOutTimeAction waits half of it, 5000 ms, before
     * rechecking.
     */
    private final int CARINFO_EXE_TIME = 10000;

    //保存车辆状态数据
    private static CarInfoK carInfo = null;


    /**
     * Arrival times of the newest car info replies, at most two kept. The heartbeat and the reply
     * handler both lock on this list while using it, so a reply cannot land between the timeout
     * check and the snapshot in lastCarInfoTime.
     */
    private final LinkedList<Long> carInfoRepQueue = new LinkedList<Long>();
    private static BleManager instance;
    /**
     * Newest reply time seen when the last heartbeat request went out; null after resetBle, which
     * makes the next timeout check depend only on whether any reply exists.
     */
    private Long lastCarInfoTime;
    /**
     * Number of timeouts counted in the current run; a run ends when more than 40 s pass between
     * timeouts or when the count passes 3.
     */
    private int lastHeartCount = 0;
    private long heartTimeRecord = System.currentTimeMillis();
    /**
     * Time of the last service start, written before a start is queued and again when it runs;
     * startService paces starts by it.
     */
    private static long lastServiceTime = 0;
    /**
     * Requests held back while offline, keyed by event id; true means still pending. Shared by all
     * instances because it is static.
     */
    private static SparseArray<Boolean> cacheEvent = new SparseArray<Boolean>();

    /**
     * Selected link ids: the source is a user id and the destination a device id. updateCarkey and
     * correctSelectedCarKey compare these with the car key or SharedPref and replace them only
     * when a value differs.
     */
    public long mSelectedSrcID = 0, mSelectedDstID = 0;
    public String mSelectedBleName = "";
    public String mSelectedUTocken = "";
    public long mSelectedCarID = 0;

    /**
     * Cached by getBleAdapter; a null result is fetched again on the next call.
     */
    private static BluetoothAdapter mAdapter;

    private CarStatusDBHelp dbInstance;

    /**
     * Returns the shared static stage, the same value that isConnected and isConnecting read.
     */
    public BleState getConnectState(){
        return mState;
    }

    public static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Fetches the adapter from SckBluetooth with the application context once, then returns the
     * cached one.
     */
    public static BluetoothAdapter getBleAdapter() {
        if (mAdapter == null) {
            mAdapter = SckBluetooth.getInstance(MainApplication.getInstance()).getBluetoothAdapter(MainApplication.getInstance());
        }
        return mAdapter;
    }

    public boolean openBle() {
        return SckBluetooth.getInstance().openBluetooth(MainApplication.getInstance());
    }

    /**
     * False when there is no adapter, so code that starts a connection does nothing on devices
     * without Bluetooth.
     */
    public static boolean isBleOpen() {
        BluetoothAdapter adapter = getBleAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Relies on BleState stages being ordered by mIndex: every stage at or above SHAKEHANDSSUCCESS
     * counts as connected, including the later ones.
     */
    public static boolean isConnected() {
        return mState.mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex;
    }

    /**
     * DEFAULT is included here, so with mState at DEFAULT this returns true; MRunnable instead
     * tests strictly above DEFAULT.
     */
    public static boolean isConnecting() {
        return mState.mIndex >= BleState.DEFAULT.mIndex && mState.mIndex < BleState.SHAKEHANDSSUCCESS.mIndex;
    }

    /**
     * carInfo is static and is set back to null by resetBle, so this is false after each
     * disconnect until the first status reply arrives.
     */
    public static boolean isCarInfoExist() {
        return carInfo != null;
    }


    /**
     * Written by onDisconnected, onBusinessConnectingState and onHandShakeResult, and read by the
     * static state checks and getSender.
     */
    public static BleState mState = BleState.DEFAULT;

    /**
     * First brings the selection in line with SharedPref. If a car is selected but no device id is
     * known, it shows a toast and does not connect. Example: car id 12 selected with stored device
     * id 0 gives the toast; car id 12 with device id 5 goes on to innerStartBleConnect.
     */
    public static void startBleConnect() {
        BleManager manager = getInstance();
        correctSelectedCarKey();
        log.d("蓝牙：选车AESKey  " + (TextUtils.isEmpty(manager.mAesKey) ? "" : "******"));
        if (getInstance().mSelectedCarID != 0 && (SharedPref.getShareSelectDeviceId() == 0 || manager.mSelectedDstID == 0)) {
            ((MainApplication) MainApplication.getInstance()).showToast( MainApplication.getInstance().getString(R.string.author_has_bean_deleted) );
        } else {
            innerStartBleConnect();
        }
    }

    /**
     * Sends the AES key request (or marks it pending when offline) before starting the service.
     * This method does not wait for the reply.
     */
    public static void innerStartBleConnect() {
        getServerAeskey();
        log.e("蓝牙:  开启蓝牙连接");
        startService(new Intent(MainApplication.getInstance(), BleService.class));
    }

    /**
     * Every connect, reconnect, forced stop and state repair goes through here as a service start,
     * so all of them share one pacing clock.
     */
    public static void startService(final Intent intent) {
        // Starts are at least 500 ms apart: if the last start was more than 500 ms ago the intent
        // runs at once, otherwise it is queued 500 ms later. An immediate start is recorded when
        // it is queued too, so that a stop and a start right after it do not both run at once on
        // the call manager's pool and overtake each other.
        if (System.currentTimeMillis() - lastServiceTime > 500) {
            lastServiceTime = System.currentTimeMillis();
            TimeRegularCallManager.getInstance().addCall(new Runnable() {
                @Override
                public void run() {
                    MainApplication.getInstance().startService(intent);
                    // Recorded again when the start actually runs, so the 500 ms gap is measured
                    // from the real start and not only from when it was queued.
                    lastServiceTime = System.currentTimeMillis();
                }
            }, 0, 1, -1, true);
        } else {
            TimeRegularCallManager.getInstance().addCall(new Runnable() {
                @Override
                public void run() {
                    MainApplication.getInstance().startService(intent);
                    lastServiceTime = System.currentTimeMillis();
                }
            }, 500, 1, -1, false);
        }
    }

    /**
     * While the singleton is still being built (the constructor calls this through
     * innerStartBleConnect before getInstance assigns instance), the ids come from SharedPref.
     * Otherwise the selected ids are used. The reply is not handled here.
     */
    private static void getServerAeskey() {
        if (ControlCarDataCenter.isNetAvailable()) {
            if (instance == null) {
                RpcSendManager.getInstance().ContrlCarModul().getKeyAes(SharedPref.getUserId(), SharedPref.getShareSelectDeviceId(), null);
            } else {
                RpcSendManager.getInstance().ContrlCarModul().getKeyAes(instance.mSelectedSrcID, instance.mSelectedDstID, null);
            }
        } else {
            // SparseArray.append falls back to put when the key is not larger than all existing
            // keys, so repeated offline attempts keep one entry and set it to true again.
            cacheEvent.append(NET_GETAESKEY_EVNET, true);
        }

    }

    /**
     * Sends the service start with BLE_FORCE_NEW set, paced like any other start.
     */
    public static void startBleConnectAnew() {
        startService(new Intent(MainApplication.getInstance(), BleService.class).putExtra("BLE_FORCE_NEW", true));
    }

    /**
     * The stop goes out as a service start with BLE_FORCE_STOP, so a start that follows within 500
     * ms is queued behind it.
     */
    public static void stopBleConnect() {
        log.d("蓝牙:  强制停止蓝牙连接 ");
        Intent intent = new Intent(MainApplication.getInstance(), BleService.class);
        intent.putExtra("BLE_FORCE_STOP", true);
        startService(intent);
    }

    /**
     * Watchdog for a stuck connection attempt. onBusinessConnectingState resets createTime and
     * queues this runnable with LAST_CONN_CHANGE_TIME. When it runs, it acts only if 8000 ms have
     * passed since the last stage change and the stage is still between DEFAULT and
     * SHAKEHANDSSUCCESS. Example: change at t=0, check at t=8000 gives 8000 ≥ 8000 and sends
     * BLE_FORCE_FIXSTATE; a further change at t=3000 makes that check see 5000 and skip.
     */
    private class MRunnable implements Runnable {
        private long createTime = System.currentTimeMillis();

        private void setCreateTime(long time){
            createTime=time;
        }

        @Override
        public void run() {
            if (System.currentTimeMillis() - createTime >= LAST_CONN_CHANGE_TIME) {
                if (mState.mIndex > BleState.DEFAULT.mIndex && mState.mIndex < BleState.SHAKEHANDSSUCCESS.mIndex) {
                    startService(new Intent(MainApplication.getInstance(), BleService.class).putExtra("BLE_FORCE_FIXSTATE", true));
                }
            }
        }
    }

    /**
     * True when no reply has ever been recorded, or when the newest reply is no newer than the one
     * seen at the last request. Example: lastCarInfoTime 1000 and newest 1000 gives 0 ≤ 0, a
     * timeout; newest 11000 gives no timeout. With lastCarInfoTime null and a reply recorded, it
     * is false.
     */
    private boolean isCarInfoOutTime() {
        Long lastTime = carInfoRepQueue.peekLast();
        return (lastTime == null) || (lastCarInfoTime != null && lastTime - lastCarInfoTime <= 0);
    }

    /**
     * Heartbeat: under the queue lock it checks for a missed reply, starts the follow-up check if
     * one is missing, sends a new details request and snapshots the newest reply time. Whether it
     * repeats depends on how onHandShakeResult and runOutTimeAction hand it to the call manager.
     */
    private Runnable mHeartRun = new Runnable() {
        @Override
        public void run() {
            synchronized (carInfoRepQueue) {
                if (isCarInfoOutTime()) {
                    runOutTimeAction();
                }
                BleSendManager.getInstance().getCarDetails(getSrcID(), getDstID(), null);
                // The snapshot is taken after the request so that the next check can tell whether
                // a reply came after it.
                lastCarInfoTime = carInfoRepQueue.peekLast();
            }
        }
    };

    /**
     * Follow-up for a missed reply, queued with a 5000 ms delay. If a reply arrived in the
     * meantime, nothing is counted. Otherwise timeouts within 40 s of each other add up. Example:
     * timeouts at 0, 10, 20 and 30 s count 1, 2, 3, 4, and the fourth prints the message and
     * resets the count to 0; a gap over 40 s restarts at 1. It then requests details and queues
     * mHeartRun again.
     */
    public void runOutTimeAction() {
        TimeRegularCallManager.getInstance().addCall(new Runnable() {
            @Override
            public void run() {
                if (isCarInfoOutTime()) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - heartTimeRecord > 40000) {//若干秒之前执行过超时后开始重新计数
                        lastHeartCount = 1;
                    } else {//否则累计超时次数
                        lastHeartCount++;
                    }
                    heartTimeRecord = nowTime;
                    if (lastHeartCount > 3) {//累计超过3次超时则输出提示并重新计数
                        lastHeartCount = 0;
                        System.out.println(MainApplication.getInstance().getResources().getString(R.string.ble_carinfo_outime));
                    }
                }
                BleSendManager.getInstance().getCarDetails(getSrcID(), getDstID(), null);
                TimeRegularCallManager.getInstance().addCall(mHeartRun, CARINFO_EXE_TIME, 0, -1, false);
            }
        }, CARINFO_EXE_TIME / 2, 1, 1, false);
    }

    /**
     * EventBus registration and init run before the selected car is loaded, so the listener exists
     * before any connection. A car with device id 0 leaves the selection empty. The connection
     * starts only when Bluetooth is on.
     */
    protected BleManager() {
        EventBus.getDefault().register(this);
        init();
        Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
        if (car != null && car.getDid() != 0l) {
            updateCarkey(car.getCarKey());
        }
        if (isBleOpen()) {
            innerStartBleConnect();
        }
    }

    /**
     * Does not clear instance or state; a later onMessage rebuilds the reader through init, but
     * events are no longer received.
     */
    public void destroy() {
        commListener = null;
        readProtocol = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean hasCommListener() {
        return commListener != null;
    }

    @Override
    public JXBleProtocolCommListener getCommListener() {
        return commListener;
    }

    /**
     * The byte range is parsed by the reader built with this manager, which can reach the listener
     * and key getters defined here.
     */
    @Override
    public void onMessage(byte[] bytes, int beginIndex, int len) {
        log.e("蓝牙：日志 ", "接收数据 ");
        if (readProtocol == null) {
            init();
        }
        readProtocol.ProcessPackage(bytes, beginIndex, len);
    }

    public void setSelectedBleName(String bleName) {
        mSelectedBleName = bleName;
    }

    private BleSendManager innerGetSender() {
        if (mSender == null) {
            mSender = BleSendManager.getInstance();
        }
        return mSender;
    }

    /**
     * Returns null until the handshake has succeeded, so callers must check for null before
     * sending.
     */
    public BleSendManager getSender() {
        return mState.mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex ? innerGetSender() : null;
    }

    @Override
    public long getSrcID() {
        return mSelectedSrcID;
    }

    @Override
    public long getDstID() {
        return mSelectedDstID;
    }

    /**
     * Stage watchdog timeout in milliseconds, used by MRunnable and onBusinessConnectingState.
     */
    private final int LAST_CONN_CHANGE_TIME = 8 * 1000;

    /**
     * One shared runnable: resetting its createTime also moves the clock for any copy already
     * queued, because they are the same object.
     */
    public MRunnable mRunnable = new MRunnable();

    /**
     * mAesKey is kept as hex text; null or empty gives null, otherwise it is decoded, so "0A1B"
     * yields the two bytes 0x0A and 0x1B.
     */
    @Override
    public byte[] getAesKey() {
        return TextUtils.isEmpty(mAesKey) ? null : ByteUtil.decodeHex(mAesKey);
    }

    @Override
    public String getBleName() {
        // Never returns null; a null name becomes an empty string.
        return mSelectedBleName == null ? "" : mSelectedBleName;
    }

    public String getCarUTocken() {
        return mSelectedUTocken == null ? "" : mSelectedUTocken;
    }

    /**
     * Hex AES key. It is taken from SharedPref (the part before GLOBAL_SEPARATOR) when the
     * selection is synced, replaced by the server's reply, and cleared after a refused handshake.
     */
    public String mAesKey = null;

    /**
     * 空参数时会断开连接
     *
     */
    @Override
    public void onDisconnected( DisconnectState errState) {
        // A refused or useless handshake with a key held drops the key and reconnects, which also
        // requests a fresh key. The next such failure finds mAesKey null and takes the reset
        // branch, so there is one retry per key. A null errState also takes the reset branch.
        if ((errState == DisconnectState.HANDSHAKEREFUSE || errState == DisconnectState.HANDSHAKEUSELESS) && mAesKey != null){
            mAesKey = null;
            innerStartBleConnect();
        }else {
            mState = BleState.DEFAULT;
            sendBleStateChange(BleState.DEFAULT);
            BleSendManager.closeLoadDialog();
            // resetBle stops the heartbeat and clears status state, so the first status after
            // reconnecting is treated as new.
            resetBle();
        }
        Log.e("蓝牙BleManager","onDisconnected()方法执行");
    }

    @Override
    public void onConnected() {

    }

    /**
     * Each stage report re-arms the watchdog, even a repeated one. Listeners are notified only on
     * a real change, and a change to DEFAULT also clears heartbeat state.
     */
    @Override
    public void onBusinessConnectingState(BleState state) {
        // Set before queuing so that runs already queued measure from this change too.
        mRunnable.setCreateTime(System.currentTimeMillis());
        TimeRegularCallManager.getInstance().addCall(mRunnable, LAST_CONN_CHANGE_TIME, 2, -1, false);

        if (mState != state) {
            mState = state;
            sendBleStateChange(mState);
            if (state == BleState.DEFAULT) {
                resetBle();
            }
        }
    }

    public void sendBleStateChange(BleState mState) {
        EventBus.getDefault().post(new BleNetEvent.OnBleStateChange(mState));
    }

    /**
     * On success the order matters: the stage is published, login is sent with the user token, a
     * first details request goes out and the heartbeat is started. On failure only a log line is
     * written; the stage is left to the other callbacks. ak is used only in the log.
     */
    @Override
    public void onHandShakeResult(final boolean result, byte[] ak) {
        if (result) {//握手成功
            mState = BleState.SHAKEHANDSSUCCESS;
            sendBleStateChange(BleState.SHAKEHANDSSUCCESS);
            BleSendManager.getInstance().controlLogin(getSrcID(), getDstID(), getCarUTocken());
            BleSendManager.getInstance().getCarDetails(getSrcID(), getDstID(), null);
            TimeRegularCallManager.getInstance().addCall(mHeartRun, CARINFO_EXE_TIME, 0, -1, false);
            log.e("蓝牙握手key：" + (ak == null ? "" : "******"));
        }
        Log.e("蓝牙BleManager","onHandShakeResult()方法执行");
    }

    /**
     * Turns a negative reply into the typed result event for commands that have one, carrying the
     * command and error code. It returns false for any command not listed, and the caller then
     * posts a generic NegativeRespEvent. The reset and combined-command cases post a plain false
     * result.
     */
    public boolean runCommandRsp(short cmd, short state) {
        boolean isRun = true;
        switch (cmd) {
            case CProtocol.CMD_WINDOWS://车窗
                ControlCarWindowResp windowResp = new ControlCarWindowResp();
                windowResp.setCmd(cmd);
                windowResp.setStatus(state);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarWindowReturn(windowResp));
                break;
            case CProtocol.CMD_DOOR:
                ControlCarWindowResp doorWindowResp = new ControlCarWindowResp();
                doorWindowResp.setCmd(cmd);
                doorWindowResp.setStatus(state);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarWindowReturn(doorWindowResp));
                isRun = true;
                break;
            case CProtocol.CMD_CAR_SLEEP:
                ControlDevCloseResp closeResp = new ControlDevCloseResp();
                closeResp.setCmd(cmd);
                closeResp.setStatus(state);
                EventBus.getDefault().post(new RpcNetEvent.CloseCloudControllerReturn(closeResp));
                break;
            case CProtocol.CMD_CAR_RESET:
                EventBus.getDefault().post(new RpcNetEvent.RestartCloudControllerReturn(false));
                break;
            case CProtocol.CMD_COMBINE_CMD://整车
                EventBus.getDefault().post(new RpcNetEvent.CarControlGroupCmdReturn(false));
                break;
            case CProtocol.CMD_ENGINE:
                ControlCarEngineResp engineResp = new ControlCarEngineResp();
                engineResp.setCmd(cmd);
                engineResp.setStatus(state);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarEngineReturn(engineResp));
                isRun = true;
                break;
            case CProtocol.CMD_TRUNK://后备厢
                ControlCarTrunkResp trunkResp = new ControlCarTrunkResp();
                trunkResp.setCmd(cmd);
                trunkResp.setStatus(state);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarTrunkReturn(trunkResp));
                break;
            default:
                isRun = false;
                break;
        }
        return isRun;
    }

    /**
     * Must run before onMessage parses data. It is called by the constructor and again by
     * onMessage after destroy. The reader is created last, after the listener is assigned.
     */
    public void init() {
        commListener = new JXBleProtocolCommListener() {
            @Override
            public void onProtocol_Negative_Response(short framCommand,
                                                     short errorcode) {
                // The title and description are used only for logs, the test activity event and
                // the default toast.
                String cmdStr = BleCmdToStr.getCommandTitle(MainApplication.getInstance(), framCommand);
                String content = BleNegativeCmd.getErrorDesc(errorcode);
                // runCommandRsp and the switch below both handle some codes (for example CMD_DOOR,
                // CMD_WINDOWS, CMD_ENGINE, CMD_TRUNK, CMD_CAR_SLEEP, CMD_CAR_RESET), so those
                // commands post two result events for one negative reply.
                boolean isSendEvent = runCommandRsp(framCommand, errorcode);
                if (!isSendEvent) {
                    EventBus.getDefault().post(new BleNetEvent.NegativeRespEvent());
                }
                log.e("蓝牙：日志 ", "onProtocol_Negative_Response + 《cmdStr》:" + cmdStr + " 《内容》 ：" + content);
                EventBus.getDefault().post(new TestActivity.MEvent("蓝牙：日志 onProtocol_Negative_Response + 《cmdStr》:" + cmdStr + " 《内容》 ：" + content));
                // A negative login reply goes to onDisconnected with BLELOGINFAIL, which is not a
                // handshake state, so the link is always reset to DEFAULT. Commands not listed
                // show the error description as a toast.
                switch (framCommand) {
                    case CProtocol.CMD_COMBINE_CMD:
                        ControlCarEngineResp combineEngineResp = new ControlCarEngineResp();
                        combineEngineResp.setStatus(errorcode);
                        EventBus.getDefault().post(new RpcNetEvent.ControlCarEngineReturn(combineEngineResp));
                        break;
                    case CProtocol.CMD_CAR_WAKE:
                        ControlDevWakeUpResp wakeUpResp = new ControlDevWakeUpResp();
                        wakeUpResp.setStatus(errorcode);
                        EventBus.getDefault().post(new RpcNetEvent.WakeUpCloudControllerReturn(wakeUpResp));
                        break;
                    case CProtocol.CMD_LOGIN:
                        onDisconnected( DisconnectState.BLELOGINFAIL);
                        break;
                    case CProtocol.CMD_CAR_SLEEP:
                        ControlDevCloseResp closeResp = new ControlDevCloseResp();
                        closeResp.setStatus(errorcode);
                        EventBus.getDefault().post(new RpcNetEvent.CloseCloudControllerReturn(closeResp));
                        break;
                    case CProtocol.CMD_DOOR:
                        ControlCarDoorResp doorResp = new ControlCarDoorResp();
                        doorResp.setStatus(errorcode);
                        EventBus.getDefault().post(new RpcNetEvent.ControlCarDoorReturn(doorResp));
                        break;
                    case CProtocol.CMD_WINDOWS:
                        ControlCarWindowResp windowResp = new ControlCarWindowResp();
                        windowResp.setStatus(errorcode);
                        EventBus.getDefault().post(new RpcNetEvent.ControlCarWindowReturn(windowResp));
                        break;
                    case CProtocol.CMD_CAR_RESET:
                        EventBus.getDefault().post(new RpcNetEvent.RestartCloudControllerReturn(false));
                        break;
                    case CProtocol.CMD_ENGINE:
                        ControlCarEngineResp engineMsg = new ControlCarEngineResp();
                        engineMsg.setStatus(errorcode);
                        EventBus.getDefault().post(new RpcNetEvent.ControlCarEngineReturn(engineMsg));
                        break;
                    case CProtocol.CMD_TRUNK:
                        ControlCarTrunkResp trunkResp = new ControlCarTrunkResp();
                        trunkResp.setStatus(errorcode);
                        EventBus.getDefault().post(new RpcNetEvent.ControlCarTrunkReturn(trunkResp));
                        break;
                    default:
                        ((MainApplication) MainApplication.getInstance()).showToast(content);
                        break;
                }
                // Every negative reply closes the loading dialog, whatever command it belongs to.
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Car_Streamline_Ble_Response(CarInfoK ci, boolean isStartService) {
                // Keeps the two newest arrival times, under the same lock as the heartbeat, which
                // compares them with lastCarInfoTime.
                synchronized (carInfoRepQueue) {
                    carInfoRepQueue.offer(System.currentTimeMillis());
                    if (carInfoRepQueue.size() > 2) {
                        carInfoRepQueue.poll();
                    }
                }
                // The long car id is narrowed to int to match the status record's id type.
                int id = (int) mSelectedCarID;
                // A reply is published only on the first status since reset or when one of the
                // listed fields differs from the stored CarInfoK; a reply that differs only in
                // other fields is not republished.
                if (carInfo == null ||
                        carInfo.WINSTATUS != ci.WINSTATUS ||
                        carInfo.DOORSTATUS != ci.DOORSTATUS ||
                        carInfo.ENGINE_REV != ci.ENGINE_REV ||
                        carInfo.OILBOX != ci.OILBOX ||
                        carInfo.SPEED != ci.SPEED ||
                        carInfo.TP_INDOOR != ci.TP_INDOOR ||
                        carInfo.TRUNKSTATUS != ci.TRUNKSTATUS ||
                        carInfo.VOLTAGE != ci.VOLTAGE ||
                        carInfo.SLEEP!= ci.SLEEP||
                        carInfo.HijackingFlag!=ci.HijackingFlag) {
                    if (dbInstance == null) {
                        dbInstance = CarStatusDBHelp.getInstance();
                    }
                    CarStatus statu = dbInstance.getCarStatus(id);
                    statu.setCid(id);
                    statu.setWinstatus((int) ci.WINSTATUS);
                    statu.setDoorstatus((int) ci.DOORSTATUS);
                    statu.setLockstatus((int) ci.LOCKSTATUS);
                    statu.setRev((int) ci.ENGINE_REV);
                    // OILBOX and VOLTAGE are turned into doubles through their string form.
                    statu.setOilbox(Double.parseDouble(""+ci.OILBOX));
                    statu.setSpeed((int) ci.SPEED);
                    statu.setTemperature((double) ci.TP_INDOOR);
                    statu.setTrunkstatus((int) ci.TRUNKSTATUS);
                    statu.setVoltage(Double.parseDouble(""+ci.VOLTAGE));
                    statu.setSleep((int) ci.SLEEP.getFlag());
                    statu.setHijack((int) ci.HijackingFlag);
                    EventBus.getDefault().post(new RpcNetEvent.GetCarStatusReturn(statu, true));
                    // carInfo is still the previous value here, so FIRSTGETCARSTATUS is posted
                    // once per connection, after the regular status event.
                    if (carInfo == null) {//首次收到车辆状态
                        EventBus.getDefault().post(new BleNetEvent.OnBleStateChange(BleState.FIRSTGETCARSTATUS, statu));
                    }
                    // Stored after posting, so the next reply is compared with this one.
                    carInfo = ci;
                }
                log.e("蓝牙：日志 ", "onProtocol_Car_Streamline_Ble_Response");
                EventBus.getDefault().post(new TestActivity.MEvent("蓝牙：日志  车辆信息返回"));
            }

            @Override
            public synchronized void onProtocol_Heart_Response(int nowCarId, int pairValidity) {
                EventBus.getDefault().post(new BleNetEvent.HeartRespEvent());
            }

            @Override
            public void onProtocol_Windows_Response(int cid, byte cmd,
                                                    byte status, byte function) {
                ControlCarWindowResp windowResp = new ControlCarWindowResp();
                windowResp.setCmd(cmd);
                // The function byte goes into state, and status into status.
                windowResp.setState(function);
                windowResp.setStatus(status);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarWindowReturn(windowResp));
                log.e("蓝牙：日志 ", "onProtocol_Windows_Response");
                EventBus.getDefault().post(new TestActivity.MEvent("蓝牙：日志  车窗信息返回"));
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Trunk_Response(int cid, byte cmd,
                                                  byte status, byte function) {
                ControlCarTrunkResp trunkResp = new ControlCarTrunkResp();
                trunkResp.setCmd(cmd);
                trunkResp.setState(function);
                trunkResp.setStatus(status);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarTrunkReturn(trunkResp));
                log.e("蓝牙：日志 ", "onProtocol_Trunk_Response");
                EventBus.getDefault().post(new TestActivity.MEvent("蓝牙：日志  车后备箱信息返回"));
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Engine_Response(int cid, byte cmd,
                                                   byte status, short function) {
                ControlCarEngineResp engine = new ControlCarEngineResp();
                engine.setCmd(cmd);
                engine.setStatus(status);
                engine.setRev(function);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarEngineReturn(engine));
                log.e("蓝牙：日志 ", "onProtocol_Engine_Response");
                EventBus.getDefault().post(new TestActivity.MEvent("蓝牙：日志  车引擎信息返回"));
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Door_Response(int cid, byte cmd,
                                                 byte status, byte lock, byte safeLock) {
                ControlCarDoorResp doorResp = new ControlCarDoorResp();
                doorResp.setCmd(cmd);
                // lock goes into state and safeLock into lock.
                doorResp.setState(lock);
                doorResp.setStatus(status);
                doorResp.setLock(safeLock);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarDoorReturn(doorResp));
                log.e("蓝牙：日志 ", "onProtocol_Door_Response");
                EventBus.getDefault().post(new TestActivity.MEvent("蓝牙：日志  车门信息返回"));
                BleSendManager.closeLoadDialog();
            }

            // 设备关机
            @Override
            public void onProtocol_Car_Sleep_Response(int cid, byte result, byte status) {
                ControlDevCloseResp resp = new ControlDevCloseResp();
                resp.setCmd(result);
                resp.setStatus(status);
                EventBus.getDefault().post(new RpcNetEvent.CloseCloudControllerReturn(resp));
                log.e("蓝牙：日志 ", "onProtocol_Car_Sleep_Response");
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Car_Wake_Response(int result, byte status, String extraInfo) {
                ControlDevWakeUpResp resp = new ControlDevWakeUpResp();
                resp.setCmd(result);
                resp.setReason(extraInfo);
                resp.setStatus(status);
                EventBus.getDefault().post(new RpcNetEvent.WakeUpCloudControllerReturn(resp));
                EventBus.getDefault().post(new BleNetEvent.CarWakeRespEvent());
                log.e("蓝牙：日志 ", "onProtocol_Car_Wake_Response");
                BleSendManager.closeLoadDialog();
            }

            // 设备重启
            @Override
            public void onProtocol_Car_Reset_Response(boolean arg0) {
                EventBus.getDefault().post(new RpcNetEvent.RestartCloudControllerReturn(arg0));
                log.e("蓝牙：日志 ", "onProtocol_Car_Reset_Response");
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Car_OBD_Mode_Response(byte cmd, byte status) {
                ControlCarOBDMode obd = new ControlCarOBDMode();
                // State is always 1 for an OBD mode reply.
                obd.setState(1);
                obd.setCmd(cmd);
                obd.setStatus(status);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarOBDModeReturn(obd));
                BleSendManager.closeLoadDialog();
            }

            @Override
            public LoginFlag onProtocol_Login_Response(int arg0, LoginFlag arg1) {
                EventBus.getDefault().post(new BleNetEvent.LoginRespEvent());
                log.e("蓝牙：日志 ", "onProtocol_Login_Response + 《flag》:" + arg1);
                EventBus.getDefault().post(new TestActivity.MEvent("蓝牙：日志  登录信息返回"));
                // Any flag other than SUCCESS tears the link down. The flag is returned to the
                // reader unchanged.
                if (arg1 != LoginFlag.SUCCESS)onDisconnected( DisconnectState.BLELOGINFAIL);
                return arg1;
            }

            @Override
            public void onProtocol_Alarm_Response(int arg0, byte status, byte function) {
                ControlCarAlarmResp rsp = new ControlCarAlarmResp();
                // status goes into cmd and function into status.
                rsp.setCmd(status);
                rsp.setStatus(function);
                EventBus.getDefault().post(new RpcNetEvent.ControlCarAlarmReturn(rsp));
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Car_SleepFlag_Response(int cid, SleepFlag flag, boolean show) {
                EventBus.getDefault().post(new BleNetEvent.SleepFlagRespEvent());
                log.e("蓝牙：日志 ", "onProtocol_Car_SleepFlag_Response");
            }

            @Override
            public void onProtocol_Combine_Response(int cmd, byte eng, short engRev, byte win, byte winstate, byte door, byte doorstate, byte trunk, byte trunkState) {
                ControlCarGroupCmdResp rsp = new ControlCarGroupCmdResp();
                rsp.setCmd(cmd);
                // Sub-results are in the order engine, window, door, trunk.
                rsp.setStatus(new int[]{eng, win, door, trunk});
                rsp.setEngine_rev(engRev);
                rsp.setWinstate(winstate);
                rsp.setLockstate(doorstate);
                rsp.setTrunkstate(trunkState);
                RpcNetEvent.CarControlGroupCmdReturn ret = new RpcNetEvent.CarControlGroupCmdReturn(rsp);
                EventBus.getDefault().post(ret);
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_RegisterCar_Response(int StatementNo, String DEVICE_ID, String DEVICE_NUM, int CTR_ID, int TRAN_SW_VER, int CTR_SW_VER, int TRAN_HW_VER, int CTR_HW_VER, String CHASSIS_NUM) {
                EventBus.getDefault().post(new BleNetEvent.RegisterCarReadRespEvent());
            }

            // Notifications are received but ignored.
            @Override
            public void onProtocol_Notification_Response(boolean type, byte[] data) {
            }

            @Override
            public void onProtocol_Car_UpdateFlag_Response(int status, UpdateFlag flag) {
                EventBus.getDefault().post(new BleNetEvent.UpdateFlagRespEvent());
            }

            @Override
            public void onProtocol_Car_UpdateFile_Send_Response(int address, int len) {
                Log.e("文件更新回复", "返回地址:" + address + "........返回长度:" + len);
                EventBus.getDefault().post(new BleNetEvent.UpdateFile(address, len));
            }

            @Override
            public void onProtocol_Car_OBD_Response(int carId, short dataLen, byte frameNo, short carDataLen, byte[] dataBytes) {
                EventBus.getDefault().post(new BleNetEvent.CarOBDRespEvent());
            }

            @Override
            public void onProtocol_Car_OBD_Clear_Response(int carId, short dataLen, byte status) {
                EventBus.getDefault().post(new BleNetEvent.CarOBDClearRespEvent());
            }

            @Override
            public void onProtocol_Car_Match_Date_Response(int cid, byte cmd, byte status) {
                EventBus.getDefault().post(new BleNetEvent.CarMatchDataRespEvent());
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Car_KLINE_Response(byte kline_cmd, boolean iskline) {
                EventBus.getDefault().post(new BleNetEvent.CarKLINERespEvent(kline_cmd, iskline));
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_Car_CancelChargeOnce_Response(int carId, byte dataLen, byte status) {
                EventBus.getDefault().post(new BleNetEvent.CancelChargeOnceRespEvent());
            }

            @Override
            public void onProtocol_Car_BM_Write_Response() {
                EventBus.getDefault().post(new BleNetEvent.CarBMWriteRespEvent());
            }

            @Override
            public void onProtocol_Car_BM_Read_Response(List<byte[]> imeis) {
                EventBus.getDefault().post(new BleNetEvent.CarBMReadRespEvent());
            }

            @Override
            public void onProtocol_Car_AntiHijacking_Response(int cid, byte cmd, byte status) {
                EventBus.getDefault().post(new RpcNetEvent.AntiHijackReturn(cmd, status));
                BleSendManager.closeLoadDialog();
            }

            @Override
            public void onProtocol_CarKeyRegister_Response(byte key_cmd, boolean iskline) {
                EventBus.getDefault().post(new BleNetEvent.CarKeyRegisterRespEvent());
            }

            @Override
            public void onProtocol_Car_Ddns_Response() {
                EventBus.getDefault().post(new RpcNetEvent.modifDdnsReturn());
                BleSendManager.closeLoadDialog();
            }
        };
        readProtocol = new ProtocolModelRead(this);
    }

    /**
     * Clears the heartbeat bookkeeping and the shared carInfo, then removes the heartbeat. mState
     * is left as it is; callers set it themselves.
     */
    public void resetBle() {
        carInfoRepQueue.clear();
        lastCarInfoTime = null;
        carInfo = null;
        TimeRegularCallManager.getInstance().removeCall(mHeartRun);
    }

    /**
     * key为空时停止蓝牙连接
     *
     * @param key
     */
    public void setSelectedKey(CarKey key) {
        // A null key stops the link and clears state, but the old selection fields stay as they
        // were.
        if(key==null){
            stopBleConnect();
            resetBle();
        }else{
            updateCarkey(key);
        }
    }

    /**
     * If any of the five selection fields differ and the link is not at DEFAULT, the old link is
     * stopped and reset before the new values are adopted. The user token comes from the current
     * user, not from the key. The AES key is reloaded from SharedPref for the selected car in
     * every case, keeping the text before GLOBAL_SEPARATOR; without a separator, the whole stored
     * text is kept.
     */
    private void updateCarkey(CarKey carKey) {
        if (carKey != null) {
            String bleName = carKey.getBlename();
            long srcID = carKey.getUserId();
            long dstID = carKey.getDid();
            String uTocken= UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getUtoken();
            long carID = carKey.getCid();
            if (mSelectedSrcID != srcID || mSelectedDstID != dstID || !mSelectedBleName.equals(bleName) || !mSelectedUTocken.equals(uTocken)||mSelectedCarID!=carID) {
                if(mState!=BleState.DEFAULT){
                    stopBleConnect();
                    resetBle();
                }
                mSelectedSrcID = srcID;
                mSelectedDstID = dstID;
                mSelectedBleName = bleName;
                mSelectedUTocken = uTocken;
                mSelectedCarID = carID;
            }
            mAesKey = SharedPref.getShareCloudControllerAesKey(mSelectedCarID).split(Constant.GLOBAL_SEPARATOR)[0];
        }
    }

    /**
     * Does the same as updateCarkey but reads every value from SharedPref. It runs at the start of
     * startBleConnect and may build the singleton. The token and key are masked in the logs.
     */
    private static void correctSelectedCarKey() {
        String bleName = SharedPref.getShareSelectedBleName();
        long srcID = SharedPref.getUserId();
        long dstID = SharedPref.getShareSelectDeviceId();
        BleManager manager = BleManager.getInstance();
        String uTocken= UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getUtoken();
        long carID = SharedPref.getShareSelectCarId();
        if (manager.mSelectedSrcID != srcID || manager.mSelectedDstID != dstID || !manager.mSelectedBleName.equals(bleName) || !manager.mSelectedUTocken.equals(uTocken)||manager.mSelectedCarID!=carID) {
            if(BleManager.mState!=BleState.DEFAULT){
                stopBleConnect();
                manager.resetBle();
            }
            manager.mSelectedSrcID = srcID;
            manager.mSelectedDstID = dstID;
            manager.mSelectedBleName = bleName;
            manager.mSelectedUTocken = uTocken;
            manager.mSelectedCarID = carID;
        }
        Log.e("二代蓝牙","mSelectedSrcID:"+manager.mSelectedSrcID);
        Log.e("二代蓝牙","mSelectedDstID:"+manager.mSelectedDstID);
        Log.e("二代蓝牙","mSelectedBleName:"+manager.mSelectedBleName);
        Log.e("二代蓝牙","mSelectedUTocken:"+(TextUtils.isEmpty(manager.mSelectedUTocken) ? "" : "******"));
        Log.e("二代蓝牙","mSelectedCarID:"+manager.mSelectedCarID);
        manager.mAesKey = SharedPref.getShareCloudControllerAesKey(manager.mSelectedCarID).split(Constant.GLOBAL_SEPARATOR)[0];
        Log.e("二代蓝牙","manager.mAesKey:"+(TextUtils.isEmpty(manager.mAesKey) ? "" : "******"));
    }


    /**
     * Runs on EventBus's background thread, so the 100 ms sleep does not block the UI. The stop
     * usually runs at once, and the start then falls inside the 500 ms gap and is queued 500 ms
     * later, which keeps it behind the stop. If the sleep is interrupted, the restart is skipped.
     */
    public void onEventBackgroundThread(MainViewEvent.MainSelectACar evt) {
        if (evt.getCar() != null && evt.getCar().getCarKey() != null) {
            setSelectedKey(evt.getCar().getCarKey());
        }
        if (isBleOpen()) {
            stopBleConnect();
            try {
                Thread.sleep(100);
                startBleConnect();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any car status event, including those this class posts for Bluetooth status changes,
     * triggers a retry of requests that were held back while offline. A replayed entry is set to
     * false but stays in the array.
     */
    public void onEventBackgroundThread(RpcNetEvent.GetCarStatusReturn evt){
        if (ControlCarDataCenter.isNetAvailable()) {
            for (int i = 0; i < cacheEvent.size(); i++) {
                if (cacheEvent.valueAt(i)) {
                    switch (cacheEvent.keyAt(i)) {
                        case NET_GETAESKEY_EVNET://网络恢复后补发获取AESKey请求
                            RpcSendManager.getInstance().ContrlCarModul().getKeyAes(mSelectedSrcID, mSelectedDstID, null);
                            cacheEvent.setValueAt(i, false);
                            break;
                    }
                }
            }
        }
    }

    /**
     * A selected car with device id 0 stops the link; otherwise its key is adopted, which restarts
     * the link only if the selection changed.
     */
    public void onEventBackgroundThread(RpcNetEvent.GetCarReturn evt) {
        Car car = CarDBHelp.getInstance().getCar(mSelectedCarID);
        if (car.getDid() != 0L) {
            updateCarkey(car.getCarKey());
        } else {
            stopBleConnect();
        }
    }

    public void onEventBackgroundThread(RpcNetEvent.GetControllerKeyAesReturn evt) {
        // Replaces the key taken from SharedPref; the next updateCarkey or correctSelectedCarKey
        // overwrites it again from SharedPref.
        mAesKey = evt.getData().getAes();
        log.d("蓝牙： 更新AESKey  " + (TextUtils.isEmpty(mAesKey) ? "" : "******"));
    }
}
