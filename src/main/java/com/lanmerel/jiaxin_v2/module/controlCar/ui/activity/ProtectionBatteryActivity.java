/*
 * Edits battery protection settings: a cut-off voltage, a choice between power saving and
 * charging, and a charging time, each preset from intent extras. AndroidAnnotations injects the
 * views, resources and extras, then runs initView to set up the two steppers and the initial
 * choice. The two choice rows act as an exclusive pair whose selection is kept in chargeselect.
 * Save returns the voltage, choice and charge time in a result intent, and back returns a
 * cancelled result. A presenter is created with the activity and released in onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.ProtecttionBatteryPresenter;
import com.lanmerel.jiaxin_v2.view.PuAddAndSubView;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.CarAllocation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * 电瓶保护设置
 */
@EActivity(R.layout.controlcar_activity_protection_battery)
public class ProtectionBatteryActivity extends JXBaseActivity implements ProtecttionBatteryPresenter.IProtecttionBatteryView {
    @ViewById
    PuTextButton tv_title;
    @StringRes
    String battery_protection_settings;

    @ViewById
    TextView tv_voltage;
    @StringRes
    String the_voltage_is_lower_than;
    @ViewById
    PuAddAndSubView pas_voltage_num;

    @ViewById
    TextView tv_open_power_saving;
    @StringRes
    String open_the_power_saving_mode;
    @StringRes
    String the_host_automatically_shut_down;

    @ViewById
    TextView tv_start_charge;
    @ViewById
    PuAddAndSubView pas_charging_time;
    @ViewById
    TextView tv_charge_time;
    @StringRes
    String charging_time;
    @DrawableRes
    Drawable checked_blue;


    /**
     * Preset voltage; 0 means start at the minimum of 11.5.
     */
    @Extra
    double voltage;
    /**
     * 0 selects power saving on start; any other value selects charging.
     */
    @Extra
    int chargeSelect;//充电还是关闭电源保护
    /**
     * Preset charge time; 0 means start at the minimum of 5.
     */
    @Extra
    int chargeTime;//充电时间

    /**
     * Selection sent back on save: 15 for charging, 0 for power saving. Only the check helpers set
     * it.
     */
    int chargeselect;

    ProtecttionBatteryPresenter presenter;

    @Override
    public void onCreate(SharedPreferences sharedPreferences, FragmentManager supportFragmentManager, Bundle savedInstanceState) {
        super.onCreate(sharedPreferences, supportFragmentManager, savedInstanceState);
        presenter = new ProtecttionBatteryPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public Activity getActivity() {
        return ProtectionBatteryActivity.this;
    }

    @AfterViews
    void initView() {
        tv_title.setText(battery_protection_settings);
        //电压设置
        tv_voltage.setText(Html.fromHtml(the_voltage_is_lower_than + "<font color='#808080'>(V)</font>"));
        // Voltage steps by 0.1 V between 11.5 and 13.5, so an extra of 0 starts the stepper at
        // 11.5.
        pas_voltage_num.setUnitNum(0.1f);
        pas_voltage_num.setMinNum(11.5f);
        pas_voltage_num.setMaxNum(13.5f);
        pas_voltage_num.setNum((float) (voltage != 0 ? voltage : 11.5));
        pas_voltage_num.setOnNumChangeListener(new PuAddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, float num) {
            }
        });
        //打开节电模式 主机自动关机
        tv_open_power_saving.setText(Html.fromHtml(open_the_power_saving_mode + "<font color='#808080'>" + the_host_automatically_shut_down + "</font>"));
        //充电时长
        pas_charging_time.setUnitNum(1);
        // Charging time steps by one minute between 5 and 20, starting at 5 when the extra is 0.
        pas_charging_time.setMinNum(5);
        pas_charging_time.setMaxNum(20);
        pas_charging_time.setNum(chargeTime != 0 ? chargeTime : 5);
        pas_charging_time.setOnNumChangeListener(new PuAddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, float num) {

            }
        });
        tv_charge_time.setText(Html.fromHtml(charging_time + "<font color='#808080'>（" + getString(R.string.minute) + "）</font>"));


        Log_2.e ("电瓶保护设置", chargeSelect + "");

        // The chargeSelect extra picks the initial row, which also sets chargeselect through the
        // helpers.
        if (0 == chargeSelect)
            ckeckOpenPowerSaving();
        else
            ckeckStartCharge();


    }

    @Click(R.id.tv_back)
    void back() {
        // Leaves without a result intent, so the caller gets no new values.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Click(R.id.tv_save)
    void save() {
        Intent intent = new Intent();
        // Result values: the voltage as a float, the chosen mode value and the charge time cut to
        // an int.
        intent.putExtra("RESULT_DATA_BATTERY_VOLTAGE", pas_voltage_num.getNum());
        intent.putExtra("RESULT_DATA_BATTERY_PROTECTED", chargeselect);
        intent.putExtra("RESULT_DATA_BATTERY_CHARGE_TIME", (int) pas_charging_time.getNum());
        setResult(RESULT_OK, intent);
        finish();
    }

    //充电
    @Click(R.id.tv_start_charge)
    void ckeckStartCharge() {
        // Checks one row and unchecks the other. The unchecking call leaves chargeselect as the
        // checking call set it.
        ckeckStartCharge(true);
        ckeckOpenPowerSaving(false);
    }

    @Click(R.id.tv_open_power_saving)
    void ckeckOpenPowerSaving() {
        ckeckStartCharge(false);
        ckeckOpenPowerSaving(true);
    }

    /**
     * Shows or hides the right-hand check mark; chargeselect changes only when checking.
     */
    void ckeckStartCharge(boolean check) {
        tv_start_charge.setCompoundDrawablesWithIntrinsicBounds(null, null, check ? checked_blue : null, null);

        if (check)
            chargeselect = 15;
    }

    void ckeckOpenPowerSaving(boolean check) {
        tv_open_power_saving.setCompoundDrawablesWithIntrinsicBounds(null, null, check ? checked_blue : null, null);

        if (check)
            chargeselect = 0;
    }

    private void setData() {
        // Selects charging when the stored chargeselect is 1 and power saving otherwise. Nothing
        // changes when the presenter returns null.
        CarAllocation carAllocation = presenter.getCarAllccation();
        if (carAllocation != null) {
            if (carAllocation.getChargeselect().intValue() == 1) {
                ckeckStartCharge(true);
                ckeckOpenPowerSaving(false);
            } else {

                ckeckStartCharge(false);
                ckeckOpenPowerSaving(true);

            }
        }
    }
}
