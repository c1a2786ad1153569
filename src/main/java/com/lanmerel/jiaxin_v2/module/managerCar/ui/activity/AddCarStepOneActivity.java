/*
 * Collects the device id, ICCID and SIM number for adding a vehicle, then hands them to the second
 * step. The device id and ICCID can be typed or scanned. An ICCID is looked up over HTTP when it
 * is scanned or when its field loses focus, and the reply arrives as an EventBus event that fills
 * the SIM number and sets the verified flag. The next button follows setBtnEnable; pressing it
 * asks the check presenter, and a positive CheckCloudControlReturn starts step two with the three
 * values and the pass-through extras.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.util.ServiceUtil;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXQRCodeCaptureActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CheckCloudControlExistPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.SetPasswordPresenter;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_add_car_step_one)
public class AddCarStepOneActivity extends JXBaseActivity implements SetPasswordPresenter.ISetPasswordView, CheckCloudControlExistPresenter.ICheckCloudControlView {

    /**
     * Not used on this screen; forwarded unchanged to step two in CheckCloudControlReturn.
     */
    @Extra("IS_FROM_BIND_CLOUD_LIST")
    boolean IS_FROM_BIND_CLOUD_LIST;

    @ViewById
    PuTextButton tv_title;
    @ViewById
    JXButton btn_next_step;
    @ViewById
    EditText et_erquipment_id;
    @ViewById
    EditText et_iccid;
    @ViewById
    EditText et_sim_card;
    @ViewById
    TextView tv_sim_card_error;
    @ViewById
    TextView tv_erquipment_id_error;
    @ViewById
    TextView tv_iccid_error;
    /**
     * Car id, only forwarded to step two.
     */
    @Extra("CarID")
    long carid;
    /**
     * Written by the ICCID lookup reply and read by setBtnEnable. Being static, it is shared by
     * all instances and keeps its value between screens until the next reply overwrites it.
     */
    private static boolean isIccidVerified = false;
    @ViewById
    ImageView iv_sim_loading;
    /**
     * Taken from iv_sim_loading in initView; the load start and stop methods use it, so they
     * cannot run before initView.
     */
    private AnimationDrawable simLoading;

    /**
     * Scanner request codes; onActivityResult uses them to decide which field receives the scan
     * text.
     */
    private static final int QR_CODE_DEVICE_ID = 0;
    private static final int QR_CODE_BAR_ICCID = 1;
    @StringRes
    String add_a_vehicle;

    SetPasswordPresenter passwordPresenter;
    CheckCloudControlExistPresenter checkPresenter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sp, fragmentManager, savedInstanceState);
        passwordPresenter = new SetPasswordPresenter(this);
        passwordPresenter.create();
        checkPresenter = new CheckCloudControlExistPresenter(this);
        checkPresenter.create();
        // Registration lets onEventMainThread receive lookup replies; the guard avoids registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        passwordPresenter.destroy();
        checkPresenter.destroy();
        // Stops the bus from delivering lookup replies to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Example: a scan of "ID:12345" gives indexOf 2, so the text from index 3, "12345", is
            // kept; only the first colon counts, so "a:b:c" becomes "b:c".
            case QR_CODE_DEVICE_ID:
                // A cancelled scan leaves the field and its error text untouched.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    if (StringUtil.isEmpty(scanResult)) {
                        tv_erquipment_id_error.setText(getString(R.string.scanning_qr_code_error));
                    } else {
                        tv_erquipment_id_error.setText("");
                        //二维码扫出的设备id可能带前缀，去除冒号及其之前的部分
                        int deleteIndex = scanResult.indexOf(":");
                        if (deleteIndex >= 0) {
                            scanResult = scanResult.substring(deleteIndex + 1, scanResult.length());
                        }
                        et_erquipment_id.setText(scanResult);
                        ServiceUtil.setTheCursorToTheEndOfTheEditText(et_iccid);
                    }
                }
                break;
            case QR_CODE_BAR_ICCID:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    if (StringUtil.isEmpty(scanResult)) {
                        tv_iccid_error.setText(getString(R.string.scanning_qr_code_error));
                    } else {
                        tv_iccid_error.setText("");
                        et_iccid.setText(scanResult);
                        ServiceUtil.setTheCursorToTheEndOfTheEditText(et_iccid);
                        // A scanned ICCID is looked up immediately, while a typed one waits until
                        // the field loses focus.
                        startLoadSimCardInfo(scanResult);
                    }
                }
                break;
            default:
                break;
        }
    }

    @AfterViews
    void initView() {
        tv_title.setText(add_a_vehicle);
        // Stays disabled until a watcher or lookup reply runs setBtnEnable with the required
        // fields filled.
        btn_next_step.setEnabled(false);
        // All three watchers call setBtnEnable, so any edit re-evaluates the button.
        et_erquipment_id.addTextChangedListener(new CheckNextStepEnableTextWatcher());
        et_iccid.addTextChangedListener(new CheckNextStepEnableTextWatcher());
        et_sim_card.addTextChangedListener(new CheckNextStepEnableTextWatcher());
        //iccid输入框失去焦点时通过接口校验iccid
        et_iccid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //hasFocus表示edittext是否获取焦点，为false时表示失去焦点
                if (!hasFocus) {
                    // An empty field skips the lookup; every later focus loss with text repeats
                    // it.
                    if (et_iccid.getText().length() > 0)
                        startLoadSimCardInfo(et_iccid.getText().toString());
                }
            }
        });
        // The image's drawable must be an AnimationDrawable, otherwise this cast throws.
        simLoading = (AnimationDrawable) iv_sim_loading.getDrawable();
    }

    @Click(R.id.btn_titlebar_back)
    void back() {
        finish();
    }

    @Click(2131689934)
    void openQrCodeScan() {
        Intent intent = new Intent(this, JXQRCodeCaptureActivity.class);
        startActivityForResult(intent, QR_CODE_DEVICE_ID);
    }

    @Click(2131690194)
    void openBarCodeScan() {
        Intent intent = new Intent(this, JXQRCodeCaptureActivity.class);
        startActivityForResult(intent, QR_CODE_BAR_ICCID);
    }

    @Click(2131689936)
    void nextStep() {
        // The button never opens step two directly; it first runs the presence check.
        gotoNextStep();
    }

    @Override
    public void setPasswordReturn(boolean result) {
        // A false result does nothing.
        if (result)
            gotoNextStep();
    }

    private void gotoNextStep() {
        // Sends the raw field texts; the answer comes back through CheckCloudControlReturn.
        checkPresenter.check(et_erquipment_id.getText().toString(), et_iccid.getText().toString(), et_sim_card.getText().toString());
    }

    /**
     * 检查输入框输入内容，若满足后续页面相关条件，则置按钮可点击
     */
    class CheckNextStepEnableTextWatcher extends JXTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setBtnEnable();
        }
    }

    /**
     * 接口查询
     */
    private void startLoadSimCardInfo(String iccid) {
        // The reply comes back later as GetSimCardByIccidEvent, whose handler undoes this loading
        // state.
        OkHttpManage.getInstance().getICCIDsimCard(iccid);
        iv_sim_loading.setVisibility(View.VISIBLE);
        simLoading.start();

        // Both fields are locked while the lookup runs, so the ICCID cannot change and the SIM
        // number cannot be overwritten by typing meanwhile.
        et_iccid.setEnabled(false);
        et_sim_card.setEnabled(false);
    }

    private void stopLoadSimCardInfo() {
        iv_sim_loading.setVisibility(View.GONE);
        simLoading.stop();

        et_iccid.setEnabled(true);
        et_sim_card.setEnabled(true);
    }

    /**
     * Success with a MSISDN fills the SIM field and marks the ICCID verified. Success without one
     * shows a validation error. A failure or missing response shows a retry message under the SIM
     * field. Every path unlocks the fields and re-evaluates the button.
     */
    public void onEventMainThread(HttpNetEvent.GetSimCardByIccidEvent evt) {
        if (evt.isResult() && evt.getResponse() != null) {
            if (StringUtil.isEmpty(evt.getResponse().getMsisdn())) {
                tv_iccid_error.setText(R.string.iccid_validation_not_passed);
                isIccidVerified = false;
            } else {
                // This setText fires the SIM watcher before the flag is set, so the button is
                // checked again at the end.
                et_sim_card.setText(evt.getResponse().getMsisdn());
                tv_iccid_error.setText("");
                tv_sim_card_error.setText("");
                isIccidVerified = true;
            }
        } else {
            tv_sim_card_error.setText("请求超时，请重试");
            isIccidVerified = false;
        }
        stopLoadSimCardInfo();
        setBtnEnable();
    }

    @Override
    public void CheckCloudControlReturn(boolean result) {
        if (result) {
            Intent intent = new Intent(AddCarStepOneActivity.this, AddCarStepTwoActivity_.class);
            intent.putExtra("ICCID", et_iccid.getText().toString());
            intent.putExtra("SimId", et_sim_card.getText().toString());
            intent.putExtra("DeviceId", et_erquipment_id.getText().toString());
            // Read from the launching intent with a false default rather than from an injected
            // field.
            intent.putExtra("isFromBindCloud", getIntent().getBooleanExtra("isFromBindCloud", false));
            intent.putExtra("IS_FROM_BIND_CLOUD_LIST", IS_FROM_BIND_CLOUD_LIST);
            intent.putExtra("CarID", carid);
            startActivity(intent);
        }
    }


    private void setBtnEnable() {
        // Device id and SIM are always required; a non-empty ICCID must also be verified. Example:
        // both filled and an ICCID whose lookup found no MSISDN gives disabled; clearing the ICCID
        // gives enabled.
        if (!StringUtil.isEmpty(et_iccid.getText().toString())) {
            btn_next_step.setEnabled(!isIccidVerified || StringUtil.isEmpty(et_erquipment_id.getText().toString()) || StringUtil.isEmpty(et_sim_card.getText().toString()) ? false : true);
        } else {
            btn_next_step.setEnabled(StringUtil.isEmpty(et_erquipment_id.getText().toString()) || StringUtil.isEmpty(et_sim_card.getText().toString()) ? false : true);
        }
    }
}
