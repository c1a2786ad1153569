/*
 * Shows the selected car on an SckCarView with three circular menus (control, SOS, manager) and a
 * two-choice popup, and turns taps into car commands. Each tap goes to controlMenu and
 * controlPopupWindow, which fill the shared popwindowDatas array with command codes. A chosen
 * command comes back as a UIEvent.ControlCarCmdEvent through EventBus and becomes a presenter call
 * or an activity-start event. Presenter callbacks and BLE state events refresh the car through
 * updateCarStatus. When a car is selected, a timed RpcConnectCarRunnable is scheduled that flags
 * the view for reload unless a status reply removes it first.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.external.yhble.BleState;
import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.ControlModel;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.ControlCarPresenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarAllocationActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarInsuranceActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.DesignatedDriverActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.SOSActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarOBDPopupWindow;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarOBDPopupWindow_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPopupWindow;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPopupWindow_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlMenuView;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.SckCarView;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.scklib.flags.SleepFlag;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarStatus;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(R.layout.controlcar_fragment_control_car_old)
public class ControlCarFragmentOld extends BaseFragment implements ControlCarPresenter.IControlCarView {

    /**
     * The selected car; it stays null until a MainSelectACar event or the first BLE status
     * arrives. The guards in controlMenu and controlPopupWindow return early while it is null.
     */
    Car car;
    /**
     * Two entries reused by every popup. initView creates both, and each popup case overwrites the
     * image, description and command of both, so the popup shows whatever the last case wrote.
     */
    ControlModel[] popwindowDatas;
    /**
     * Created in onCreateView and destroyed in onDestroy; every control request and car reload
     * goes through it.
     */
    ControlCarPresenter presenter;
    ControlCarPopupWindow controlCarPopupWindow;
    ControlCarOBDPopupWindow obdPopupWindow;
    /**
     * Holds the sleep dialog shown last, either devCloseDialog or lowVagDialog, so the wake-up
     * reply can cancel or re-show it.
     */
    private Dialog tmpDialog;
    /**
     * The car view whose button taps reach ControlButtonsClickListener and whose reload flag the
     * timed runnable sets.
     */
    @ViewById
    SckCarView car_main;
    @ViewById
    ControlMenuView cmv_control_menu;
    @ViewById
    ControlMenuView cmv_sos_menu;
    @ViewById
    ControlMenuView cmv_manager_menu;

    @ViewById
    RelativeLayout rl_main;
    @ViewById
    RelativeLayout rl_states;

    /**
     * Created lazily on the first force-sleep or low-voltage status and reused after that, so
     * repeated BLE events never build a second instance.
     */
    private Dialog lowVagDialog;
    private Dialog devCloseDialog;
    /**
     * Non-cancelable prompt created once by showSeletedCar; the isShowing check there keeps it
     * from being shown twice.
     */
    private Dialog mSelectedCarDialog;
    /**
     * Created on the first selected car whose did is zero or less, and shown again for each such
     * car.
     */
    private Dialog mSwichCarDialog;
    /**
     * if bt and rpc both not available , let refresh car's status icon flicker.
     */
    private RpcConnectCarRunnable rpcConnectCarRun;

    /**
     * popup window boot menu
     */
    @StringArrayRes
    String[] control_car_window;
    /**
     * Like the other description arrays, only indexes 0 and 1 are read, as the texts of the two
     * popup choices, so each needs at least two entries.
     */
    @StringArrayRes
    String[] control_car_door;
    @StringArrayRes
    String[] control_car_trunk;
    @StringArrayRes
    String[] control_car_engine;
    @StringArrayRes
    String[] control_car_find_car;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy; without it no
        // onEventMainThread handler below would receive events.
        EventBus.getDefault().register(this);
        presenter = new ControlCarPresenter(this);
        presenter.create();

        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before presenter.destroy stops further events from reaching the presenter
        // while it is torn down.
        EventBus.getDefault().unregister(this);
        presenter.destroy();
    }


    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the car view and removes the pending runnable, so the timer no longer holds a
        // scheduled call for this view after it goes away.
        car_main.terminate();
        TimeRegularCallManager.getInstance().removeCall(rpcConnectCarRun);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @AfterViews
    void initView() {
        //create default seleted car dialog.
        showSeletedCar();
        // Exactly two entries, because each popup offers one pair of opposite actions.
        popwindowDatas = new ControlModel[2];

        popwindowDatas[0] = new ControlModel();
        popwindowDatas[1] = new ControlModel();

        cmv_control_menu.setData(ControlCarDataCenter.getInstance().getCarControlMenu());
        cmv_sos_menu.setData(ControlCarDataCenter.getInstance().getCarSOSMenu());
        // The SOS and manager menus both get this direction value; the control menu keeps its
        // default.
        cmv_sos_menu.setDirection(66);//设置方向

        cmv_manager_menu.setData(ControlCarDataCenter.getInstance().getCarManagerMenu());
        cmv_manager_menu.setDirection(66);

        // Every tap on the car view is routed to both controlMenu and controlPopupWindow.
        car_main.setButtonsOnClickListener(new ControlButtonsClickListener());
        car_main.notifyUpdate();

        // Built once here. controlMenu and controlPopupWindow call close and setCtrlDatas on it
        // without a null check, so they rely on initView having run.
        controlCarPopupWindow = ControlCarPopupWindow_.build(getActivity());
        // Bound to car_main through a weak reference; it is scheduled in the MainSelectACar
        // handler.
        rpcConnectCarRun = new RpcConnectCarRunnable(car_main);
    }

    /**
     * Shows the dialog only when the user has at least one stored car and no selected car id (<=
     * 0). With three cars and id 0 the dialog appears; with id 5 nothing happens. Creating it once
     * and skipping show when it is visible keeps repeated GetCarReturn events from stacking it.
     */
    private void showSeletedCar(){
        List<Car> arrCars = CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
        if (arrCars != null && arrCars.size() > 0 && SharedPref.getShareSelectCarId() <= 0) {
            if (mSelectedCarDialog == null) {
                mSelectedCarDialog = CustomDialog.createPleseSelectCarDialog(getActivity());
                mSelectedCarDialog.setCancelable(false);
                mSelectedCarDialog.setCanceledOnTouchOutside(false);
            }

            if (!mSelectedCarDialog.isShowing())
                mSelectedCarDialog.show();
        }
    }

    /**
     * Each tap is sent to both methods, and each one ignores areas it does not handle through its
     * default return. controlMenu acts on areas 1, 2 and 4; controlPopupWindow acts on 3 and 5 to
     * 10.
     */
    class ControlButtonsClickListener implements SckCarView.ButtonsOnClickListener {

        @Override
        public void OnClick(int area, boolean online, Point pointF) {
            controlMenu(area, online, pointF);
            controlPopupWindow(area, pointF);

        }

    }

    /**
     * 控制环形菜单
     */
    private void controlMenu(int area, boolean online, Point pointF) {
        // 控制功能时进行状态判断，功能：SOS 不进行判断
        if (area != 2) {
            // Every area except SOS (2) needs a car with a status and either network or a BLE
            // connection. For example, area 1 with BLE off and no network returns without opening
            // anything.
            if (car == null) {
                return;
            }
            if (car.getCarStatus() == null
                    || (!ControlCarDataCenter.isNetAvailable() && !BleManager.isConnected())) {
                return;
            }
        }

        switch (area) {
            case 1:// 控制
                car_main.setStateBtnCtrl(online);
                car_main.setStateBtnSOS(false);
                car_main.setStateBtnMgr(false);
                // Works as a toggle: a hidden menu switches the status view to a list (5 items
                // here, 7 for SOS and manager), and a visible one switches it back to the tree.
                if (cmv_control_menu.getVisibility() != View.VISIBLE) {
                    // 状态图形替换成状态列表----控制
                    car_main.stateViewTurnToList(true, 5);
                } else {
                    car_main.stateViewTurnToTree(true);
                }
                // The menu opens at the tap's y position, and the other two close so only one
                // circular menu is open at a time.
                cmv_control_menu.popup(pointF.y);

                cmv_sos_menu.close(false);
                cmv_manager_menu.close(false);

                break;
            case 2:// SOS
                car_main.setStateBtnSOS(online);
                car_main.setStateBtnCtrl(false);
                car_main.setStateBtnMgr(false);
                if (cmv_sos_menu.getVisibility() != View.VISIBLE) {
                    // 状态图形替换成状态列表--SOS
                    car_main.stateViewTurnToList(true, 7);
                } else {
                    car_main.stateViewTurnToTree(true);
                }
                car_main.notifyUpdate();
                cmv_sos_menu.popup(pointF.y);

                cmv_control_menu.close(false);
                cmv_manager_menu.close(false);

                break;
            case 4:// 管理
                car_main.setStateBtnMgr(online);
                car_main.setStateBtnCtrl(false);
                car_main.setStateBtnSOS(false);
                car_main.notifyUpdate();
                if (cmv_manager_menu.getVisibility() != View.VISIBLE) {
                    // 状态图形替换成状态列表----管理
                    car_main.stateViewTurnToList(true, 7);
                } else {
                    car_main.stateViewTurnToTree(true);
                }
                cmv_manager_menu.popup(pointF.y);

                cmv_control_menu.close(false);
                cmv_sos_menu.close(false);
                break;
            default:
                return;
        }

        /* popup window view should close when user had click menu items. */
        controlCarPopupWindow.close();
    }

    /**
     * 控制弹出菜单
     */
    private void controlPopupWindow(int area, Point pointF) {
        // 状态判断除了返回上级菜单，其它都需要进行状态判断
        if (area != 9) {
            // Every area except 9 needs a car, a status and a connection; area 9 only closes the
            // popup, so it still works offline.
            if (car == null) {
                return;
            }
            if (car.getCarStatus() == null
                    || (!ControlCarDataCenter.isNetAvailable() && !BleManager.isConnected())) {
                return;
            }
        }
        switch (area) {
            case 3:
                // Find-car offers commands 9 (start) and 10 (stop), which match cases 9 and 10 of
                // the ControlCarCmdEvent handler.
                popwindowDatas[0].setImgResID(R.drawable.btn_cc_popup_window_find_car_start);
                popwindowDatas[1].setImgResID(R.drawable.btn_cc_popup_window_find_car_stop);

                popwindowDatas[0].setDesc(control_car_find_car[0]);
                popwindowDatas[1].setDesc(control_car_find_car[1]);

                popwindowDatas[0].setCmd(9);
                popwindowDatas[1].setCmd(10);

                if (obdPopupWindow != null) {
                    obdPopupWindow.close();
                }

                controlCarPopupWindow.setCtrlDatas(popwindowDatas);
                // Placed with gravity value 1 and zero offsets rather than at the tap point. The
                // return that follows skips the shared tail below, so the tap position is not used
                // here.
                controlCarPopupWindow.showAtLocation(rl_main, 1, 0, 0);

                closeMenu();
                return;
            case 5:
                popwindowDatas[0].setImgResID(R.drawable.btn_cc_popup_window_open_window);
                popwindowDatas[1].setImgResID(R.drawable.btn_cc_popup_window_close_window);

                popwindowDatas[0].setDesc(control_car_window[0]);
                popwindowDatas[1].setDesc(control_car_window[1]);

                // Codes 1 and 2 match the window open and close cases in the command handler.
                popwindowDatas[0].setCmd(1);
                popwindowDatas[1].setCmd(2);

                break;
            case 6:
                popwindowDatas[0].setImgResID(R.drawable.btn_cc_popup_window_lock);
                popwindowDatas[1].setImgResID(R.drawable.btn_cc_popup_window_unlock);

                popwindowDatas[0].setDesc(control_car_door[0]);
                popwindowDatas[1].setDesc(control_car_door[1]);

                // Index 0 is lock (command 4) and index 1 is unlock (command 3), the reverse of
                // the numeric order.
                popwindowDatas[0].setCmd(4);
                popwindowDatas[1].setCmd(3);

                break;
            case 7:
                popwindowDatas[0].setImgResID(R.drawable.btn_cc_popup_window_open_trunk);
                popwindowDatas[1].setImgResID(R.drawable.btn_cc_popup_window_close_trunk);

                popwindowDatas[0].setDesc(control_car_trunk[0]);
                popwindowDatas[1].setDesc(control_car_trunk[1]);

                popwindowDatas[0].setCmd(5);
                popwindowDatas[1].setCmd(6);

                break;
            case 8:
                popwindowDatas[0].setImgResID(R.drawable.btn_cc_popup_window_engine_start);
                popwindowDatas[1].setImgResID(R.drawable.btn_cc_popup_window_engine_stop);

                popwindowDatas[0].setDesc(control_car_engine[0]);
                popwindowDatas[1].setDesc(control_car_engine[1]);

                popwindowDatas[0].setCmd(7);
                popwindowDatas[1].setCmd(8);

                break;
            case 9:
                controlCarPopupWindow.close();
                break;
            case 10:
                // Only requests fresh status; the reply arrives through getCarStatusReturn, which
                // refreshes the view and cancels the reload timer.
                presenter.getCarStatus(car);
                break;
            default:
                return;
        }

        // Before the popup opens at the tap point, the shared tail closes all circular menus and
        // any OBD popup.
        closeMenu();

        if (obdPopupWindow != null) {
            obdPopupWindow.close();
        }
        // The popup is filled and shown only when a tap point exists; a null point leaves it as it
        // was.
        if (pointF != null) {
            controlCarPopupWindow.setCtrlDatas(popwindowDatas);
            int[] location = new int[2];
            car_main.getLocationInWindow(location);
            controlCarPopupWindow.showAtLocation(rl_main, 2, pointF.x, pointF.y);
        }
    }

    /**
     * Clears all three button states, closes the visible menus with true (controlMenu passes
     * false), and returns the status view to the tree.
     */
    private void closeMenu() {
        // 打开pop，关闭所有圆盘菜单
        car_main.setStateBtnCtrl(false);
        car_main.setStateBtnSOS(false);
        car_main.setStateBtnMgr(false);
        if (cmv_control_menu.isShown()) {
            cmv_control_menu.close(true);
        }
        if (cmv_sos_menu.isShown()) {
            cmv_sos_menu.close(true);
        }
        if (cmv_manager_menu.isShown()) {
            cmv_manager_menu.close(true);
        }
        if (!car_main.isTree()) {
            car_main.stateViewTurnToTree(true);
        }
    }

    /**
     * 更新车辆car信息
     */
    private void updateCar() {
        // Reloads the car by its cid through the presenter; a null car stays null, so
        // updateCarStatus then refreshes with null.
        if (car != null) {
            car = presenter.getCar(car.getCid());
        }
    }

    private void updateCarStatus() {

        updateCar();
        car_main.refreshStateImage(car);
        // The reload flag is true only when there is no network and BLE is neither connecting nor
        // connected. For example, with the network down and BLE connecting, it is false.
        car_main.setIsReload(!ControlCarDataCenter.isNetAvailable() && !BleManager.isConnecting() && !BleManager.isConnected());
    }

    /********************************************************************
     *
     *------------------------------IControlCarView-------------------------
     *
     ********************************************************************/
    @Override
    public void getCarStatusReturn(boolean result) {
        // Any status reply, success or failure, refreshes the view and removes the pending
        // runnable, so the timer will not force the reload flag.
        updateCarStatus();
        TimeRegularCallManager.getInstance().removeCall(rpcConnectCarRun);
    }

    @Override
    public void controlCarWindowReturn(boolean result, boolean openclose) {
        // Window, door, trunk, engine and combo replies refresh the status only on success; a
        // failure leaves the shown state unchanged.
        if (result)
            updateCarStatus();
    }

    @Override
    public void controlCarDoorReturn(boolean result, boolean lockUnlock) {
        if (result)
            updateCarStatus();
    }

    @Override
    public void controlCarTrunkReturn(boolean result, boolean openclose) {
        if (result)
            updateCarStatus();
    }

    @Override
    public void controlCarEngineReturn(boolean result, boolean startStop) {
        if (result)
            updateCarStatus();
    }

    @Override
    public void restartCloudController(boolean result) {
    }

    @Override
    public void closeCloudController(boolean result) {
    }

    @Override
    public void controlCarCombo(boolean result) {
        if (result)
            updateCarStatus();
    }

    /********************************************************************
     *
     *------------------------------EventBus-------------------------
     *
     ********************************************************************/

    public void onEventMainThread(UIEvent.ControlCarCmdEvent event) {
        // Any command closes both popups first, so a selection always dismisses the popup it came
        // from.
        if (controlCarPopupWindow != null)
            controlCarPopupWindow.close();
        if (obdPopupWindow != null)
            obdPopupWindow.close();
        switch (event.getCmd()) {
            case 0:
                break;
            case 1:// 窗户打开
                // Across these cases, 0x0f asks for the open, unlock, start or on action and 0
                // asks for the opposite. For example, command 3 sends controlDoor(0x0f) to unlock
                // and command 4 sends controlDoor(0) to lock.
                presenter.controlWindow(0x0f);
                break;
            case 2:// 窗户关闭
                presenter.controlWindow(0);
                break;
            case 3:// 车门解锁
                presenter.controlDoor(0x0f);
                break;
            case 4:// 关锁
                presenter.controlDoor(0);
                break;
            case 5:// 行李厢打开
                presenter.controlTrunk(0x0f);
                break;
            case 6:// 关闭
                presenter.controlTrunk(0);
                break;
            case 7:// 启动
                presenter.controlEngine(0x0f);
                break;
            case 8:// 停止
                presenter.controlEngine(0);
                break;
            case 9:// 寻车开
                presenter.controlAlarm(0x0f);
                break;
            case 10:// 寻车关闭
                presenter.controlAlarm(0);
                break;
            case 11:// 紧急救援
                // Activity launches are posted as MainStartActivityEvent instead of being started
                // from this fragment.
                EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), SOSActivity_.class)));
                break;
            case 12:// 车辆保险
                EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), CarInsuranceActivity_.class)));
                break;
            case 13:// 代驾预约
                EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), DesignatedDriverActivity_.class)));
                break;
            case 14:// 车辆调度
                EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(), CarAllocationActivity_.class)));
                break;
            case 15:
                presenter.restartController();
                break;
            case 16:
                // The OBD popup is built only on the first use of command 16 and reused after
                // that.
                if (obdPopupWindow == null)
                    obdPopupWindow = ControlCarOBDPopupWindow_.build(getActivity());
                obdPopupWindow.show(rl_main);
                break;
            case 17:// 打开贯穿开关
                presenter.controlRepaireSwitchers((byte) 0x0f);
                break;
            case 18:// 关闭贯穿开关
                presenter.controlRepaireSwitchers((byte) 0);
                break;
            case 19:// 关闭控制器电源
                presenter.closeController();
                break;
            default:
                break;
        }

    }

    public void onEventMainThread(MainViewEvent.MainSelectACar event) {
        // A selected-car event without a car is ignored, so the current car stays in place.
        if (event.getCar() != null) {
            this.car = event.getCar();
            presenter.getCarStatus(car);
            // Schedules the reload flag after 10 seconds (1000 * 10 ms). If getCarStatusReturn
            // removes it first, the flag is not forced.
            TimeRegularCallManager.getInstance().addCall(rpcConnectCarRun, 1000 * 10, 1, 1, false);
            // A car whose did is zero or less shows the switch-car dialog.
            if (event.getCar().getDid() <= 0) {
                if (mSwichCarDialog == null) {
                    mSwichCarDialog = CustomDialog.createSwichCarDialog(getActivity());
                }
                mSwichCarDialog.show();
            }
        }
    }


    public void onEventMainThread(RpcNetEvent.GetCarReturn event) {
        // Once the car list has been fetched, the selected-car prompt is checked again against the
        // stored cars.
        showSeletedCar();
    }

    public void onEventMainThread(BleNetEvent.OnBleStateChange event) {
        // Only these three BLE states are handled. FIRSTGETCARSTATUS with CarStatus data fills a
        // missing car from its cid, refreshes the view and picks a dialog from the sleep flag.
        if (event.state == BleState.DEFAULT || event.state == BleState.BLEDEVICECLOSE || event.state == BleState.FIRSTGETCARSTATUS) {
            if (event.data != null && event.state == BleState.FIRSTGETCARSTATUS && event.data instanceof CarStatus) {
                if (car == null) {
                    car = CarDBHelp.getInstance().getCar(((CarStatus) event.data).getCid());
                }
                updateCarStatus();
                CarStatus status = (CarStatus) event.data;
                // Force sleep shows the device-closed dialog, and low or weak sleep shows the
                // low-voltage dialog. Either one is stored in tmpDialog for the wake-up reply.
                if (status.getSleep().intValue() == SleepFlag.FORCE_SLEEP.getFlag()) {
                    //现已经处于休眠状态,请先激活
                    if (devCloseDialog == null) {
                        devCloseDialog = CustomDialog.createDeviceCloseDialog(getActivity());
                    }
                    tmpDialog = devCloseDialog;
                    devCloseDialog.show();
                } else if (status.getSleep().intValue() == SleepFlag.LOW_SLEEP.getFlag() || status.getSleep().intValue() == SleepFlag.WEAK_SLEEP.getFlag()) {
                    //您的车载供电电压过低，建议您移动车辆或启动引擎，提升车载供电系统电压
                    if (lowVagDialog == null) {
                        lowVagDialog = CustomDialog.createLowVagDialog(getActivity());
                    }
                    tmpDialog = lowVagDialog;
                    lowVagDialog.show();
                }
            }
            car_main.notifyUpdate();

            // A return to the DEFAULT state cancels both sleep dialogs if they exist.
            if (event.state == BleState.DEFAULT) {
                if (devCloseDialog != null) {
                    devCloseDialog.cancel();
                }
                if (lowVagDialog != null) {
                    lowVagDialog.cancel();
                }
            }
        }
    }

    public void onEventMainThread(RpcNetEvent.WakeUpCloudControllerReturn event){
        if (tmpDialog != null){
            // A wake-up reply with status 1 cancels the remembered dialog; any other status shows
            // it again. Nothing happens if no sleep dialog has been shown yet.
            if (event.getData().getStatus() == 1) {
                tmpDialog.cancel();
            }else{
                tmpDialog.show();
            }
        }
    }

    /**
     * Holds the view only weakly, so the scheduled call does not keep it alive; run sets the
     * reload flag only while the view still exists.
     */
    static class RpcConnectCarRunnable implements Runnable {
        private WeakReference<SckCarView> sckCarView;

        public RpcConnectCarRunnable(SckCarView s) {
            sckCarView = new WeakReference<SckCarView>(s);
        }

        @Override
        public void run() {
            if (sckCarView.get() != null) {
                sckCarView.get().setIsReload(true);
            }
        }
    }

}
