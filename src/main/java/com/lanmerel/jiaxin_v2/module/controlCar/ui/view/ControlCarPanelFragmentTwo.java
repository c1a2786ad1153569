/*
 * Second page of one-tap car commands, with parking, trunk, window and find-car buttons run
 * through the same gesture, dialog and connectivity flow as ControlCarPanelFragmentOne. It extends
 * that class but redeclares the flow flags, gesture id and open_look as its own statics, so its
 * one-shot and gesture state are independent of the first page. carStatus is still the parent's
 * shared static. Its private helpers share names with the parent's private ones without overriding
 * them, and because this class overrides every event handler and the click method, a Two instance
 * runs only its own flow.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.external.yhble.BleState;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;

import de.greenrobot.entity.CarStatus;
import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.controlcar_view_control_panel_two)
public class ControlCarPanelFragmentTwo extends ControlCarPanelFragmentOne {
    /**
     * Static, so they refer to the views of the most recently created instance; open_look hides
     * the parent's field of the same name.
     */
    private static ImageView open_parking, close_trunk, open_trunk, close_window, open_window, open_look;
    /**
     * Hides the parent's flags, so a style event or gesture answer consumed on one page does not
     * disarm the other page.
     */
    private static boolean isFirstGestureBack = false;
    public static boolean isFirstStyleClick = true;
    private static int gesture_bg_id = -1;
    private static boolean isNeedGesture;

    private View panelView;

    /**
     * Writes the parent's static carStatus, the field every instance checks before sending.
     */
    @Override
    public void setCarStatu(CarStatus carStatus) {
        this.carStatus = carStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers at creation; the isRegistered guard here and in the parent's initView prevents
        // a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Its own view is kept in panelView because the parent's view field is private.
        panelView = inflater.inflate(R.layout.controlcar_view_control_panel_two, null);
        findImageView();
        return panelView;
    }

    /**
     * Every id looked up here must exist in the panel_two layout, because setImageSelector uses
     * each view without a null check.
     */
    private void findImageView() {
        open_parking = (ImageView) panelView.findViewById(R.id.open_parking);
        open_trunk = (ImageView) panelView.findViewById(R.id.open_trunk);
        open_window = (ImageView) panelView.findViewById(R.id.open_window);
        open_look = (ImageView) panelView.findViewById(R.id.open_look);
        close_trunk = (ImageView) panelView.findViewById(R.id.close_trunk);
        close_window = (ImageView) panelView.findViewById(R.id.close_window);
        setImageSelector();
    }

    private void setImageSelector() {
        // Style 1 picks the first drawable set and any other value the alternate, as on the first
        // page.
        open_parking.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_parking_selector : R.drawable.open_parking_selector_2);
        open_trunk.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_trunk_selector : R.drawable.open_trunk_selector_2);
        open_window.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_window_selector : R.drawable.open_window_selector_2);
        open_look.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_look_selector : R.drawable.open_look_selector_2);
        close_trunk.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.close_trunk_selector : R.drawable.close_trunk_selector_2);
        close_window.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.close_window_selector : R.drawable.close_window_selector_2);
    }

    /**
     * Re-applies this page's drawables rather than the parent's.
     */
    @Override
    public void onEventMainThread(UIEvent.ControlCarButtonBgChange evt) {
        findImageView();
    }

    /**
     * Uses this class's own one-shot flag, so at most one ControlCarStyle event starts a flow
     * here, independently of the first page.
     */
    @Override
    public synchronized void onEventMainThread(UIEvent.ControlCarStyle evt) {
        if (isFirstStyleClick) {
            switchCarControlClickId(evt.getId());
            isFirstStyleClick = false;
        }
    }

    /**
     * open_look is not in this list, so on this page its flow starts only through a
     * ControlCarStyle event with that id.
     */
    @Override
    @Click({R.id.open_parking, R.id.open_trunk, R.id.open_window, R.id.close_window, R.id.close_trunk})
    protected void click(View view) {
        int id = view.getId();
        switchCarControlClickId(id);
    }

    private void switchCarControlClickId(int id) {
        String controlMsg = "";
        switch (id) {
            case R.id.open_parking:
                controlMsg = "熄火上锁";
                isNeedGesture = SharedPref.getGestureCombineClose();
                gesture_bg_id = 0;
                break;

            case R.id.open_trunk:
                controlMsg = "开后备箱";
                isNeedGesture = SharedPref.getGestureTrunkOpen();
                gesture_bg_id = 4;
                break;

            case R.id.open_window:
                controlMsg = "开窗";
                isNeedGesture = SharedPref.getGestureWindowOpen();
                gesture_bg_id = 3;
                break;

            // Interface style 3 disables find-car here, returning before any prompt or command.
            case R.id.open_look:
                if (SharedPref.getInterfaceStyle() == 3)
                    return;
                controlMsg = "寻车";
                isNeedGesture = SharedPref.getGestureFindCar();
                gesture_bg_id = 5;
                break;

            case R.id.close_trunk:
                controlMsg = "关后备箱";
                isNeedGesture = SharedPref.getGestureTrunkClose();
                gesture_bg_id = 4;
                break;

            case R.id.close_window:
                controlMsg = "关窗";
                isNeedGesture = SharedPref.getGestureWindowClose();
                gesture_bg_id = 3;
                break;

            default:
                return;
        }

        // Prompt for the confirmation dialog; a gesture request carries only the bare label.
        final String controlCarMsg = "确定执行『" + controlMsg + "』操作?";

        // Same three-way choice as the first page: a gesture request when required, otherwise the
        // dialog or a direct send depending on getNoHintCarCmd.
        if (SharedPref.getGestureCar()) {
            if (isNeedGesture) {
                EventBus.getDefault().post(new UIEvent.ControlCarGesture(controlMsg, id, gesture_bg_id));
                isFirstGestureBack = true;
            } else {
                if (SharedPref.getNoHintCarCmd()) {
                    createNoCarCmdHintDialog(controlCarMsg, id);
                } else {
                    exectOnclick(id);
                }
            }
        } else {
            if (SharedPref.getNoHintCarCmd()) {
                createNoCarCmdHintDialog(controlCarMsg, id);
            } else {
                exectOnclick(id);
            }
        }

    }

    @Override
    public synchronized void onEventMainThread(UIEvent.ControlCarGestureBack evt) {
        // Runs the id from the event and clears the flag first, so a duplicate answer sends
        // nothing.
        if (isFirstGestureBack) {
            isFirstGestureBack = false;
            exectOnclick(evt.getId());
        }
    }

    /**
     * The Runnable calls this class's exectOnclick, so the connectivity gate is checked when it
     * runs.
     */
    private void createNoCarCmdHintDialog(final String controlCarMsg, final int id) {
        CustomDialog.createNoCarCmdHintDialog(getActivity(), controlCarMsg, new Runnable() {
            @Override
            public void run() {
                exectOnclick(id);
            }
        }).show();
    }

    /**
     * Same gate as the first page: a stored status with network or BLE at or after
     * SHAKEHANDSSUCCESS, or Constant.SIMULATION.
     */
    private void exectOnclick(int id) {
        if (!((carStatus != null && (ControlCarDataCenter.isNetAvailable()
                || BleManager.getInstance().getConnectState().mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex)) || Constant.SIMULATION))
            return;

        // open_parking sends 21. Trunk and window send 5/6 and 1/2, the same codes
        // ControlCarPanelFragment sends for those categories.
        switch (id) {
            case R.id.open_look:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(9));
                break;

            case R.id.open_parking:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(21));
                break;

            case R.id.open_trunk:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(5));
                break;

            case R.id.open_window:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(1));
                break;

            case R.id.close_trunk:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(6));
                break;

            case R.id.close_window:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(2));
                break;
        }
    }


}
