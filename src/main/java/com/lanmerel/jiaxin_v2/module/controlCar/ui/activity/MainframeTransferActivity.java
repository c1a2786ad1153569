/*
 * Runs a step-by-step migration of a car's host unit and logs each step as a new line in a
 * scrolling text area. When the network, login and RPC link are all present, it requests car data
 * for the intent's device id and password. The EventBus reply gives the Bluetooth name, the car id
 * and the key that matches the car's uid, and the host program version is checked against a
 * minimum for its model. If the check passes, Bluetooth is opened and the shared BleManager
 * singleton is loaded with this car's parameters and connected. The first handshake success sends
 * a DDNS change over Bluetooth, and the modifDdnsReturn event ends the flow.
 * Constant.CAR_TRANSFER_MODE is true while the activity exists.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.external.yhble.BleState;
import com.framework.net.NetWorkUtils;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.CarTransferBean;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.CheckUpdateBeen;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainframeTransferActivity extends JXBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys, read once in initView.
     */
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String PASS_WORD = "PASS_WORD";
    private TextView upgrade_dec;
    /**
     * The Editable behind upgrade_dec; appending to it updates the view directly.
     */
    private Editable textView;
    private JXButton btn_transfer_to_two;
    private String passWord;
    private String deviceId;

    private BluetoothAdapter adapter;
    private String mBlename;
    /**
     * Used both as the destination id and as the car id in BleManager.
     */
    private long mCid;
    private BleManager bleManager = BleManager.getInstance();
    /**
     * Each flag lets its Bluetooth result be reported once per attempt. A failure is reported only
     * if no success has been seen, and the retry click clears both.
     */
    private boolean isFirstBleStateSuccess;
    private boolean isFirstBleStateFail;
    private long mSrcId;
    private String mUuid;
    private String mUid;
    private CheckUpdateBeen checkUpdateBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controlcar_activity_mainframe_transfer);
        // EventBus register throws if the subscriber is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This static flag is set here and cleared in onDestroy, so it is true only while this
        // screen exists.
        Constant.CAR_TRANSFER_MODE = true;
        initView();
        initNet();
    }

    private void initNet() {
        // The checks run in order: network, then login, then RPC link. The first one that fails
        // logs its message and re-enables the button; only when all pass is car data requested.
        if (!NetWorkUtils.isNetConnected(this)) {
            setTextView("请连接网络");
            btn_transfer_to_two.setEnabled(true);
        } else if (!LoginDataCenter.getInstance().isLogin()) {
            setTextView("请先登录");
            btn_transfer_to_two.setEnabled(true);
        } else if (!RpcManager.getInstance().isConnect()) {
            setTextView("请连接至服务器");
            btn_transfer_to_two.setEnabled(true);
        } else {
            setTextView("准备迁移...");
            setTextView("正在获取车辆数据...");
            getCarData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Constant.CAR_TRANSFER_MODE = false;
        stopAndResetBle();
    }

    private void initView() {
        PuTextButton title = (PuTextButton) findViewById(R.id.tv_title);
        title.setText(getString(R.string.main_frame_transfer));
        title.setOnClickListener(this);
        upgrade_dec = (TextView) findViewById(R.id.upgrade_dec);
        // Setting the text with BufferType.EDITABLE makes getText return an Editable, which the
        // cast further down relies on.
        upgrade_dec.setText(upgrade_dec.getText(), TextView.BufferType.EDITABLE);
        upgrade_dec.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_transfer_to_two = (JXButton) findViewById(R.id.btn_transfer_to_two);
        btn_transfer_to_two.setOnClickListener(this);
        // The button stays disabled until a step re-enables it.
        btn_transfer_to_two.setEnabled(false);
        textView = (Editable) upgrade_dec.getText();
        passWord = this.getIntent().getStringExtra(PASS_WORD);
        deviceId = this.getIntent().getStringExtra(DEVICE_ID);
    }

    /**
     * 获取车辆数据
     * */
    private void getCarData() {
        // The answer arrives as RpcNetEvent.CarTransferReturn or
        // RpcNetErrorEvent.CarTransferReturn and is handled below.
        RpcSendManager.getInstance().MapViewModul().carTransfer(deviceId, passWord);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                finish();
                break;
            case R.id.btn_transfer_to_two:
                // The button is disabled before initNet runs, which enables it again if it cannot
                // start. The flags are then cleared so that the new attempt's
                // Bluetooth events are reported again.
                btn_transfer_to_two.setEnabled(false);
                initNet();
                isFirstBleStateFail = false;
                isFirstBleStateSuccess = false;
                break;
        }
    }

    private void setTextView(String text) {
        // The leading newline puts each message on its own line.
        text = "\n" + text;
        appendMsgToText(text, textView, upgrade_dec);
    }

    private void errorView(String errorMsg) {
        errorMsg = "\n车辆数据获取失败:" + errorMsg;
        appendMsgToText(errorMsg, textView, upgrade_dec);
    }

    void appendMsgToText(String msg, Editable textview, TextView upgrade_dec) {
        textview.append(msg);
        // Example: 30 lines of 40 px in a 600 px view give an offset of 1200, so the view scrolls
        // to 600 and the newest line stays visible. If the offset is no more than the height,
        // nothing scrolls.
        int offset = upgrade_dec.getLineCount() * upgrade_dec.getLineHeight();
        if (offset > upgrade_dec.getHeight()) {
            upgrade_dec.scrollTo(0, offset - upgrade_dec.getHeight());
        }
    }

    /**
     * rpc异常状态返回
     * */
    public void onEventMainThread(RpcNetErrorEvent.CarTransferReturn errorEvent) {
        String errorMsg = errorEvent.getMsg().getErrMsg();
        errorView(errorMsg);
        btn_transfer_to_two.setEnabled(true);
    }

    /**
     * 获取车辆数据后台返回
     * */
    public void onEventMainThread(RpcNetEvent.CarTransferReturn carTransferReturnEvent) {
        // A null message means the reply could not be parsed. Code 0 means success, and then only
        // the first data entry is used.
        if (carTransferReturnEvent.getaMsg() != null) {
            setTextView("成功获取车辆数据");
            if (carTransferReturnEvent.getaMsg().getCode() == 0) {
                CarTransferBean.CarTransferBean2 carTransferBean2 = carTransferReturnEvent.getaMsg().getData().get(0);
                handleCarTransferReturnData(carTransferBean2);
            } else {
                errorView("服务器数据异常");
                btn_transfer_to_two.setEnabled(true);
            }
        } else {
            setTextView("数据解析失败");
            btn_transfer_to_two.setEnabled(true);
        }
    }

    /**
     * 处理车辆数据
     * @param data
     * */
    private void handleCarTransferReturnData(CarTransferBean.CarTransferBean2 data) {
        setTextView("正在解析车辆数据...");
        mBlename = data.getBlename();
        // These parses throw NumberFormatException if the server fields are not numeric.
        mCid = Long.parseLong(data.getCid());
        String uid = data.getUid();
        int ctrsw = Integer.parseInt(data.getCtrsw());
        long transw = Long.parseLong(data.getTransw());
        List<CarTransferBean.CarTransferBean2.CarTransferKetList> keylists = data.getKeylist();
        // When several keys match the uid, the last one wins. When none match, the src id, uuid
        // and uid keep their earlier values.
        for (CarTransferBean.CarTransferBean2.CarTransferKetList keyList: keylists) {
            if (uid.equals(keyList.getUid())) {
                mSrcId = Long.parseLong(keyList.getId());
                mUuid = keyList.getKeyuuid();
                mUid = keyList.getUid();
            }
        }
        // 各主机型号支持迁移的最低程序版本
        long lowestVersion = 0;
        // Any ctrsw not listed leaves 0, which means unsupported. Example: ctrsw 100523 with
        // transw below 825110833 is reported as too low; an equal or higher value goes on to
        // Bluetooth.
        switch (ctrsw) {
            case 100520:
            case 100521:
                lowestVersion = 825111091L;
                break;
            case 100523:
                lowestVersion = 825110833L;
                break;
        }
        if (lowestVersion != 0) {
            setTextView("正在校验主机程序版本...");
            if (transw < lowestVersion) {
                setTextView("主机程序版本过低,不支持服务器迁移,请联系客服技术支持");
            } else {
                setTextView("主机程序版本校验通过");
                startBlueToothConnect();
            }
        } else {
            setTextView("该车型不支持主机升级至二代");
        }

    }

    /**
     * 打开蓝牙并连接车辆
     * */
    private void startBlueToothConnect() {
        // The adapter is fetched once and cached for later attempts.
        if (adapter == null) {
            adapter = BleManager.getBleAdapter();
        }

        if (adapter != null) {
            if (bleManager.openBle()) {
                setTextView("正在通过蓝牙连接车辆...");
                // The adapter may not report enabled right after openBle, so a repeating task
                // polls it. Once it is enabled, the task starts connecting, removes itself, and
                // schedules a one-off check that stops the attempt if the link is still not up.
                TimeRegularCallManager.getInstance().addCall(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.isEnabled()) {
                            startBleConnect();
                            TimeRegularCallManager.getInstance().removeCall(this);
                            TimeRegularCallManager.getInstance().addCall(new Runnable() {
                                @Override
                                public void run() {
                                    if (!BleManager.isConnected()) {
                                        BleManager.stopBleConnect();
                                    }
                                }
                            }, 20_000, 1, -1, false);
                        }
                    }
                }, 500, 10, -1, true);
            } else {
                setTextView("蓝牙未打开,请打开蓝牙");
                Toast.showShort(getString(R.string.please_open_ble));
                btn_transfer_to_two.setEnabled(true);
            }
        } else {
            Toast.showShort(getString(R.string.please_make_sure_bleavalible));
        }
    }

    private void startBleConnect() {
        // correctSelectedCarKey must run first so that BleManager carries this car's ids.
        correctSelectedCarKey();
        // A car id of 0 goes straight to connecting. Otherwise the destination id equals the same
        // nonzero mCid, so only a zero stored device id blocks the connection.
        if (bleManager.mSelectedCarID == 0) {
        } else if (SharedPref.getShareSelectDeviceId() == 0 || bleManager.mSelectedDstID == 0) {
            Toast.showShort("蓝牙连接仅支持云控车辆");
            return;
        }
        BleManager.innerStartBleConnect();
    }

    private void correctSelectedCarKey() {
        //重置蓝牙
        if (BleManager.mState != BleState.DEFAULT) {
            BleManager.stopBleConnect();
            bleManager.resetBle();
            // the link ended here is no failure of the one this screen starts: its end posts no
            // DEFAULT state
            BleManager.mState = BleState.DEFAULT;
        }
        //设置迁移车辆的蓝牙连接参数
        bleManager.mSelectedSrcID = mSrcId;
        bleManager.mSelectedDstID = mCid;
        bleManager.mSelectedBleName = mBlename;
        bleManager.mSelectedUTocken = mUuid;
        bleManager.mSelectedCarID = mCid;
        Log_2.e("主机迁移蓝牙", "mSelectedSrcID:" + bleManager.mSelectedSrcID);
        Log_2.e("主机迁移蓝牙", "mSelectedDstID:" + bleManager.mSelectedDstID);
        Log_2.e("主机迁移蓝牙", "mSelectedBleName:" + bleManager.mSelectedBleName);
        Log_2.e("主机迁移蓝牙", "mSelectedUTocken:" + bleManager.mSelectedUTocken);
        Log_2.e("主机迁移蓝牙", "mSelectedCarID:" + bleManager.mSelectedCarID);
        // The AES key is the first part of the stored value for this car id, split on
        // Constant.GLOBAL_SEPARATOR.
        bleManager.mAesKey = SharedPref.getShareCloudControllerAesKey(bleManager.mSelectedCarID)
                .split(Constant.GLOBAL_SEPARATOR)[0];
    }

    /**
     * 车辆蓝牙状态返回
     * */
    public void onEventMainThread(BleNetEvent.OnBleStateChange evt) {
        // A failure state is reported only before any success or failure. A state at or past
        // handshake success is reported only once. Example: DEFAULT arriving after a success
        // matches neither branch and is only logged.
        if (!isFirstBleStateSuccess && !isFirstBleStateFail
                && (evt.state == BleState.DEFAULT || evt.state == BleState.BLEDEVICECLOSE)) {
            setTextView("蓝牙连接失败");
            btn_transfer_to_two.setEnabled(true);
            isFirstBleStateFail = true;
            stopAndResetBle();
        } else if (!isFirstBleStateSuccess && evt.state.mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex) {
            setTextView("成功通过蓝牙连接车辆");
            startModifyDdns();
            isFirstBleStateSuccess = true;
        } else if (evt.state == BleState.BLEDEVICEOPEN) {
        }
        Log_2.e("主机迁移蓝牙返回", evt.state.mIndex + "");
    }

    /**
     * 升级
     * */
    private void startModifyDdns() {
        String domain = "ddns.server.example";
        int port = 8060;
        // Builds the quoted host, a comma, the port and a newline, the text passed to
        // controlCarDdns.
        String ddnsStr = "\"" + domain + "\"," + port +"\n";
        setTextView("正在处理升级...");
        bleManager.getSender().controlCarDdns(0L, 0L, ddnsStr, null);
    }

    /**
     * 升级完成后台返回,完成界面提示
     * */
    public void onEventMainThread(RpcNetEvent.modifDdnsReturn modifDdnsEvent) {
        // The button stays disabled, so a finished migration cannot be started again from this
        // screen.
        setTextView("主机升级完毕,请稍后尝试使用二代APP连接车辆");
        btn_transfer_to_two.setEnabled(false);
        stopAndResetBle();
    }

    /**
     * 蓝牙断开操作
     * */
    private void stopAndResetBle() {
        // Called on destroy, on Bluetooth failure and on completion, so the shared BleManager is
        // stopped and reset each time.
        BleManager.stopBleConnect();
        bleManager.resetBle();
    }

}
