/*
 * Edits a car's configuration on a working copy and sends it through CarAllocationPresenter:
 * warm-up minutes, lock beep, the remote start flag and battery protection. setAllocationData
 * takes the presenter's cached allocation as oldCarAllocation and copies it into newCarAllocation.
 * After that, the switches, the warm-up dialog and the result from ProtectionBatteryActivity_
 * write only into newCarAllocation. Save and restore both call amendCarAllccation; a successful
 * amend triggers a fresh getCarAllocationInfo request, and its reply closes the screen through
 * super.finish(). Leaving any other way goes through the overridden finish(), which compares the
 * two copies and asks before discarding edits.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.CarAllocationPresenter;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXSeekBarDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.CarAllocation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.controlcar_activity_car_allocation)
public class CarAllocationActivity extends JXBaseActivity implements CarAllocationPresenter.ICarAllocationView {
    @ViewById
    PuTextButton tv_title;

    @StringRes
    String car_allocation;
    @ViewById
    TextView tv_warm_car_time;
    @ViewById
    SwitchButton sb_lock_car;
    @ViewById
    SwitchButton sb_start_car;

    @ViewById
    TextView tv_voltage;
    @ViewById
    TextView tv_battery_protected;

    Dialog warmCarDialog;
    Dialog restoreDialog;

    CarAllocationPresenter presenter;

    /**
     * Snapshot read from the presenter; finish() compares against it to detect unsaved edits, and
     * warmCar uses its engine time as the dialog's starting value.
     */
    CarAllocation oldCarAllocation;
    /**
     * Working copy that every control writes to and that save and restore send; it is built in
     * onCreate, so onCreate must have run before initView fills it.
     */
    CarAllocation newCarAllocation;

    @Override
    public void onCreate(SharedPreferences settings, FragmentManager supportFragmentManager, Bundle args) {
        super.onCreate(settings, supportFragmentManager, args);
        // Created and started here and destroyed in onDestroy; setAllocationData reads the cached
        // allocation from it.
        presenter = new CarAllocationPresenter(this);
        presenter.create();
        newCarAllocation = new CarAllocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning RESULT_OK is treated as the
        // battery protection screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 获取电压
                float voltage = data.getFloatExtra("RESULT_DATA_BATTERY_VOLTAGE", 0);
                // Going through a String avoids float widening noise: 11.8f cast straight to
                // double gives 11.800000190734863, while String.valueOf gives "11.8" and so 11.8.
                double voltageD = Double.parseDouble(String.valueOf(voltage));
                newCarAllocation.setMinvol(voltageD);
                Log_2.e("电瓶保护设置页面返回电压", voltageD + "V");
                // Unlike setAllocationData, this label uses the double's default text instead of
                // one-decimal formatting.
                tv_voltage.setText(newCarAllocation.getMinvol() + "V");
                int chargeTime = data.getIntExtra("RESULT_DATA_BATTERY_CHARGE_TIME", 0);
                newCarAllocation.setChargetime(chargeTime);

                int btPro = data.getIntExtra("RESULT_DATA_BATTERY_PROTECTED", 0);
                newCarAllocation.setChargeselect(btPro);
                // Charge select 0 shows as power-saving mode and any other value as engine-start
                // charging, the same mapping setAllocationData uses.
                tv_battery_protected.setText(btPro == 0 ? getString(R.string.open_the_power_saving_mode) : getString(R.string.start_the_engine_charge));
                break;
        }
    }

    @AfterViews
    void initView() {
        tv_title.setText(car_allocation);
        sb_lock_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Lock beep is stored as 15 when on and 0 when off; setAllocationData checks the
                // switch only when the stored value equals 15.
                newCarAllocation.setBeepswitch(b ? 15 : 0);
            }
        });

        sb_start_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // newCarAllocation.isremote is written only by this listener, since
                // setAllocationData does not copy it. Registering the listener before
                // setAllocationData lets its setChecked call pass the stored state through here.
                newCarAllocation.isremote = b ? 1 : 0;
            }
        });

        //给设置界面赋值
        setAllocationData();
    }

    /**
     * Goes through the overridden finish(), so unsaved changes raise the prompt before closing.
     */
    @Click(R.id.tv_title)
    void back(){
        //需要把newCarAllocation检测一下
        finish();
    }

    @Click(R.id.ll_warm_car)
    void warmCar(){
        // Starts from the stored engine time rather than an unsaved edit, so reopening the dialog
        // after a change shows the saved value again.
        final int currentValue = oldCarAllocation.getEnginetime();
        // Slider range is 1 to 30 minutes; the chosen value updates only the label and
        // newCarAllocation, and nothing is sent until save.
        DialogTools.createJXSeekBarDialog(getActivity(),getString(R.string.time_for_the_warm_car),
                currentValue, 1, 30, getString(R.string.minute),
                new JXSeekBarDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int time) {
                        tv_warm_car_time.setText(time + getString(R.string.minute));
                        newCarAllocation.setEnginetime(time);
                        dialog.cancel();
                    }
                } , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }
        ).show();
    }

    @Click(R.id.ll_protection_battery)
    void restoreSetting(){
        Intent intent = new Intent(this,ProtectionBatteryActivity_.class);
        // Extras are added only when a stored allocation was loaded. They carry the working copy,
        // so repeated visits start from the last chosen values.
        if(oldCarAllocation!=null){
            //电压
            intent.putExtra("voltage",newCarAllocation.getMinvol());
            //启动充电时间
            intent.putExtra("chargeTime",newCarAllocation.getChargetime());
            //充电保护
            intent.putExtra("chargeSelect",newCarAllocation.getChargeselect());
        }
        // Request code 0; the reply is handled in onActivityResult, which ignores the code.
        startActivityForResult(intent,0);
    }

    @Click(R.id.tv_recover_setting)
    void restore(){
        // Built on first use and reused on later taps.
        if(restoreDialog==null){
            restoreDialog = DialogTools.createJXDialog(getActivity(), 3,
                    getString(R.string.hint),
                    getString(R.string.restore_settings_hint),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    },
                    getString(R.string.restore),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // reset is applied to the working copy in place, and that same object
                            // is sent immediately without waiting for save.
                            newCarAllocation.reset();
                            presenter.amendCarAllccation(newCarAllocation);
                        }
                    });
        }
        restoreDialog.show();
    }
    @Click(R.id.tv_save)
    void save(){
        // Sends the working copy as it is; the screen stays open until amendCarAllccationReturn
        // reports success and the reload replies.
        presenter.amendCarAllccation(newCarAllocation);
        Log_2.e("电压低于",newCarAllocation.getMinvol()+"");
    }

    private void setAllocationData(){
        // May be null; then every control keeps its layout default and newCarAllocation stays as
        // built in onCreate.
        oldCarAllocation = presenter.getCarAllccation();

        if(oldCarAllocation!=null){
            // Copies each persisted field except isremote, which the start switch listener fills.
            newCarAllocation.setCid(oldCarAllocation.getCid());
            //电瓶保护
            newCarAllocation.setMinvol(oldCarAllocation.getMinvol());
            newCarAllocation.setEnginetime(oldCarAllocation.getEnginetime());
            newCarAllocation.setChargeselect(oldCarAllocation.getChargeselect());
            newCarAllocation.setChargetime(oldCarAllocation.getChargetime());

            newCarAllocation.setBeepswitch(oldCarAllocation.getBeepswitch());

            // Remote start comes from SharedPref rather than the presenter's object and is written
            // onto the snapshot, so finish() compares against it.
            oldCarAllocation.isremote = SharedPref.getIsRemote();
            // Compared as a byte against 15, the value the lock switch listener writes when on.
            sb_lock_car.setChecked(oldCarAllocation.getBeepswitch() == (byte) 15);
            sb_start_car.setChecked(oldCarAllocation.isremote == 1);
            tv_warm_car_time.setText(oldCarAllocation.getEnginetime()+getString(R.string.minute));

            // Shown with one decimal, e.g. 12.0 becomes "12.0V".
            tv_voltage.setText(String.format("%.1f", oldCarAllocation.getMinvol())+"V");
            tv_battery_protected.setText(oldCarAllocation.getChargeselect() == 0 ? getString(R.string.open_the_power_saving_mode) : getString(R.string.start_the_engine_charge));

        }
    }

    private ICarControl getCarControlMaster() {
        return RpcSendManager.getInstance().ContrlCarModul();
    }

    @Override
    public void amendCarAllccationReturn(boolean success) {
        // On failure nothing happens, so the user stays on the screen with edits intact. On
        // success the configuration is reloaded with this activity as the callback.
        if(success){
            getCarControlMaster().getCarAllocationInfo(SharedPref.getUserId(),SharedPref.getShareSelectCarId(),SharedPref.getShareSelectDeviceId(),this);
        }
    }

    @Override
    public void getCarAllccationReturn(boolean success) {
        // Closes on any reply, success or not, and skips the unsaved-change check in finish().
        super.finish();
    }

    //点击返回按钮时，如果数据有修改，提示保存
    @Override
    public void finish() {
        // Exact equality on all six edited fields; any difference, including one left by restore,
        // raises the prompt.
        if(newCarAllocation.getMinvol() == oldCarAllocation.getMinvol()
                && newCarAllocation.getChargeselect() == oldCarAllocation.getChargeselect()
                 && newCarAllocation.getChargetime() == oldCarAllocation.getChargetime()
                  && newCarAllocation.getEnginetime() == oldCarAllocation.getEnginetime()
                   && newCarAllocation.getBeepswitch() == oldCarAllocation.getBeepswitch()
                    && newCarAllocation.isremote == oldCarAllocation.isremote
                    ){
            super.finish();
        }else{
            Dialog dialog = DialogTools.createJXDialog(getActivity(),  3,
                    getString(R.string.hint),
                    getString(R.string.save_car_allocation_hint),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    },
                    getString(R.string.exit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Uses the finish(boolean) overload instead of this method, which
                            // would only show the prompt again because the copies still differ.
                            CarAllocationActivity.this.finish(true);
                        }
                    });
            dialog.show();
        }


    }
}
