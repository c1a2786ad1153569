/*
 * Fragment offering extra car-control entries (rescue, insurance, driver, key allocation, car
 * management, diagnosis, debug tools, transfer, BLE status). Most click handlers first check
 * Constant.SIMULATION: in simulation they only show an "unavailable" acknowledgement dialog,
 * otherwise they read selection state from SharedPref and open a screen, mostly by posting a
 * MainStartActivityEvent on EventBus for a subscriber to launch. The fragment registers itself on
 * EventBus in onCreateView and unregisters in onDestroyView, so ShareLocal events can re-run
 * setCarManage while the view exists. That method, also called from initData, enables or greys out
 * btnRestart from the stored owner flag. The presenter view callbacks are empty.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.external.yhble.BleService;
import com.framework.base.BaseFragment;
import com.framework.util.ServiceUtil;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.ControlCarPresenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarInsuranceActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarManageActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarMessageActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarTransferActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.ConnectDiagnoseSelectActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.DesignatedDriverActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.GebugToolsActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.SOSActivity_;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 更多控车界面
 */
@EFragment(R.layout.controlcar_fragment_more_control)
public class CarMoreControlFragment extends BaseFragment implements
        ControlCarPresenter.IControlCarView {

    /**
     * Bound by AndroidAnnotations view injection; setCarManage makes it enabled and black for
     * owners, disabled and grey otherwise.
     */
    @ViewById
    TextView btnRestart;

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp,
                             Bundle savedInstanceState) {
        // EventBus rejects registering the same subscriber twice, so the guard keeps a repeated
        // onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so ShareLocal events stop reaching this
        // fragment once btnRestart's view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Applies the owner state once at setup; later changes arrive through the ShareLocal event
        // handler.
        setCarManage();
    }

    /**
     * 救援
     */
    @Click(R.id.btn_rescue)
    void rescue() {
        // When SIMULATION is true no screen opens; an acknowledgement dialog with
        // unavailable_for_simulation is shown instead, and its result is null-checked before show.
        if (!Constant.SIMULATION) {
            // Opening is delegated through an EventBus event rather than startActivity, so
            // whichever subscriber handles MainStartActivityEvent starts SOSActivity_.
            EventBus.getDefault().post(
                    new MainViewEvent.MainStartActivityEvent(new Intent(
                            getActivity(), SOSActivity_.class)));
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 保险
     */
    @Click(R.id.btn_insurance)
    void insurance() {

        // Same simulation guard as rescue, opening CarInsuranceActivity_ through the event.
        if (!Constant.SIMULATION) {
            EventBus.getDefault().post(
                    new MainViewEvent.MainStartActivityEvent(new Intent(
                            getActivity(), CarInsuranceActivity_.class)));
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 司机
     */
    @Click(R.id.btn_driver)
    void driver() {

        // Same simulation guard, opening DesignatedDriverActivity_ through the event.
        if (!Constant.SIMULATION) {
            EventBus.getDefault().post(
                    new MainViewEvent.MainStartActivityEvent(new Intent(
                            getActivity(), DesignatedDriverActivity_.class)));
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Click(R.id.btn_key_allocation)
    void allocation() {
        // Same simulation guard, opening CarMessageActivity through the event.
        if (!Constant.SIMULATION) {
            EventBus.getDefault().post(
                    new MainViewEvent.MainStartActivityEvent(new Intent(
                            getActivity(), CarMessageActivity.class)));
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 管理key分配车辆
     */
    @Click(R.id.btn_Restart)
    void restart() {

        if (!Constant.SIMULATION) {

            // Both ids are logged at error level before the comparison below.
            Log.e("选择的车辆的用户Id", SharedPref.getSelectedCarUserId() + "");
            Log.e("本地用户Id", SharedPref.getUserId() + "");
            // Only the user who owns the selected car gets CarManageActivity_; e.g. selected-car
            // user 12 and local user 12 opens it, 12 and 30 shows the owner-only toast. This check
            // is separate from the getIsOwner flag that drives the button's enabled state.
            if (SharedPref.getSelectedCarUserId() == SharedPref.getUserId()) {
                EventBus.getDefault().post(
                        new MainViewEvent.MainStartActivityEvent(new Intent(
                                getActivity(), CarManageActivity_.class)));
            } else {
                Toast.showShort(R.string.for_owner_operation_only);
            }
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 诊判
     */
    @Click(R.id.btn_Diagnostic)
    void connectDiagnose() {

        if (!Constant.SIMULATION) {
            // Two preconditions in order: a selected car id above zero, else the please-select-car
            // dialog; then a device id above zero, else the switch-car dialog. E.g. car 5 with
            // device 0 shows the switch dialog.
            if (SharedPref.getShareSelectCarId() > 0) {
                if (SharedPref.getShareSelectDeviceId() <= 0) {
                    CustomDialog.createSwichCarDialog(getActivity()).show();
                } else {
                    // Unlike most entries here, this starts the activity directly instead of
                    // posting a MainStartActivityEvent.
                    startActivity(new Intent(getActivity(),
                            ConnectDiagnoseSelectActivity.class));
                }
            } else {
                CustomDialog.createPleseSelectCarDialog(getActivity()).show();
            }
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 工具调试
     */
    @Click(R.id.btn_tools)
    void debugTools() {

        if (!Constant.SIMULATION) {
            if (SharedPref.getShareSelectCarId() > 0) {
                // The password listener is set on CustomDialog before the dialog is created and
                // shown; only a selected car id above zero reaches this point.
                CustomDialog.setPassWrodListener(new CustomDialog.PassWrodListener() {

                    @Override
                    public void onClick(Dialog dialog, String password) {
                        // Input is trimmed, then compared with a fixed string; on a match the
                        // tools screen is requested and the dialog cancelled, on a mismatch a
                        // toast appears and the dialog stays open for another try.
                        if (password.trim().equals("88888888")) {
                            EventBus.getDefault().post(
                                    new MainViewEvent.MainStartActivityEvent(
                                            new Intent(getActivity(),
                                                    GebugToolsActivity.class)));
                            dialog.cancel();
                        } else {
                            Toast.showShort("密码错误");
                        }

                    }
                });
                Dialog dialog = CustomDialog.createOpenDebugToolPasswrod(getActivity());
                dialog.show();
            } else {
                CustomDialog.createPleseSelectCarDialog(getActivity()).show();
            }
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 车辆移交
     */
    @Click(R.id.btn_carTransfer)
    void carTransfer() {
        if (!Constant.SIMULATION) {
            // Same car-then-device checks as connectDiagnose, after which a confirmation dialog is
            // shown.
            if (SharedPref.getShareSelectCarId() > 0) {
                if (SharedPref.getShareSelectDeviceId() <= 0) {
                    CustomDialog.createSwichCarDialog(getActivity()).show();
                } else {
                    CustomDialog.createCarTransferDialog(getActivity(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Runs only from the confirmation dialog's listener; the
                                    // transfer screen starts directly, then the dialog is
                                    // cancelled.
                                    startActivity(new Intent(getActivity(),
                                            CarTransferActivity.class));
                                    dialog.cancel();
                                }
                            }).show();
                }
            } else {
                CustomDialog.createPleseSelectCarDialog(getActivity()).show();
            }
        } else {
            Dialog dialog = CustomDialog.createIKnowDialog(getActivity(),
                    getString(R.string.unavailable_for_simulation));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * The presenter callbacks required by IControlCarView are all empty here, so any results they
     * report are ignored.
     */
    @Override
    public void getCarStatusReturn(boolean success) {

    }

    @Override
    public void controlCarWindowReturn(boolean success, boolean window) {

    }

    @Override
    public void controlCarDoorReturn(boolean success, boolean door) {

    }

    @Override
    public void controlCarTrunkReturn(boolean success, boolean trunk) {

    }

    @Override
    public void controlCarEngineReturn(boolean success, boolean engine) {

    }

    @Override
    public void restartCloudController(boolean success) {

    }

    @Override
    public void closeCloudController(boolean success) {

    }

    @Override
    public void controlCarCombo(boolean success) {

    }

    @Click(R.id.btn_bleService)
    void isBleServiceRun() {

        // Checks by class name whether BleService is running; this entry has no SIMULATION guard
        // and shows a long toast with the running or stopped status.
        boolean isBleServiceRun = ServiceUtil.isServiceRunning(BleService.class.getName(), getActivity());
        if (isBleServiceRun) {
            Toast.showLong(getActivity(), "蓝牙服务正在运行");
        } else {
            Toast.showLong(getActivity(), "蓝牙服务挂了");
        }
    }

    /**
     * 更新共享车辆的状态时
     *
     * @param getShareLocal
     */
    public void onEventMainThread(HttpNetEvent.ShareLocal getShareLocal) {

        // EventBus delivers onEventMainThread handlers on the main thread, so touching btnRestart
        // here happens on the UI thread.
        setCarManage();
    }

    private void setCarManage() {
        // Reads the stored owner flag: true enables the button with black text, false disables it
        // with tx_item_gray text.
        if (SharedPref.getIsOwner()) {
            btnRestart.setEnabled(true);
            btnRestart.setTextColor(getResources().getColor(R.color.black));
        } else {
            btnRestart.setEnabled(false);
            btnRestart.setTextColor(getResources().getColor(R.color.tx_item_gray));
        }
    }
}
