/*
 * Shows one category of car control (door, window, engine, trunk or find-car) as a two-button
 * panel with a status line. The fragment argument type picks the labels and icons in setType.
 * setCarStatu turns a stored CarStatus into status text and a formatted update time, or shows an
 * offline message when there is no usable status or link. Button clicks post a numbered
 * ControlCarCmdEvent on the default EventBus, but only after a status has been set and the network
 * or BLE link is up. Both setters may run before the views exist; each stores its value so that
 * initView can apply it afterwards.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.external.yhble.BleState;
import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.framework.util.TimeUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;

import de.greenrobot.entity.CarStatus;
import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

/**
 * 车控
 */
@EFragment(R.layout.controlcar_view_control_panel)
public class ControlCarPanelFragment extends BaseFragment {
    /**
     * Panel category codes, and every switch here dispatches on type. A value outside 1 to 5
     * leaves the labels and status text unset and makes both buttons do nothing.
     */
    public static final int DOOR = 1;
    public static final int WINDOW = 2;
    public static final int ENGINE = 3;
    public static final int TRUNK = 4;
    public static final int FIND_CAR = 5;

    @ViewById
    ImageButton btnL;
    @ViewById
    ImageButton btnR;
    @ViewById
    TextView tvBtnL;
    @ViewById
    TextView tvBtnR;
    @ViewById
    TextView tvStatus;
    @ViewById
    TextView tvUpdateTime;

    /**
     * Read from string-array resources of the same names. setType uses index 0 for the left label
     * and index 1 for the right, so each array needs at least two entries.
     */
    @StringArrayRes
    String[] control_car_door;
    @StringArrayRes
    String[] control_car_window;
    @StringArrayRes
    String[] control_car_engine;
    @StringArrayRes
    String[] control_car_trunk;
    @StringArrayRes
    String[] control_car_find_car;

    /**
     * Injected from the fragment arguments; stays DOOR when the caller passed none.
     */
    @FragmentArg
    int type = DOOR;

    /**
     * Last status given to setCarStatu, possibly null. clickL and clickR send nothing while it is
     * null.
     */
    private CarStatus carStatus;

    @AfterViews
    void initView() {
        // Replays the type now that the views are injected, because an earlier setType call
        // skipped every null view.
        setType(type);
        // Loads the saved status for the car id held in shared preferences; a null result leads to
        // the offline text.
        CarStatus carStatus = CarStatusDBHelp.getInstance().getCarStatus(SharedPref.getShareSelectCarId());
        setCarStatu(carStatus);
    }

    /**
     * Views are null-checked because callers may switch the type before injection, while the field
     * is always updated so initView can apply it later. This method does not refresh the status
     * line; call setCarStatu afterwards so the status matches the new type.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case DOOR:
                if (tvBtnL != null)
                    tvBtnL.setText(control_car_door[0]);

                if (tvBtnR != null)
                    tvBtnR.setText(control_car_door[1]);

                if (btnL != null)
                    btnL.setImageResource(R.drawable.img_cc_panel_unlock);

                if (btnR != null)
                    btnR.setImageResource(R.drawable.img_cc_panel_lock);
                break;
            case WINDOW:

                if (tvBtnL != null)
                    tvBtnL.setText(control_car_window[0]);

                if (tvBtnR != null)
                    tvBtnR.setText(control_car_window[1]);

                if (btnL != null)
                    btnL.setImageResource(R.drawable.img_cc_panel_open_window);

                if (btnR != null)
                    btnR.setImageResource(R.drawable.img_cc_panel_close_window);
                break;
            case ENGINE:
                if (tvBtnL != null)
                    tvBtnL.setText(control_car_engine[0]);

                if (tvBtnR != null)
                    tvBtnR.setText(control_car_engine[1]);

                if (btnL != null)
                    btnL.setImageResource(R.drawable.img_cc_panel_engine_start);

                if (btnR != null)
                    btnR.setImageResource(R.drawable.img_cc_panel_engine_stop);
                break;
            case TRUNK:
                if (tvBtnL != null)
                    tvBtnL.setText(control_car_trunk[0]);

                if (tvBtnR != null)
                    tvBtnR.setText(control_car_trunk[1]);

                if (btnL != null)
                    btnL.setImageResource(R.drawable.img_cc_panel_open_trunk);

                if (btnR != null)
                    btnR.setImageResource(R.drawable.img_cc_panel_close_trunk);
                break;
            case FIND_CAR:
                if (tvBtnL != null)
                    tvBtnL.setText(control_car_find_car[0]);

                if (tvBtnR != null)
                    tvBtnR.setText(control_car_find_car[1]);

                if (btnL != null)
                    btnL.setImageResource(R.drawable.img_cc_panel_find_car);

                if (btnR != null)
                    btnR.setImageResource(R.drawable.img_cc_panel_find_car_stop);
                break;
        }
    }

    public void setCarStatu(CarStatus carStatus) {
        this.carStatus = carStatus;
        // The status is stored before this check, so clicks can use it even when the views are not
        // ready yet.
        if (tvStatus == null || tvUpdateTime == null)
            return;

        // Offline when there is no status, its cid is 0, or neither the network is available nor
        // the BLE state equals SHAKEHANDSSUCCESS. This is an equality test, while the click
        // handlers accept any state whose mIndex is at or above it.
        if (carStatus == null || carStatus.getCid() == 0
                || !(ControlCarDataCenter.isNetAvailable() || BleManager.getInstance().getConnectState() == BleState.SHAKEHANDSSUCCESS)
                ) {
            tvStatus.setText(R.string.car_offline);
            tvUpdateTime.setText(R.string.car_default_offline_update_time);
            return;
        }

        // Made visible again here because a FIND_CAR status hides it.
        tvUpdateTime.setVisibility(View.VISIBLE);

        switch (type) {
            case DOOR:
                // Each flag reads 0 as closed and any other value as open. For example, lockstatus
                // 0 gives car_state_door_close and lockstatus 1 gives car_state_door_open; for
                // ENGINE the rev value is tested the same way.
                tvStatus.setText(carStatus.getLockstatus() == 0 ? R.string.car_state_door_close : R.string.car_state_door_open);
                break;

            case WINDOW:
                tvStatus.setText(carStatus.getWinstatus() == 0 ? R.string.car_state_window_close : R.string.car_state_window_open);
                break;

            case TRUNK:
                tvStatus.setText(carStatus.getTrunkstatus() == 0 ? R.string.car_state_trunk_close : R.string.car_state_trunk_open);
                break;

            case ENGINE:
                tvStatus.setText(carStatus.getRev() == 0 ? R.string.car_state_engine_close : R.string.car_state_engine_open);
                break;

            case FIND_CAR:
                tvStatus.setText(R.string.find_car_switch);
                tvUpdateTime.setVisibility(View.GONE);
                break;
        }
        // Parses updtime with TIME_FORMAT into a long, re-formats it with TIME_FORMAT_CAR_CHINA,
        // and fills the car_offline_update_time template. This also runs for FIND_CAR, whose case
        // has just hidden the view.
        tvUpdateTime.setText(getString(R.string.car_offline_update_time,
                TimeUtil.convert2String(TimeUtil.convert2long(carStatus.getUpdtime(), TimeUtil.TIME_FORMAT),
                        TimeUtil.TIME_FORMAT_CAR_CHINA)));
    }

    /**
     * Posts the odd command code for the current type: DOOR 3, WINDOW 1, TRUNK 5, ENGINE 7,
     * FIND_CAR 9. clickR posts the next even code for the same type.
     */
    @Click(R.id.btn_l)
    void clickL() {
        // Drops the click without feedback when there is no status or no link. The BLE test
        // accepts any state ordered at or after SHAKEHANDSSUCCESS by mIndex.
        if (carStatus == null || !(ControlCarDataCenter.isNetAvailable() || BleManager.getInstance().getConnectState().mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex))
            return;

        switch (type) {
            case DOOR:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(3));
                break;

            case WINDOW:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(1));
                break;

            case TRUNK:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(5));
                break;

            case ENGINE:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(7));
                break;

            case FIND_CAR:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(9));
                break;
        }
    }

    @Click(R.id.btn_r)
    void clickR() {
        // Same gate as clickL, so both buttons need a stored status plus a network or BLE
        // connection.
        if (carStatus == null || !(ControlCarDataCenter.isNetAvailable() || BleManager.getInstance().getConnectState().mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex))
            return;

        switch (type) {
            case DOOR:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(4));
                break;

            case WINDOW:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(2));
                break;

            case TRUNK:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(6));
                break;

            case ENGINE:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(8));
                break;

            case FIND_CAR:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(10));
                break;
        }
    }

    /**
     * This overload builds no view and returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * Reports the category currently shown, including changes made through setType.
     */
    public int getType() {
        return type;
    }
}
