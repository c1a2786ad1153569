/*
 * Shows the cloud controller of a car that another user authorized to this one: owner name, frozen
 * or normal status and authorization time. The only action is giving the car up. One presenter
 * loads the device info into setData. A second, car-list presenter carries out the delete and
 * reports back through upDateCarReturn. A successful delete that the user confirmed shows a toast
 * and closes the screen 1.5 s later through finishHandler.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CarCloudControlerPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.CarListPresenter;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCloudControlerResp;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

//被授权车辆的云控器详情
@EActivity(R.layout.managercar_activity_authorized_cloud_controler)
public class CarCloudControlerInfoAuthorizedActivity extends JXBaseActivity implements CarListPresenter.ICarListView, CarCloudControlerPresenter.ICloudControlerView {

    @Extra("CarID")
    long carid;
    @StringRes
    String cloud_control_title;

    @ViewById
    PuTextButton tv_title;

    @ViewById
    TextView tv_owner;
    @ViewById
    TextView tv_status;
    @ViewById
    TextView tv_time;


    /**
     * Loaded in initView and reused by the delete dialog for the license plate.
     */
    private Car car;


    /**
     * Created only after a successful delete. onDestroy clears its pending message so the delayed
     * finish does not run after the activity is gone.
     */
    private Handler finishHandler;
    /** Set once the user confirms the delete; the presenter reports every car-list event alike. */
    private boolean isDeleting;
    CarListPresenter deletePresenter;
    CarCloudControlerPresenter getCloudpresenter;

    @Override
    public void onCreate(SharedPreferences preferences, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(preferences,fragmentManager, savedInstanceState);
        deletePresenter = new CarListPresenter(this);
        deletePresenter.create();

        getCloudpresenter = new CarCloudControlerPresenter(this);
        getCloudpresenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deletePresenter.destroy();
        getCloudpresenter.destroy();

        if (finishHandler != null) {
            finishHandler.removeCallbacksAndMessages(null);
        }
    }

    @AfterViews
    void initView(){
        // Read straight from the local car table rather than through a presenter.
        car = CarDBHelp.getInstance().getCar(carid);
        tv_title.setText(String.format(getString(R.string.cloud_control_title), car.getLicense()));
        getCloudpresenter.getCloudControlerInfo(carid);
    }

    @Click(R.id.hard_ware_back) //返回
    void back(){
        finish();
    }

    @Click(2131690211) //删除
    void delete(){

        // The permanently selected car cannot be given up. Any other car goes through the confirm
        // dialog, whose positive button marks the delete and then starts it.
        if(carid ==  SharedPref.getPermanentSelectCarId()){
            Toast.showShort(getActivity(), R.string.selected_car_cannot_delete);
        }else {
            CustomDialog.giveUpAuthorizeCarDialog(getActivity(), car.getLicense(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isDeleting = true;
                    deletePresenter.delectCar(carid);
                    dialog.cancel();
                }
            }).show();
        }
    }

    @Override
    public void upDateCarReturn(boolean isSuccess) {
        // Shows success and closes after 1.5 s only for a delete the user asked for; other car-list
        // events (a car list reload, freeze, ...) come through here too.
        if (!isSuccess || !isDeleting) {
            return;
        }
        Toast.showImageShort(R.drawable.img_toast_succeed, getString(R.string.delete_car_resp));//删除成功
        // A Handler built this way posts to the looper of the thread running this callback; its
        // message's only job is to call finish.
        finishHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                finish();
            }
        };

        // The 1500 ms delay keeps the success toast on screen before the activity closes.
        finishHandler.sendEmptyMessageDelayed(0, 1500L);
    }
    /**
     * 设置数据
     * @param data
     */
    private void setData(GetCloudControlerResp data) {
        if (data != null) {
            tv_owner.setText(data.getJx()); //车主名称

            // State 110 shows as frozen and every other state as normal, the same rule the owner's
            // screen uses.
            if (data.getState() == 110) {
                tv_status.setTextColor(0xffff5500);
                tv_status.setText(getString(R.string.been_frozen));
            } else {
                tv_status.setTextColor(0xff11a629);
                tv_status.setText(getString(R.string.normal));
            }

            tv_time.setText(data.getAuthorTime());
        }
    }

    @Override
    public void getCloudControlerReturn(boolean isSuccess, GetCloudControlerResp data) {
        // The success flag is ignored. setData skips null data, so a failed load leaves the fields
        // as they are.
        setData(data);
    }

    /**
     * This screen offers no device actions, so this and the remaining presenter callbacks do
     * nothing.
     */
    @Override
    public void freezeDevReturn(boolean isSuccess) {

    }

    @Override
    public void activateDevReturn(boolean isSuccess) {

    }

    @Override
    public void deleteDevReturn(boolean isSuccess) {

    }

    @Override
    public void amendCarDeviceDetailsReturn(boolean isSuccess) {

    }
}
