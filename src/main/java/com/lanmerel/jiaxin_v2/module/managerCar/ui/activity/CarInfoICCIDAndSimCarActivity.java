/*
 * Lets the user edit a car's ICCID and SIM number and save both through
 * AmendCarDeviceInfoPresenter. An ICCID that is typed in (checked when the field loses focus) or
 * scanned from a QR code is sent to OkHttpManage.getICCIDsimCard. The answer comes back as a
 * GetSimCardByIccidEvent that EventBus delivers on the main thread. A good answer fills the SIM
 * field and records the ICCID as verified, and save() only sends a non-empty ICCID that matches
 * that record. After a successful save the new values go back to the caller with RESULT_OK.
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
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXQRCodeCaptureActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AmendCarDeviceInfoPresenter;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 车辆详情——ICCID页面
 */
@EActivity(R.layout.managercar_activity_car_info_iccid)
public class CarInfoICCIDAndSimCarActivity extends JXBaseActivity implements AmendCarDeviceInfoPresenter.IAmendCarDeviceInfoView
{
    // 车辆ID
    @Extra("CarID")
    long carid;
    // ICCID
    @Extra("iccid")
    String iccid = "";
    // simCard
    @Extra("sim")
    String sim = "";
    @ViewById
    EditText et_iccid;
    @ViewById
    EditText et_sim_card;
    @ViewById
    PuTextButton tv_title;
    @ViewById
    TextView tv_iccid_error;
    @ViewById
    TextView tv_sim_card_error;
    @ViewById
    ImageView iv_sim_loading;
    @StringRes
    String iccid_and_sim_card_id;
    /**
     * Created in onCreate and destroyed in onDestroy. The result of amendCarICCICandSim comes back
     * through amendCarDeviceDetailsReturn.
     */
    AmendCarDeviceInfoPresenter presenter;
    /**
     * Taken from iv_sim_loading's drawable in initView, so startLoadSimCardInfo and
     * stopLoadSimCardInfo can only run after the views are bound.
     */
    AnimationDrawable simLoading;
    // 保存之前判断是否校验过
    private boolean isIccidVerified = false;
    // 校验通过的iccid
    private String verifiedIccid;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState)
    {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new AmendCarDeviceInfoPresenter(this);
        presenter.create();
        // Registering here is what lets onEventMainThread receive the SIM lookup result; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled scan leaves the fields as they were. The
        // request code is not checked; the scanner, started with code 0, is the only activity
        // launched for a result here.
        switch (resultCode)
        {
            case RESULT_OK:
                Bundle extras = data.getExtras();
                // The scanner returns the decoded text under "result". Empty text shows the scan
                // error and starts no lookup.
                String iccid = extras.getString("result");
                if (StringUtil.isEmpty(iccid))
                {
                    tv_iccid_error.setText(getString(R.string.scanning_qr_code_error));
                }
                else
                {
                    tv_iccid_error.setText("");
                    et_iccid.setText(iccid);
                    ServiceUtil.setTheCursorToTheEndOfTheEditText(et_iccid);
                    // 开始校验
                    startLoadSimCardInfo(iccid);
                }
                break;
        }
    }

    @AfterViews
    void initView()
    {
        tv_title.setText(iccid_and_sim_card_id);
        et_iccid.setText(iccid);
        et_sim_card.setText(sim);
        // Losing focus with non-empty text starts a lookup, so a hand-edited ICCID is checked as
        // soon as the user leaves the field. An empty field is not checked.
        et_iccid.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    if (et_iccid.getText().length() > 0)
                    {
                        // 首先校验iccid
                        startLoadSimCardInfo(et_iccid.getText().toString());
                    }
                }
            }
        });
        simLoading = (AnimationDrawable) iv_sim_loading.getDrawable();
    }

    @Click(R.id.iv_title_back)
    void back()
    {
        finish();
    }

    @Click(R.id.tv_title_right)
    void save()
    {
        // An empty ICCID is saved without a check. A non-empty one must equal verifiedIccid from
        // the last good lookup: if "A" passed and the user types "B" and taps save before leaving
        // the field, "B" is refused with a toast.
        if (StringUtil.isEmpty(et_iccid.getText().toString()))
        {
            // 为空时，直接保存
            presenter.amendCarICCICandSim(carid, et_iccid.getText().toString(), et_sim_card.getText().toString());
        }
        else
        {
            if (isIccidVerified && et_iccid.getText().toString().equals(verifiedIccid))
            {
                // 已经校验过，直接保存
                presenter.amendCarICCICandSim(carid, et_iccid.getText().toString(), et_sim_card.getText().toString());
            }
            else
            {
                Toast.showShort(R.string.iccid_validation_not_passed);
            }
        }
    }

    @Click(R.id.iv_scan_code)
    void scanCode()
    {
        startActivityForResult(new Intent(this, JXQRCodeCaptureActivity.class), 0);
    }

    private void startLoadSimCardInfo(String iccid)
    {
        // The request runs asynchronously. Both fields stay disabled until onEventMainThread calls
        // stopLoadSimCardInfo, so the ICCID can't be typed over while its answer is pending.
        OkHttpManage.getInstance().getICCIDsimCard(iccid);
        this.iv_sim_loading.setVisibility(View.VISIBLE);
        simLoading.start();
        et_iccid.setEnabled(false);
        et_sim_card.setEnabled(false);
    }

    private void stopLoadSimCardInfo()
    {
        this.iv_sim_loading.setVisibility(View.GONE);
        simLoading.stop();
        et_iccid.setEnabled(true);
        et_sim_card.setEnabled(true);
    }

    /**
     * 修改车辆ICCID和SIM回调
     */
    @Override
    public void amendCarDeviceDetailsReturn(boolean result)
    {
        // A failed save does nothing here and the page stays open. A successful one writes the
        // values into the launching intent under "iccid" and "sim", the same names this activity
        // reads its extras from.
        if (result)
        {
            Intent intent = getIntent();
            intent.putExtra("iccid", et_iccid.getText().toString());
            intent.putExtra("sim", et_sim_card.getText().toString());
            setResult(RESULT_OK, intent);
            back();
        }
    }

    /**
     * Get SIM Card.
     */
    public void onEventMainThread(HttpNetEvent.GetSimCardByIccidEvent evt)
    {
        // There are three outcomes. A failed request or a null response shows the retry message. A
        // response with an empty MSISDN marks the ICCID as not passed. Otherwise the MSISDN fills
        // the SIM field. Each branch sets isIccidVerified, and stopLoadSimCardInfo then re-enables
        // the fields in every case.
        if (evt.isResult())
        {
            // 获取到信息
            if (evt.getResponse() == null)
            {
                // 获取超时
                tv_sim_card_error.setText("请求超时，请重试");
                isIccidVerified = false;
            }
            else
            {
                if (StringUtil.isEmpty(evt.getResponse().getMsisdn()))
                {
                    tv_iccid_error.setText(R.string.iccid_validation_not_passed);
                    isIccidVerified = false;
                }
                else
                {
                    et_sim_card.setText(evt.getResponse().getMsisdn());
                    tv_iccid_error.setText("");
                    tv_sim_card_error.setText("");
                    isIccidVerified = true;
                    // Read from the field at this point, because the field is disabled while a
                    // lookup runs and so still holds the ICCID that was checked.
                    verifiedIccid = et_iccid.getText().toString();
                }
            }
        }
        else
        {
            // 获取超时
            tv_sim_card_error.setText("请求超时，请重试");
            isIccidVerified = false;
        }
        stopLoadSimCardInfo();
    }

}
