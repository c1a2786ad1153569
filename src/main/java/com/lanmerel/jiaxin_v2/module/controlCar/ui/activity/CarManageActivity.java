/*
 * Vehicle management menu that opens the friend authorization list and the car configuration
 * screen. It also sends restart, OBD mode and forced shutdown commands through ControlCarPresenter
 * after a confirmation dialog. The activity implements the presenter's view interface, but those
 * callbacks are empty. OBD results instead arrive as RpcNetEvent.ControlCarOBDModeReturn on
 * EventBus, which is registered in onCreate and handled in onEventMainThread.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import com.framework.util.Log_2;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.ControlCarPresenter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AuthorizeFriendsListActivity_;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.ControlCarOBDMode;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_acrmanage)
public class CarManageActivity extends JXBaseActivity implements ControlCarPresenter.IControlCarView{
    @ViewById
    PuTextButton tv_title;

    private ControlCarPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ControlCarPresenter(this);
        presenter.create();

        // The check avoids a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @AfterViews
    void initView(){
        tv_title.setText("车辆管理");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Click(R.id.tv_title)
    void tv_title(){
        finish();
    }

    /**
     * This screen does nothing with the presenter's control callbacks, so these overrides stay
     * empty.
     */
    @Override
    public void getCarStatusReturn(boolean returnData) {

    }

    @Override
    public void controlCarWindowReturn(boolean on, boolean success) {

    }

    @Override
    public void controlCarDoorReturn(boolean on, boolean success) {

    }

    @Override
    public void controlCarTrunkReturn(boolean exec, boolean success) {

    }

    @Override
    public void controlCarEngineReturn(boolean on, boolean success) {

    }

    @Override
    public void restartCloudController(boolean on) {

    }

    @Override
    public void closeCloudController(boolean on) {

    }

    @Override
    public void controlCarCombo(boolean on) {

    }


    @Click(R.id.tv_authority_manage)
    void carAuthority(){
        Intent intent = new Intent(this,AuthorizeFriendsListActivity_.class);
        // Passes the selected car id under "CarID" for the authorization list.
        intent.putExtra("CarID", SharedPref.getShareSelectCarId());
        Log_2.e("选择的车辆的id",Long.valueOf(SharedPref.getShareSelectCarId()));
        startActivity(intent);
    }

    @Click(R.id.tv_car_allocation)
    void allocation(){
        // The configuration screen needs a live RPC connection; without one only a toast is shown.
        if(RpcManager.getInstance().isConnect()){
            startActivity(CarAllocationActivity_.class);
        }else{
            Toast.showShort(MainApplication.getInstance(),getString(R.string.funtion_need_net));
        }
    }

    @Click(R.id.tv_restart)
    void restart(){
        // Restart is sent only from the dialog's confirm button, which also closes the dialog.
        CustomDialog.createMainframeRestartDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.restartController();
                dialogInterface.cancel();
            }
        }).show();
    }


    @Click(R.id.tv_obd_close)
    void obd(){
        // The first runnable sends 0xF and the second 0x0; onEventMainThread reads the same byte
        // back, with 0xF meaning opened.
        CustomDialog.createOBDOpenAndCloseDialog2(getActivity(), new Runnable() {
            @Override
            public void run() {
                presenter.controlRepaireSwitchers((byte)0xF);
            }
        }, new Runnable() {
            @Override
            public void run() {
                presenter.controlRepaireSwitchers((byte)0x0);
            }
        }).show();
    }

    @Click(R.id.tv_device_close)
    void closeDevice(){
        Dialog dialog = CustomDialog.createDeviceForceCloseDialog(getActivity(),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.closeController();
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * EventBus calls handlers with this name on the main thread, so the toast can be shown
     * directly.
     */
    public void onEventMainThread(RpcNetEvent.ControlCarOBDModeReturn event) {
        ControlCarOBDMode returnData = event.getOBDMode();
        // Any command byte other than 0xF is reported as a successful close.
        if(returnData.getCmd() == (byte)0xF){
            Toast.showShort(getActivity(),R.string.open_obd_mode_success);
        }else{
            Toast.showShort(getActivity(),R.string.close_obd_mode_success);
        }
    }



}
