/*
 * Drives a host firmware upgrade screen. On start it sends an update check, or, when opened for a
 * specified update, an update request with the file URL from the intent, through RpcSendManager.
 * It then reacts to EventBus events carrying the version check, upgrade flags, progress and
 * errors. A version reply enables the server and Bluetooth buttons: the server button asks the
 * host to update itself, while the Bluetooth button downloads the file over HTTP, stores its MD5
 * and length in SharedPref and hands it to SCKCarUpdateFile. The serverUpdateing flag, set by
 * updateReady and cleared on completion or error, decides whether back asks to cancel or simply
 * closes. Every status line is appended to one scrolling Editable log.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.external.okhttp.listener.ProgressResponseListener;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.squareup.okhttp.Request;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.CheckUpdateBeen;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.UpdateFlag;
import com.lanmerel.jiaxin_v2.module.controlCar.updatefile.SCKCarUpdateFile;
import com.lanmerel.jiaxin_v2.module.controlCar.updatefile.UpdateListener;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 主机升级
 */
public class MainframeUpgradeActivity extends JXBaseActivity
        implements View.OnClickListener {

    /**
     * Dialog shown when leaving during an upgrade; it is kept so updateCancel can dismiss it
     * before finishing.
     */
    private Dialog updateCancelDialog;
    /**
     * True from updateReady until onUpdateDone or errorView. It gates the cancel dialog on back,
     * the SCKCarUpdateFile cleanup in onDestroy, the Bluetooth-interrupted message and
     * onUpdateDone itself.
     */
    private boolean serverUpdateing = false;
    /**
     * Set from the IS_FROM_SPECIFY_UPDATE extra. In this mode both buttons are hidden and the
     * request with updateFileUrl is sent straight away.
     */
    private boolean isFromSpecifyUpdate = false;
    private String updateFileUrl;
    /**
     * Set when the Bluetooth path starts and cleared by onUpdateDone; it is passed to the cancel
     * dialog.
     */
    private boolean bleUpdate = false;

    private TextView upgrade_dec;
    /**
     * The Editable behind upgrade_dec, which appendMsgToText writes to.
     */
    private Editable text;
    private ProgressBar upgrade_pg;
    private TextView upgrade_tv_pg;
    private TextView upgrade_tv_test;
    private LinearLayout upgrade_ll;
    private JXButton service_upgrade;
    private JXButton ble_upgrade;
    private ProgressBar c_pg;
    /**
     * 升级返回数据
     */
    private CheckUpdateBeen checkUpdateBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainframe_upgrade);

        // Registered before initView sends its request, so events that follow the request can
        // reach the handlers below.
        EventBus.getDefault().register(this);

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SCKCarUpdateFile is shut down only when an upgrade is still marked as running.
        if (serverUpdateing) {
            SCKCarUpdateFile.getInstance().onDestroy();
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

    private void initView() {
        isFromSpecifyUpdate = getIntent().getBooleanExtra("IS_FROM_SPECIFY_UPDATE", false);
        updateFileUrl = getIntent().getStringExtra("UPDATE_FILE_URL");

        PuTextButton title = (PuTextButton) findViewById(R.id.tv_title);
        title.setText("主机升级");
        title.setOnClickListener(this);

        /*升级状态显示*/
        upgrade_dec = (TextView) findViewById(R.id.upgrade_dec);
        // The EDITABLE buffer type is what makes the cast to Editable further down valid. The
        // first message depends on whether a request or a check is being sent.
        upgrade_dec.setText(isFromSpecifyUpdate
                        ? R.string.sending_update_request
                        : R.string.checking_update_content
                , TextView.BufferType.EDITABLE);
        upgrade_dec.setMovementMethod(ScrollingMovementMethod.getInstance());
        /*升级进度百分比*/
        upgrade_tv_pg = (TextView) findViewById(R.id.upgrade_tv_pg);
        /*主机升级进度条*/
        upgrade_pg = (ProgressBar) findViewById(R.id.upgrade_pg);
        /*升级布局*/
        upgrade_ll = (LinearLayout) findViewById(R.id.upgrade_ll);
        /*是否有最新升级*/
        upgrade_tv_test = (TextView) findViewById(R.id.upgrade_tv_test);
        /*升级按钮*/
        service_upgrade = (JXButton) findViewById(R.id.service_upgrade);
        ble_upgrade = (JXButton) findViewById(R.id.ble_upgrade);
        /*当检测是否有新版本... */
        c_pg = (ProgressBar) findViewById(R.id.c_pg);
        //默认隐藏
        upgrade_ll.setVisibility(View.GONE);
        service_upgrade.setOnClickListener(this);
        ble_upgrade.setOnClickListener(this);
        // Both buttons stay disabled until updateView reports a newer version.
        service_upgrade.setEnabled(false);
        ble_upgrade.setEnabled(false);
        text = (Editable) upgrade_dec.getText();
        // In specify-update mode checkUpgrade sends the request itself, so neither button is
        // offered.
        service_upgrade.setVisibility(isFromSpecifyUpdate ? View.GONE : View.VISIBLE);
        ble_upgrade.setVisibility(isFromSpecifyUpdate ? View.GONE : View.VISIBLE);

        checkUpgrade();
    }

    private void checkUpgrade() {
        // Specify mode asks for the update with the URL from the intent; otherwise only the
        // version check is sent.
        if (isFromSpecifyUpdate) {
            RpcSendManager.getInstance().MapViewModul().updateForService(1, updateFileUrl);
        } else {
            RpcSendManager.getInstance().MapViewModul().checkForUpdates();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During an upgrade, back opens the cancel dialog instead of closing. The key is still
        // passed on to onKeyDownMethod afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (serverUpdateing) {
                updateCancelDialog = CustomDialog.createUpdateCancelDialog(MainframeUpgradeActivity.this, bleUpdate, this);
                updateCancelDialog.show();
            } else {
                finish();
            }

        }
        return onKeyDownMethod(keyCode, event);
    }


    /**
     * Last percent shown by progress; it starts at -1 so the first value, even 0, is always shown.
     */
    private int tempv = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_upgrade:
                // Asks the host to update from the server. Nothing is sent until a version reply
                // has been stored.
                if (checkUpdateBeen != null) {
                    RpcSendManager.getInstance().MapViewModul().updateForService(1, null);
                }
                break;
            case R.id.ble_upgrade:
                // Without Bluetooth on, only a toast is shown and no state changes.
                if (!BleManager.isBleOpen()) {
                    Toast.showShort(getActivity(), R.string.please_open_ble);
                    return;
                }

                // updateReady sets serverUpdateing and disables both buttons before the download
                // starts. This button is enabled only by updateView, which runs after
                // checkUpdateBeen is set, so it is non-null here.
                updateReady();
                /************************************************************************************/
                bleUpdate = true;
                String url = Constant.downloadUpdateFileUrl + checkUpdateBeen.getFilePath();//checkUpdateBeen.getFilePath()服务器文件路径
                Log_2.e("下载文件URL", url);
                String path = Constant.UPDATE_FILE;

                ResultCallback<String> resultCallback = new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        //下载失败
                        appendMsgToText("\n文件下载失败", text, upgrade_dec);
                        upgrade_tv_test.setText("请稍候再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // response is used as the path of the downloaded file.
                        File file = new File(response);
                        FileInputStream inputStream = null;
                        //正常不会小于5K
                        if (file.length() < 5000) {
                            try {
                                inputStream = new FileInputStream(file);
                                int size = inputStream.available();
                                byte[] temp = new byte[size];
                                inputStream.read(temp);
                                String content = EncodingUtils.getString(temp, "UTF-8");
                                appendMsgToText("\n" + content, text, upgrade_dec);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (inputStream != null)
                                        inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            bleUpdate = true;
                            upgrade_tv_test.setText("升级失败,稍后重试");
                        } else {
                            appendMsgToText("\n文件下载完成:" + response, text, upgrade_dec);

                            int len = checkUpdateBeen.getFileSize();
                            Log_2.e("下载文件长度", len + "");
                            // Takes the sixth "_"-separated part of the file name; for example,
                            // "a_b_c_d_e_f" gives "f".
                            String MD5 = checkUpdateBeen.getFileName().split("_")[5];//截取MD5
                            appendMsgToText("\n文件MD5:" + MD5, text, upgrade_dec);
                            // Both values are stored under keys built from the file name with
                            // "_MD5" and "_Len" suffixes.
                            SharedPref.setUpdateFileMD5(checkUpdateBeen.getFileName() + "_MD5", MD5);
                            SharedPref.setUpdateFileLen(checkUpdateBeen.getFileName() + "_Len", len);

                            //蓝牙升级
                            SCKCarUpdateFile mSCKCarUpdateFile = SCKCarUpdateFile.getInstance();
                            mSCKCarUpdateFile.onCreate();
                            mSCKCarUpdateFile.setUpdateListener(new UpdateListener() {
                                @Override
                                public void onProgress(int length, int len1) {
                                    // Resets the bar to a percent scale, because the download
                                    // listener set its maximum to the byte count.
                                    upgrade_pg.setMax(100);
                                    // Fraction of bytes sent; for example, len1 50000 of length
                                    // 200000 gives 0.25, which progress shows as 25%.
                                    float f = (float) len1 / (float) length;
                                    progress(f);
                                }

                                @Override
                                public void onDone() {
                                }

                                @Override
                                public void onErro() {
                                    // Posted to the UI thread because it touches a view. The
                                    // message shows only while an upgrade is still marked as
                                    // running.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (serverUpdateing) {
                                                upgrade_tv_test.setText("蓝牙连接中断,请稍后再试");
                                            }
                                        }
                                    });
                                }
                            });
                            // Starts the Bluetooth transfer with the downloaded path, MD5 and
                            // length.
                            mSCKCarUpdateFile.updateFileInit(response, MD5, len, MainframeUpgradeActivity.this);
                        }
                    }

                };

                ProgressResponseListener progressResponseListener = new ProgressResponseListener() {
                    @Override
                    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                        // During the download the bar counts raw bytes rather than percent.
                        upgrade_pg.setMax((int) contentLength);
                        upgrade_pg.setProgress((int) bytesRead);
                    }
                };

                // Downloads to Constant.UPDATE_FILE; the result and progress arrive through the
                // two callbacks above.
                OkHttpManage.getInstance().downloadFile(url, resultCallback, path, progressResponseListener);

                break;
            case R.id.tv_title:
                // Same as the back key: cancel dialog during an upgrade, otherwise close.
                if (serverUpdateing) {
                    updateCancelDialog = CustomDialog.createUpdateCancelDialog(MainframeUpgradeActivity.this, bleUpdate, this);
                    updateCancelDialog.show();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    private void updateView(CheckUpdateBeen checkUpdateBeen) {
        // A non-zero new version number counts as an available update and enables both buttons;
        // zero disables them. In either case the checking spinner is hidden.
        if (checkUpdateBeen.getNewVerNumber() != 0) {
            appendMsgToText("\n当前版本"+":"+checkUpdateBeen.getOldVerNumber(), text, upgrade_dec);
            appendMsgToText("\n"+"服务器最新版本"+":"+checkUpdateBeen.getNewVerNumber(), text, upgrade_dec);
            upgrade_tv_test.setText("发现新版本,建议立即升级");
            upgrade_tv_test.setTextColor(Color.parseColor("#ff0000"));
            service_upgrade.setEnabled(true);
            ble_upgrade.setEnabled(true);
            c_pg.setVisibility(View.GONE);
        } else {
            appendMsgToText("\n当前版本"+":"+checkUpdateBeen.getOldVerNumber(), text, upgrade_dec);
            appendMsgToText("\n"+"服务器最新版本"+":"+checkUpdateBeen.getOldVerNumber(), text, upgrade_dec);
            upgrade_tv_test.setText("没有版本需要更新");
            upgrade_tv_test.setTextColor(Color.parseColor("green"));
            service_upgrade.setEnabled(false);
            ble_upgrade.setEnabled(false);
            c_pg.setVisibility(View.GONE);
        }
    }

    private void deviceOnline() {
    }

    private void progress(float progress) {
        //避免收到重复进度
        int v = (int) (progress * 100);
        if (v != tempv) {
            tempv = v;
            upgrade_pg.setProgress(v);
            appendMsgToText("\n升级进度:" + v + "%", text, upgrade_dec);
        }

        // Completion is reached once the percent meets the bar's maximum, which updateReady and
        // onProgress set to 100. This check runs even for a repeated percent.
        if (v >= upgrade_pg.getMax()) {
            onUpdateDone();
        }
    }

    private void onUpdateDone() {
        // Acts once per upgrade because it clears serverUpdateing. The UI update is posted with
        // runOnUiThread so it works when called off the UI thread.
        if (serverUpdateing) {
            System.out.println("####onUpdateDone");
            serverUpdateing = false;
            bleUpdate = false;
            runOnUiThread(new Runnable() {
                public void run() {
                    appendMsgToText("\n升级完成", text, upgrade_dec);
                    upgrade_tv_test.setText("升级完成,请等待设备重启");
                    c_pg.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Dismisses any open cancel dialog before finishing the activity.
     */
    private void updateCancel() {
        if (updateCancelDialog != null) {
            updateCancelDialog.dismiss();
        }
        finish();
    }

    private void updateReady() {

        // Marks the upgrade as running, shows the progress layout and puts the bar on a percent
        // scale.
        serverUpdateing = true;
        upgrade_ll.setVisibility(View.VISIBLE);
        upgrade_pg.setMax(100);
        upgrade_tv_test.setText("正在升级中,请勿操作");
        upgrade_tv_test.setTextColor(Color.parseColor("#ff0000"));

        service_upgrade.setEnabled(false);
        ble_upgrade.setEnabled(false);

        // The ready message is logged only in specify-update mode.
        if (isFromSpecifyUpdate) {
            appendMsgToText("\n" + getString(R.string.upgrade_ready), text, upgrade_dec);
        }
    }

    private void errorView(String errorMsg) {
        appendMsgToText("\n" + errorMsg, text, upgrade_dec);
        upgrade_tv_test.setText("请稍候再试");
        // Clearing serverUpdateing lets back close the screen directly. Both buttons are disabled
        // so the upgrade is not restarted from here.
        serverUpdateing = false;
        service_upgrade.setEnabled(false);
        ble_upgrade.setEnabled(false);
    }

    /**
     * 在文本末尾追加字符并滚动到底部
     */
    void appendMsgToText(String msg, Editable text, TextView tv) {
        // Scrolls only when the text is taller than the view; for example, 10 lines of 40 px in a
        // 300 px view scrolls to 100.
        text.append(msg);
        int offset = tv.getLineCount() * tv.getLineHeight();
        if (offset > tv.getHeight()) {
            tv.scrollTo(0, offset - tv.getHeight());
        }
    }

    /**
     * Stores the version reply for the button handlers, then refreshes the display.
     */
    public void onEventMainThread(RpcNetEvent.CheckUpdateReturn checkUpdateReturn) {
        checkUpdateBeen = checkUpdateReturn.getData();

        updateView(checkUpdateBeen);

    }

    public void onEventMainThread(RpcNetEvent.UpdateFlagReturn updateFlagReturn) {
        UpdateFlag data = updateFlagReturn.getData();

        // Only the first set flag is handled, in this order: ready, cancel, progress when not -1,
        // device online.
        if (data.updateReady == 1)
            updateReady();
        else if (data.updateCancel == 1)
            updateCancel();
        else if (data.progress != -1)
            progress(data.progress);
        else if (data.deviceOnline == 1)
            deviceOnline();

    }

    /**
     * Logs the error and leaves the upgrade state.
     */
    public void onEventMainThread(RpcNetEvent.UpdateError updateError) {
        String errorMsg = updateError.getErrorMsg();
        errorView(errorMsg);
    }
}
