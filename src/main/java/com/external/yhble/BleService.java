/*
 * Keeps a Bluetooth LE link to the device named by BleManager and reports its progress back to
 * BleManager. Each start command checks the adapter and the intent flags. The real work is queued
 * on TimeRegularCallManager, which either rebuilds the connector after a name change or resumes a
 * connection. Connecting runs as a Timer task that repeats every 8 s until a callback cancels it
 * or 60 s pass. Connector events arrive through iBle, which retries, handshakes (fetching the AES
 * key over RPC via MCallable when none is stored) and forwards results through ijxble.
 * isForceStop, locked on itself, lets a stop abort callbacks already in flight, and mState gates
 * outgoing data.
 */
package com.external.yhble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.external.yhble.inf.IBle;
import com.external.yhble.inf.IJXBle;
import com.framework.util.ByteUtil;
import com.framework.util.JXLogger;
import com.framework.util.SharedPref;
import com.framework.util.TimeUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.constant.TempVar;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.sck.ble.SckBluetooth;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleService extends Service {


    /**
     * Snapshot of the last handshake failure. onConnected compares its ids and key string with the
     * current ones to decide whether the stored key may be reused.
     */
    public class ErrBean {
        DisconnectState disconnectState;
        long srcID;
        long dstID;
        String aesKey;
    }


    private BluetoothAdapter mAdapter;

    private MConnectTask mTask;
    private Timer mTimer;
    private TimeRegularCallManager mTimeManage;

    JXBleConnector connector;
    private JXLogger log = JXLogger.kLog();

    private ErrBean lastErrBean;
    /**
     * Milliseconds an MConnectTask keeps retrying from its creation. With the 8000 ms period the
     * runs at 0, 8, ... 56 s call connectBle, and the run at 64 s exceeds 60000 and gives up.
     */
    private final long BLE_CONNECT_TIMEOUT = 60000;

    /**
     * -1 marks unlimited retries. The scan and connect counters are decremented only while above
     * zero and are reset to these values after success or exhaustion.
     */
    public final int BLE_RETRY_SCAN_DEFAULT = -1;
    public final int BLE_RETRY_CONNECT_DEFAULT = -1;
    /**
     * Handshake timeouts tolerated before giving up. handshakeOutTime goes 0→1 and 1→2 with a
     * reconnect each time, and on the third timeout 2 is not below 2, so HANDSHAKEUSELESS is
     * reported and the counter returns to 0.
     */
    public final int BLE_HANDSHAKE_OUTTIME = 2;
    /**
     * Compared with each ijxble callback's own hashCode to choose between queuing the BleManager
     * call on TimeRegularCallManager and calling it directly.
     */
    private final int mainThreadHashcode = Looper.getMainLooper().hashCode();
    /**
     * Used both as the stop flag and as the monitor for reading or changing it.
     * stopConnectBusiness sets it, and each start command that gets past the early exits clears
     * it.
     */
    public AtomicBoolean isForceStop = new AtomicBoolean(false);
    private int mRetryCount = -1;
    private int mRetryScanCount = -1;
    private int handshakeOutTime = 0;

    public static final String INTENT_FORCE_STOP = "BLE_FORCE_STOP";
    public static final String INTENT_FORCE_FIX_STATE = "BLE_FORCE_FIXSTATE";
    public static final String INTENT_FORCE_NEWBLE = "BLE_FORCE_NEW";

    /**
     * Single worker that runs MCallable, so onConnected can wait for the server key with a
     * timeout.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * An empty address means the device must be scanned for first; connectBle scans instead of
     * connecting while it is empty.
     */
    private String mAddress = "";
    private BleState mState = BleState.DEFAULT;

    /**
     * Upper bound in ms that onConnected blocks waiting for the server key.
     */
    public static final long BLE_GET_AESKEY_TIMEOUT = 1000 * 10;

    /**
     * Lazily fetches the connector singleton with a double-checked lock. When the rename path sets
     * the field to null, the next call asks JXBleConnector.getInstacne() again.
     */
    private JXBleConnector getConnector() {
        if (connector == null) {
            synchronized (JXBleConnector.class) {
                if (connector == null) {
                    connector = JXBleConnector.getInstacne();
                }
            }
        }
        return connector;
    }

    /**
     * Captures the current ids and key for the failure check in onConnected. A null key is stored
     * as "" so the later String.equals comparisons have a non-null target.
     */
    private void saveLastErrBean(DisconnectState disconnectState) {
        if (lastErrBean == null) {
            lastErrBean = new ErrBean();
        }
        lastErrBean.disconnectState = disconnectState;
        lastErrBean.srcID = ijxble.getSrcID();
        lastErrBean.dstID = ijxble.getDstID();
        lastErrBean.aesKey = ijxble.getAesKey() == null ? "" : new String(ijxble.getAesKey());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEventBackgroundThread(SendDataEvent) receive outgoing data;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    /**
     * Sets the stop flag and kills the retry timer under the flag's monitor, so callbacks that
     * check the flag see a consistent stop. The state is reset only once it has reached CONNECTING
     * or later in mIndex order, and the scan is stopped after the lock is released.
     */
    private void stopConnectBusiness() {
        synchronized (isForceStop) {
            isForceStop.set(true);
            cancelTask();
            if (mState.mIndex >= BleState.CONNECTING.mIndex) {
                resetControlRes();
            }
        }
        scanBleAddressStop();
    }

    /**
     * Drops the link and returns the cached address and state to their defaults.
     */
    private void closeConnected() {
        getConnector().disconnectBle();
        resetControlRes();
    }

    private TimeRegularCallManager getTimeManage() {
        if (mTimeManage == null) {
            mTimeManage = TimeRegularCallManager.getInstance();
        }
        return mTimeManage;
    }

    private String oldBleName;

    /**
     * Checks run in a fixed order: adapter, force stop, fix state, empty name, SDK level. Each
     * early exit returns START_NOT_STICKY, and only the normal connect path returns START_STICKY.
     * Teardown and connect work are queued on TimeRegularCallManager rather than run on the
     * calling thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // These locals shadow the field of the same name; the field is only updated further down
        // once no early exit was taken.
        boolean isForceStop = false;
        boolean isForceFixState = false;

        super.onStartCommand(intent, flags, startId);
        if (mAdapter == null) {
            mAdapter = SckBluetooth.getInstance(MainApplication.getInstance()).getBluetoothAdapter(MainApplication.getInstance());
        }

        // With no adapter or Bluetooth off, BLEDEVICECLOSED is reported first and the connect
        // machinery is then stopped.
        if (mAdapter == null || !mAdapter.isEnabled()) {
            getTimeManage().addCall(new Runnable() {
                @Override
                public void run() {
                    ijxble.onDisconnected(DisconnectState.BLEDEVICECLOSED);
                    stopConnectBusiness();
                    closeConnected();
                }

            }, 0, 1, -1, true);
            log.e("蓝牙：日志 ", "蓝牙停止 -- 没有Ble蓝牙");
            System.out.println("####BLE  蓝牙：日志 蓝牙停止 -- 没有Ble蓝牙");
            return START_NOT_STICKY;
        }

        // A null intent, as in a sticky restart, counts as neither stop nor fix-state and goes on
        // to the normal connect path.
        if (intent != null && intent.getBooleanExtra(INTENT_FORCE_STOP, false)) {
            isForceStop = true;
        }
        if (intent != null && intent.getBooleanExtra(INTENT_FORCE_FIX_STATE, false)) {
            isForceFixState = true;
        }

        // 强制停止Service
        if (isForceStop) {
            getTimeManage().addCall(new Runnable() {
                @Override
                public void run() {
                    System.out.println("####BLE  蓝牙停止 -- INTENT_FORCE_STOP stopConnectBusiness()");

                    stopConnectBusiness();
                    closeConnected();
                }

            }, 0, 1, -1, true);

            System.out.println("####BLE  蓝牙停止 -- INTENT_FORCE_STOP");
            log.e("蓝牙：日志 ", "蓝牙停止 -- INTENT_FORCE_STOP");
            return START_NOT_STICKY;

        }

        // Only repairs a stale scanning or connecting state; it starts nothing.
        if (isForceFixState) {
            correctState();
            System.out.println("####BLE  蓝牙修正状态 -- INTENT_FORCE_FIX_STATE");
            log.e("蓝牙：日志 ", "蓝牙修正状态 -- INTENT_FORCE_FIX_STATE");
            return START_NOT_STICKY;
        }

        // Reaching here means no stop was asked, so this clears any earlier stop and lets the
        // callbacks act again.
        synchronized (this.isForceStop) {
            this.isForceStop.set(isForceStop);
        }


        // With no device name, the machinery is torn down only if it has left DEFAULT, then
        // ARGUMENTERROR is reported.
        if (TextUtils.isEmpty(ijxble.getBleName())) {
            getTimeManage().addCall(new Runnable() {
                @Override
                public void run() {

                    if (mState.mIndex > BleState.DEFAULT.mIndex) {
                        stopConnectBusiness();
                        closeConnected();
                    }
                    ijxble.onDisconnected(DisconnectState.ARGUMENTERROR);
                }

            }, 0, 1, -1, true);

            System.out.println("####BLE  蓝牙停止 -- 蓝牙名字为空");
            log.e("蓝牙：日志 ", "蓝牙停止 -- 蓝牙名字为空");
            return START_NOT_STICKY;
        }

        //*************能否支持蓝牙 开始
        System.out.println("####BLE  !isBleSoftAvalable()");
        // Returns false below API 18, where the state is forced to DEFAULT and broadcast instead
        // of connecting.
        if (!isBleSoftAvalable()) {
            mState = BleState.DEFAULT;
            EventBus.getDefault().post(new BleNetEvent.OnBleStateChange(BleState.DEFAULT));
            return START_NOT_STICKY;
        }

        //*************能否支持蓝牙 结束

        final boolean isNew = intent != null && intent.getBooleanExtra(INTENT_FORCE_NEWBLE, false);

        getTimeManage().addCall(new Runnable() {


            @Override
            public void run() {
                System.out.println("####BLE   getTimeManage()run()");

                // The listener is attached on every run, and attached again after a rename because
                // the connector field is replaced.
                if (iBle != null) {
                    getConnector().addListener(iBle);
                }

                // A changed device name discards the connector singleton and builds a fresh one,
                // re-adding the listener, since the old one holds the previous device's state.
                // Runs overlap on the pool, so only the run that records the new name does this:
                // a second destroy would clear the fresh connector's listeners.
                boolean renamed;
                synchronized (BleService.this) {
                    renamed = !ijxble.getBleName().equals(oldBleName);
                    if (renamed) {
                        oldBleName = ijxble.getBleName();
                    }
                }
                if (renamed) {
                    getConnector().destroy();
                    connector = null;
                    if (iBle != null) {
                        getConnector().addListener(iBle);
                    }
                    // The new device starts from DEFAULT, and BleManager hears about it only if
                    // the state actually changed.
                    if (mState.mIndex != BleState.DEFAULT.mIndex) {
                        mState = BleState.DEFAULT;
                        ijxble.onBusinessConnectingState(BleState.DEFAULT);
                    }

                    startConnectBle();
                } else {
                    // A forced new connection drops the link and restarts the task. The code below
                    // may call startConnectBle again, but that cancels the earlier timer first, so
                    // one task remains.
                    if (isNew) {
                        System.out.println("####BLE Service INTENT_FORCE_NEWBLE");
                        disconnectBle();
                        startConnectBle();
                    }

                    // Once stale states are repaired, DEFAULT, CONNECTIONLESS and CONNECTFAIL
                    // start connecting; any other state is only re-announced from the connector.
                    correctState();
                    if (mState == BleState.DEFAULT || mState == BleState.CONNECTIONLESS || mState == BleState.CONNECTFAIL) {
                        // 倒退 进行修正
                        startConnectBle();
                    } else {
                        // 其它状态直接个连接状态同步
                        ijxble.onBusinessConnectingState(JXBleConnector.getInstacne().getBleState());
                    }

                }
            }
        }, 0, 1, -1, true);
        return START_STICKY;
    }

    /**
     * Also shows a toast when the SDK is too old, so calling it has a visible side effect.
     */
    private static boolean isBleSoftAvalable() {
        if (Build.VERSION.SDK_INT > 17) {
            return true;
        } else {
            ((MainApplication) MainApplication.getInstance()).showToast("系统版本过低，不支持Ble 4.0蓝牙");
            return false;
        }
    }

    /**
     * Since && binds tighter than ||, this resets when the state says scanning or connecting but
     * no timer task is left to drive it.
     */
    private void correctState() {
        if (mState == BleState.SCTAN && mTask == null || mState == BleState.CONNECTING && mTask == null) {
            resetControlRes();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Drops the link before destroying the connector, then stops receiving EventBus sends.
        super.onDestroy();
        System.out.println("####BLE Service onDestroy");
        disconnectBle();
        getConnector().destroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Listener given to the connector; it turns low-level BLE events into retries, handshakes and
     * ijxble reports.
     */
    private IBle iBle = new IBle() {

        @Override
        public void onConnected() {

            // The link is up, so the retry timer is no longer needed. If a stop arrived meanwhile,
            // the new link is closed at once.
            cancelTask();

            synchronized (isForceStop) {
                if (isForceStop.get()) {
                    closeConnected();
                    return;
                }
            }

            // A successful connect restores unlimited retries.
            mRetryCount = BLE_RETRY_CONNECT_DEFAULT;

            ijxble.onConnected();
            // RPC 保底缓存
            if (ijxble.getAesKey() == null && RpcManager.getInstance().isConnect()) {
                // With no stored key and RPC up, the key is fetched from the server through
                // MCallable, blocking up to 10 s. For the same src/dst pair as the last failure,
                // only a key that differs from the failed one starts the handshake; with no
                // matching failure, the fetched result is used. If a handshake started here the
                // method returns; on timeout, error or an unchanged key it falls through to the
                // local path below.
                MCallable callable = new MCallable(ijxble.getSrcID(), ijxble.getDstID());
                FutureTask<byte[]> futureT = new FutureTask<byte[]>(callable);
                executor.submit(futureT);
                byte[] aesKey = null;
                boolean hasGetKey = false;
                try {
                    // 阻塞
                    aesKey = futureT.get(BLE_GET_AESKEY_TIMEOUT, TimeUnit.MILLISECONDS);
                    if (lastErrBean != null && lastErrBean.srcID == ijxble.getSrcID() && lastErrBean.dstID == ijxble.getDstID()) {
                        if (aesKey != null && !new String(aesKey).equals(lastErrBean.aesKey)) {
                            // 更新的密钥
                            hasGetKey = true;
                        }
                    } else {
                        // 第一次
                        hasGetKey = true;
                    }
                    if (hasGetKey) {
                        getConnector().startHandShake((int) ijxble.getSrcID(), (int) ijxble.getDstID(), aesKey);
                    }
                } catch (Exception ex) {
                    hasGetKey = false;
                    log.e("蓝牙：获取服务器的AESKey出错");
                } finally {
                    // Runs on every outcome: unsubscribes the callable and cancels the future,
                    // interrupting its polling sleep if it is still waiting.
                    callable.ondestroy();
                    futureT.cancel(true);
                }
                if (hasGetKey) {
                    return;
                }
            }

            log.e("蓝牙：连接成功开始握手");
            EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("连接成功开始握手"));
            // A null key is passed only when the same src/dst pair last failed with the stored
            // key; otherwise the stored key is used, as when there is no recorded failure.
            if (lastErrBean != null && lastErrBean.srcID == ijxble.getSrcID() && lastErrBean.dstID == ijxble.getDstID() && (ijxble.getAesKey() != null && new String(ijxble.getAesKey()).equals(lastErrBean.aesKey))) {
                getConnector().startHandShake((int) ijxble.getSrcID(), (int) ijxble.getDstID(), null);
            } else {
                getConnector().startHandShake((int) ijxble.getSrcID(), (int) ijxble.getDstID(), ijxble.getAesKey());
            }
        }

        @Override
        public void onMessage(byte[] data, int offset, int length) {
            ijxble.onMessage(data, offset, length);
        }

        @Override
        public void onDisconnect() {

            // A closed adapter is reported as BLEDEVICECLOSED. Otherwise the address is cleared so
            // the next attempt rescans, and a new task starts only when none is running, so a live
            // timer keeps its 60 s window. Counted retries are decremented, and when none remain
            // CONNECTUSELESS is reported and the counter returns to unlimited.
            if (!getConnector().isBleOpen()) {
                ijxble.onDisconnected(DisconnectState.BLEDEVICECLOSED);
            } else if (mRetryCount == BLE_RETRY_CONNECT_DEFAULT) {
                mAddress = "";
                if (isScanTimerStop()) {
                    startConnectBle();
                }

            } else if (mRetryCount > 0) {
                mAddress = "";
                if (isScanTimerStop()) {
                    startConnectBle();
                }

                --mRetryCount;
            } else {
                ijxble.onDisconnected(DisconnectState.CONNECTUSELESS);
                mRetryCount = BLE_RETRY_CONNECT_DEFAULT;
            }

        }

        @Override
        public void onHandShakeResult(boolean result, byte[] aesKey, boolean isHandshakeTimeOut) {
            // Any failure closes the link first. A timeout retries through onDisconnect until
            // BLE_HANDSHAKE_OUTTIME is used up, while a refusal reports at once.
            if (!result) {
                closeConnected();//断开蓝牙
                if (isHandshakeTimeOut) {
                    if (handshakeOutTime < BLE_HANDSHAKE_OUTTIME) {
                        onDisconnect();
                        handshakeOutTime++;
                    } else {
                        saveLastErrBean(DisconnectState.HANDSHAKEUSELESS);
                        ijxble.onDisconnected(DisconnectState.HANDSHAKEUSELESS);
                        handshakeOutTime = 0;
                    }

                    EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("蓝牙握手超时"));
                } else {
                    // Recording the failure makes the next onConnected with the same ids and key
                    // handshake with a null key instead of repeating it.
                    saveLastErrBean(DisconnectState.HANDSHAKEUSELESS);
                    ijxble.onDisconnected(DisconnectState.HANDSHAKEREFUSE);

                    EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("蓝牙握手失败"));
                }
            } else {
                handshakeOutTime = 0;
                ijxble.onHandShakeResult(result, aesKey);
                // Server time is preferred when known (positive); otherwise local time stamps the
                // saved key.
                long nowTime = TempVar.SERVER_TIME > 0 ? TempVar.SERVER_TIME : TimeUtil.getCurrentTime();
                //握手成功,保存aesKey到服务器给app使用,和cloudAes保存时间
                SharedPref.setShareCloudControllerAesKey(SharedPref.getShareSelectCarId(), ByteUtil.encodeHexStr(aesKey), nowTime);
                // The key is uploaded only while RPC is connected; otherwise only the local copy
                // saved above exists.
                if (RpcManager.getInstance().isConnect()) {
                    RpcSendManager.getInstance().ContrlCarModul().postKeyAes(SharedPref.getUserId(), ijxble.getDstID(), ByteUtil.encodeHexStr(aesKey), nowTime, null);
                    EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("上传AESKey至服务器"));
                }
            }
        }

        @Override
        public void onAesVerifyResult(boolean isSuccess) {

        }

        @Override
        public void onConnectingStateChange(BleState state) {
            // Under a stop every state change is replaced by DEFAULT, so BleManager never sees
            // progress after stopConnectBusiness.
            synchronized (isForceStop) {
                if (!isForceStop.get()) {
                    ijxble.onBusinessConnectingState(state);
                    mState = state;
                } else {
                    log.e("蓝牙:  停止 " + mState);
                    mState = BleState.DEFAULT;
                    ijxble.onBusinessConnectingState(BleState.DEFAULT);
                }
            }
        }

        @Override
        public void onBleScanResult(String addr) {
            synchronized (isForceStop) {
                if (isForceStop.get()) {
                    cancelTask();
                    scanBleAddressStop();
                    return;
                }
            }

            // An empty address means the scan found nothing. It rescans under the same retry rules
            // as onDisconnect and reports SCANADDRUSELESS when the count is spent.
            if (TextUtils.isEmpty(addr)) {
                if (mRetryScanCount == BLE_RETRY_SCAN_DEFAULT) {
                    if (isScanTimerStop()) {
                        startConnectBle();
                    }
                } else if (mRetryScanCount > 0) {
                    if (isScanTimerStop())
                        startConnectBle();
                    --mRetryScanCount;
                } else {
                    ijxble.onDisconnected(DisconnectState.SCANADDRUSELESS);
                    scanBleAddressStop();
                }
            } else {
                // The found address is stored before connectBle, which then connects instead of
                // scanning unless the state is already at CONNECTSUCCESS or later.
                mRetryScanCount = BLE_RETRY_SCAN_DEFAULT;

                mAddress = addr;
                connectBle();
                scanBleAddressStop();
            }
        }

        @Override
        public void onBleClose() {
            // Same retry rules as onDisconnect, but it first asks the connector to reopen
            // Bluetooth.
            if (!getConnector().isBleOpen()) {
                ijxble.onDisconnected(DisconnectState.BLEDEVICECLOSED);
            } else if (mRetryCount == BLE_RETRY_CONNECT_DEFAULT) {// 无限次
                mAddress = "";
                getConnector().getBle().openBluetooth(MainApplication.getInstance());
                if (isScanTimerStop()) {
                    startConnectBle();
                }
            } else if (mRetryCount > 0) {
                mAddress = "";
                getConnector().getBle().openBluetooth(MainApplication.getInstance());
                if (isScanTimerStop()) {
                    startConnectBle();
                }
                --mRetryCount;
            } else {
                ijxble.onDisconnected(DisconnectState.CONNECTUSELESS);
                mRetryCount = BLE_RETRY_CONNECT_DEFAULT;
            }
        }
    };

    private int SEND_INTERVAL = 200;
    private LinkedList<BleNetEvent.SendDataEvent> senderList = new LinkedList<BleNetEvent.SendDataEvent>();

    private Object lock = new Object();

    /**
     * Delivered on an EventBus background thread. Data is sent only once the state reaches
     * SHAKEHANDSSUCCESS or later in mIndex order; before that the event is dropped.
     */
    public void onEventBackgroundThread(BleNetEvent.SendDataEvent evt) {
        if (mState.mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex) {
            log.e("ProtocolModelWrite", "蓝牙：发送！！！！" + senderList.size());
            if (evt != null) {
                getConnector().send(evt.getData());
            }
        }
    }

    /**
     * Scans only while no address is known; with an address this does nothing.
     */
    protected void scanBleAddress() {
        System.out.println("####BLE scanBleAddress:" + mAddress + "->" + ijxble.getBleName());

        if (TextUtils.isEmpty(mAddress)) {
            getConnector().scanBle(ijxble.getBleName());
        }
    }

    protected void scanBleAddressStop() {
        getConnector().scanBleStop();
    }

    /**
     * Bridge to BleManager: the getters read the device name, ids and key from it, and the
     * callbacks forward results to it.
     */
    public IJXBle ijxble = new IJXBle() {

        // Fetched on first use and kept for the life of this bridge.
        private BleManager outerManager;

        public BleManager getManager() {
            if (outerManager == null) {
                outerManager = BleManager.getInstance();
            }
            return outerManager;
        }

        @Override
        public String getBleName() {
            return getManager().getBleName();
        }

        @Override
        public long getSrcID() {
            return getManager().getSrcID();
        }

        @Override
        public long getDstID() {
            return getManager().getDstID();
        }

        @Override
        public byte[] getAesKey() {
            return getManager().getAesKey();
        }

        @Override
        public void onHandShakeResult(final boolean result, final byte[] aesKey) {
            System.out.println("#####BLE onHandShakeResult");
            if (this.hashCode() == mainThreadHashcode) {

                TimeRegularCallManager.getInstance().addCall(new Runnable() {

                    @Override
                    public void run() {
                        getManager().onHandShakeResult(result, aesKey);
                    }
                }, 0, 1, -1, false);
            } else {
                getManager().onHandShakeResult(result, aesKey);
            }
        }

        @Override
        public void onMessage(final byte[] data, final int offset, final int length) {
            System.out.println("#####BLE onMessage()");
            if (this.hashCode() == mainThreadHashcode) {

                TimeRegularCallManager.getInstance().addCall(new Runnable() {

                    @Override
                    public void run() {
                        getManager().onMessage(data, offset, length);
                    }
                }, 0, 1, -1, false);
            } else {
                getManager().onMessage(data, offset, length);
            }
        }

        @Override
        public void onConnected() {
            System.out.println("#####BLE onConnected()");
            if (this.hashCode() == mainThreadHashcode) {
                TimeRegularCallManager.getInstance().addCall(new Runnable() {

                    @Override
                    public void run() {
                        getManager().onConnected();
                    }
                }, 0, 1, -1, false);
            } else {
                getManager().onConnected();
            }
        }

        @Override
        public void onDisconnected(final DisconnectState error) {
            System.out.println("#####BLE onDisconnected");
            if (this.hashCode() == mainThreadHashcode) {
                TimeRegularCallManager.getInstance().addCall(new Runnable() {

                    @Override
                    public void run() {
                        // Stop and reset run before the manager hears of the disconnect. This
                        // leaves the stop flag set, so scan and connect callbacks bail out until
                        // the next start command clears it.
                        stopConnectBusiness();
                        resetControlRes();

                        getManager().onDisconnected(error);

                    }
                }, 0, 1, -1, false);
            } else {
                stopConnectBusiness();
                resetControlRes();

                getManager().onDisconnected(error);

            }
        }

        @Override
        public void onBusinessConnectingState(final BleState state) {
            System.out.println("#####BLE onBusinessConnectingState:" + state);
            if (this.hashCode() == mainThreadHashcode) {
                System.out.println("#####BLE onBusinessConnectingState mainThreadHashcode" + state);
                TimeRegularCallManager.getInstance().addCall(new Runnable() {

                    @Override
                    public void run() {
                        getManager().onBusinessConnectingState(state);
                    }
                }, 0, 1, -1, false);
            } else {
                System.out.println("#####BLE onBusinessConnectingState onBusinessConnectingState" + state);
                getManager().onBusinessConnectingState(state);
            }
        }

    };

    /**
     * Called by each MConnectTask run and after a scan hit. It relies on mAdapter set in
     * onStartCommand, and a stop or a disabled adapter ends the task instead of retrying.
     */
    protected void connectBle() {
        synchronized (isForceStop) {
            if (isForceStop.get()) {
                cancelTask();
                scanBleAddressStop();
                return;
            }
        }
        if (!mAdapter.isEnabled()) {
            cancelTask();
            ijxble.onDisconnected(DisconnectState.BLEDEVICECLOSED);
            return;
        }

        System.out.println("####BLE connectBle()");
        // Scans when no address is known or the state is already CONNECTSUCCESS or later;
        // otherwise connects to the cached address.
        if (TextUtils.isEmpty(mAddress) || mState.mIndex >= BleState.CONNECTSUCCESS.mIndex) {
            scanBleAddress();
        } else {
            System.out.println("####BLE  getConnector().connect:" + mAddress + "->" + ijxble.getBleName());
            getConnector().connect(ijxble.getBleName(), mAddress, false, true);
        }
    }

    /**
     * Locks both this and lock and nulls both references, so isScanTimerStop turns true right
     * after.
     */
    private synchronized void cancelTask() {
        synchronized (lock) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    /**
     * True only when no retry timer exists; the retry paths use it so they don't restart a task
     * that is already running.
     */
    private boolean isScanTimerStop() {
        return mTimer == null && mTask == null;
    }

    /**
     * Cancels any previous task first so one timer runs at a time. The first attempt runs at once,
     * then every 8000 ms.
     */
    protected void startConnectBle() {

        cancelTask();
        synchronized (lock) {
            mTask = new MConnectTask(this);
            mTimer = new Timer();
            mTimer.schedule(mTask, 0, 8000);
        }
    }

    /**
     * One connect attempt per timer tick, bounded by BLE_CONNECT_TIMEOUT measured from
     * construction.
     */
    private class MConnectTask extends TimerTask {

        private WeakReference<BleService> parent;
        private long runTime;
        private long timeout = BLE_CONNECT_TIMEOUT;

        public MConnectTask(BleService service) {
            parent = new WeakReference<BleService>(service);
            runTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Example: a task built at t=0 runs at 56000 ms and connects; at 64000 ms the gap
            // exceeds 60000, so it cancels itself, drops the link and reports DEFAULT.
            if (now - runTime > timeout) {
                cancelTask();
                getConnector().disconnectBle();
                if (parent.get() != null) {
                    BleManager.getInstance().onBusinessConnectingState(BleState.DEFAULT);
                }
            } else {
                connectBle();
            }
        }
    }

    /**
     * Clearing the address forces a fresh scan on the next attempt. The connector, the local state
     * and BleManager are all put back to DEFAULT together.
     */
    private void resetControlRes() {
        mAddress = "";
        mState = BleState.DEFAULT;
        getConnector().fixBleState(BleState.DEFAULT);
        ijxble.onBusinessConnectingState(BleState.DEFAULT);
    }

    private void disconnectBle() {
        System.out.println("#####BLE disconnect true2");
        getConnector().getBle().disconnect(true);
    }

    /**
     * Fetches the controller key from the server. Construction subscribes to EventBus, call()
     * sends the RPC and polls, and ondestroy() unsubscribes, so each instance serves one request.
     */
    public static class MCallable implements Callable<byte[]> {

        private long srcID = 0;
        private long dstID = 0;
        protected byte[] aesData = null;

        public MCallable(long srcID, long dstID) {
            this.srcID = srcID;
            this.dstID = dstID;
            EventBus.getDefault().register(this);
        }

        public void onEventBackgroundThread(final RpcNetEvent.GetControllerKeyAesReturn evt) {
            // Key event from the server: its string becomes the bytes returned by call(), using
            // the platform default charset.
            aesData = evt.getData().getAes().getBytes();
        }

        /**
         * Server error: ends the polling loop so call() returns null.
         */
        public void onEventBackgroundThread(final RpcNetErrorEvent.GetCarAesErrReturn evt) {
            isRun = false;
        }

        @Override
        public byte[] call() throws Exception {
            isRun = true;
            if (ControlCarDataCenter.isNetAvailable()) {
                // The ids are narrowed to int for the RPC. With no network, polling is skipped and
                // null is returned at once.
                RpcSendManager.getInstance().ContrlCarModul().getKeyAes((int) srcID, (int) dstID, null);
            } else {
                isRun = false;
            }
            // Polls every 100 ms until the key arrives or isRun is cleared. The caller's 10 s
            // future timeout bounds the wait from outside.
            while (aesData == null && isRun) {
                Thread.sleep(100);
            }
            ondestroy();
            return aesData;
        }

        private boolean isRun = false;

        /**
         * Also called from onConnected's finally after call() has already run it, so it is reached
         * twice on a normal return.
         */
        public void ondestroy() {
            isRun = false;
            EventBus.getDefault().unregister(this);
        }
    }

}
