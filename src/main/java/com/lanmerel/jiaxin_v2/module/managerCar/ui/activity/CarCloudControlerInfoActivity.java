/*
 * Shows the cloud controller bound to the car given by the CarID extra and runs the owner's
 * actions: freeze, activate, delete, and editing ICCID and SIM on another screen. Once the views
 * are bound, initView asks the presenter for the device data. The presenter's callbacks pass that
 * data to setData, which keeps it in cloudControlerData and fills the views. Freeze and activate
 * results only patch that stored state and redraw, without a reload. Nothing reaches the presenter
 * for freeze or activate until the first successful load has stored the data.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarKeyDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CarCloudControlerPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.TransferUserConfirmPresenter;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCloudControlerResp;
import com.lanmerel.jiaxin_v2.view.JXEditDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarKey;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

//云控器详情
@EActivity(R.layout.managercar_activity_car_cloud_controler)
public class CarCloudControlerInfoActivity extends JXBaseActivity
        implements CarCloudControlerPresenter.ICloudControlerView{

    /**
     * Used as the car ID.
     */
    @Extra("CarID")
    long carid;
    @StringRes
    String cloud_control_title;

    @ViewById
    PuTextButton tv_title;

    @ViewById
    TextView tv_granted_friends; //授权好友
    @ViewById
    TextView tv_vin; //vin
    @ViewById
    TextView tv_equipment_id; //设备编号
    @ViewById
    TextView tv_bluetooth_name; //蓝牙名
    @ViewById
    TextView tv_equipment_serial_number; //序列号
    @ViewById
    TextView tv_iccid_sim_card; //iccid sim卡
    @ViewById
    TextView tv_equipment_state; //设备状态
    @ViewById
    LinearLayout ll_freeze_state;
    @ViewById
    LinearLayout ll_normal_state;
    @ViewById
    TextView tv_binding_time; //绑定时间

    TransferUserConfirmPresenter transferPresenter;
    CarCloudControlerPresenter carInfoPresenter;

    /**
     * Last device data shown. It stays null until getCloudControlerReturn succeeds, and is then
     * updated in place by the freeze, activate and ICCID/SIM results.
     */
    GetCloudControlerResp cloudControlerData;

    @Override
    public void onCreate(SharedPreferences preferences, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(preferences,fragmentManager, savedInstanceState);
        carInfoPresenter = new CarCloudControlerPresenter(this);
        carInfoPresenter.create();
    }

    @Override
    protected void onResume() {
        // Android delivers onActivityResult before onResume, so ICCID or SIM values written back
        // there show up here. On the first resume the data is still null and setData does nothing.
        super.onResume();
        //重新加载界面上的信息
        setData(cloudControlerData);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        carInfoPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with loaded data is applied. Each key is copied only when present, so
        // a result carrying just the SIM leaves the stored ICCID as it was.
        if(resultCode == Activity.RESULT_OK && cloudControlerData != null){
            Bundle b = data.getExtras(); //data为回传的Intent
            if(b != null){
                if(b.containsKey("iccid")){
                    String iccid = b.getString("iccid", "");
                    cloudControlerData.setIccid(iccid);
                }

                if(b.containsKey("sim")){
                    String sim = b.getString("sim", "");
                    cloudControlerData.setSim(sim);
                }
            }
        }
    }

    @AfterViews
    void initView(){
        // The title needs the car's license plate, taken from the car the presenter returns for
        // carid.
        Car car = carInfoPresenter.getCar(carid);
        tv_title.setText(String.format(getString(R.string.cloud_control_title), car.getLicense()));
        // The request runs asynchronously, so the detail views stay empty until
        // getCloudControlerReturn delivers data.
        carInfoPresenter.getCloudControlerInfo(carid);
    }

    @Click(R.id.hard_ware_back) //返回
    void back(){
        finish();
    }

    @Click(R.id.rl_granted_friends) //授权好友
    void grantedFriends(){
        Intent intent = new Intent(this, AuthorizeFriendsListActivity_.class);
        intent.putExtra("CarID", carid);
        startActivity(intent);
    }

    @Click(R.id.rl_iccid_sim_card) //ICCID 和 SIM
    void iccidAndSim(){
        Intent intent = new Intent(this, CarInfoICCIDAndSimCarActivity_.class);
        intent.putExtra("CarID", carid);
        // Current values are passed only once data is loaded; the edited values come back through
        // onActivityResult.
        if(cloudControlerData != null){
            intent.putExtra("iccid", cloudControlerData.getIccid());
            intent.putExtra("sim", cloudControlerData.getSim());
        }
        startActivityForResult(intent, 0);
    }

    @Click(R.id.tv_freeze) //冻结
    void freezeCar(){



        // Freezing takes two confirmations: this warning dialog, then a password dialog whose text
        // goes to the presenter along with the device id.
        CustomDialog.createFreezeCarDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                showPasswordDialog();
            }
        }).show();
    }

    /**
     * 显示输入密码对话框
     */
    private void showPasswordDialog() {
        Dialog dialog =  DialogTools.createJXEditDialog(this,
                getString(R.string.input_passsword),
                "",
                "",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                new JXEditDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onPsitive(Dialog dialog, final String msg) {

                        // Without loaded data the password is dropped, and the dialog still
                        // closes.
                        if (cloudControlerData != null)
                            carInfoPresenter.freezeCar(cloudControlerData.getId(), msg);

                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    @Click(R.id.tv_transfer) //转让
    void transfer(){
        Intent intent = new Intent(this, TransferUserActivity_.class);
        intent.putExtra("CarID", carid);
        startActivity(intent);
    }


    @Click(R.id.tv_delete)//删除
    void deleteCloud(){

        // These lines print the passed car id and the three stored selection ids; only the
        // permanent one decides below.
        Log.e("云控详情页面，传入的车ID",""+ carid);
        Log.e("云控详情页面,当前选择的车ID_1",""+ SharedPref.getShareSelectCarId());
        Log.e("云控详情页面,当前选择的车ID_2",""+ SharedPref.getShareSelectCarId2());
        Log.e("云控详情页面,当前选择的车ID_3",""+ SharedPref.getPermanentSelectCarId());
        // Deleting the car held as the permanent selection is refused with a toast; any other car
        // needs confirmation first.
        if(carid ==  SharedPref.getPermanentSelectCarId()){
            Toast.showShort(getActivity(), R.string.selected_car_cannot_delete);
        }else {
            Dialog dialog = DialogTools.createJXDialog(this, 3,
                    getString(R.string.hint),
                    getString(R.string.delete_car_hint2),
                    getString(R.string.not_delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This button is labelled "not delete" and only closes the dialog.
                            dialog.cancel();
                        }
                    },
                    getString(R.string.delete_immediately),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // deleteDev takes the car ID and looks up the car's key for the device ID.
                            carInfoPresenter.deleteDev(carid);
                        }
                    });
            dialog.show();
        }
    }

    @Click(R.id.tv_activationa)//激活
    void activationa(){
        if (cloudControlerData != null)
            carInfoPresenter.activateDevId(cloudControlerData.getId());
    }

    /**
     * 设置数据
     * @param data
     */
    void setData(GetCloudControlerResp data) {
        if (data != null) {

            cloudControlerData = data;

            // The granted-friends count comes from the local key table, looked up by the device
            // id. With no matching key, the previous text stays.
            CarKey carKey = CarKeyDBHelp.getInstance().getCarKeyByKeyId(data.getId());
            if(carKey != null){
                tv_granted_friends.setText(carKey.getAuthorized() + "");
            }

            // A chassis of 16 or more characters is cut to its first 16 and followed by six
            // asterisks, so a 17-character VIN shows 16 characters plus ******. Shorter values
            // show in full.
            tv_vin.setText(data.getChassis().length() >= 16 ? data.getChassis().substring(0, 16) + "******" : data.getChassis());//只显示前16个字符
            tv_equipment_id.setText(data.getId() + "");
            tv_equipment_serial_number.setText(data.getDid());
            tv_bluetooth_name.setText(data.getBlename());

            // State 110 marks the device frozen and shows the frozen action row; every other
            // state, including the 200 set after activation, counts as normal.
            if (data.getState() == 110) {
                tv_equipment_state.setTextColor(0xffff5500);
                tv_equipment_state.setText(getString(R.string.been_frozen));

                ll_freeze_state.setVisibility(View.VISIBLE);
                ll_normal_state.setVisibility(View.GONE);

            } else {
                tv_equipment_state.setTextColor(0xff11a629);
                tv_equipment_state.setText(getString(R.string.normal));

                ll_freeze_state.setVisibility(View.GONE);
                ll_normal_state.setVisibility(View.VISIBLE);
            }

            tv_binding_time.setText(data.getBindingTime()); //绑定时间
        }
    }

    @Override
    public void getCloudControlerReturn(boolean isSuccess, GetCloudControlerResp data) {
        // A failed load leaves both the screen and the stored data unchanged.
        if(isSuccess){
            setData(data);
        }

    }

    @Override
    public void freezeDevReturn(boolean isSuccess) {
        if(isSuccess){
            // Only the local state changes to 110 before the redraw; nothing is reloaded from the
            // server.
            cloudControlerData.setState(110);
            setData(cloudControlerData);
        }
    }

    @Override
    public void activateDevReturn(boolean isSuccess) {
        if(isSuccess){
            // Setting 200 makes setData show the normal state and its action row.
            cloudControlerData.setState(200);
            setData(cloudControlerData);
        }
    }

    @Override
    public void deleteDevReturn(boolean isSuccess) {
        // The screen closes whether or not the delete succeeded.
        finish();
    }

    @Override
    public void amendCarDeviceDetailsReturn(boolean isSuccess) {
        // Every amend result, success or not, triggers a full reload of the device data.
        carInfoPresenter.getCloudControlerInfo(carid);
    }
}
