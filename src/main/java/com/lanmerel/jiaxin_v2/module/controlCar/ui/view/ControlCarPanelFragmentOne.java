/*
 * Shows the first page of one-tap car commands as six image buttons. Each tap goes through an
 * optional gesture check or confirmation dialog before a numbered ControlCarCmdEvent is posted. A
 * tap or a ControlCarStyle event reaches switchCarControlClickId, which picks the prompt and
 * gesture settings and then posts a ControlCarGesture request, shows the dialog, or calls
 * exectOnclick directly. A later ControlCarGestureBack event completes a gesture request. Views,
 * car status and flow flags are static, so every instance shares them, and
 * ControlCarPanelFragmentTwo shares carStatus as well.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;

import de.greenrobot.entity.CarStatus;
import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.controlcar_view_control_panel_one)
public class ControlCarPanelFragmentOne extends Fragment {

    private static ImageView open_drive, open_look, open_start;//启动开锁，寻车，暖车启动
    private static ImageView open_lock, close_lock;//开锁，关锁
    private static ImageView close_engine;//关引擎
    /**
     * Public and static, so every instance and the subclass read and write the same status.
     * exectOnclick refuses to send while it is null unless simulation is on.
     */
    public static CarStatus carStatus;
    /**
     * Set when a gesture request is posted and cleared by the first ControlCarGestureBack, so one
     * gesture answer runs at most one command.
     */
    private static boolean isFirstGestureBack = false;
    /**
     * One-shot gate for ControlCarStyle: only the first such event starts a flow, and later ones
     * are ignored until something sets this back to true.
     */
    public static boolean isFirstStyleClick = true;
    /**
     * Sent with each gesture request, where each open/close pair shares one value (engine 1, lock
     * 2). It starts at -1 before the first tap.
     */
    private static int gesture_bg_id = -1;
    private static boolean isNeedGesture;

    private View view;

    /**
     * Writes the shared static field, so a status set through any instance is the one every
     * instance's exectOnclick checks.
     */
    public void setCarStatu(CarStatus carStatus) {
        this.carStatus = carStatus;
    }

    @AfterViews
    void initView() {
        CarStatus carStatus = CarStatusDBHelp.getInstance().getCarStatus(SharedPref.getShareSelectCarId());
        setCarStatu(carStatus);

        // The check avoids a second registration, which EventBus rejects with an exception; the
        // subclass also registers in onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Inflates without a parent and looks up the buttons at once, so the static ImageViews point
     * at this instance's newest view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.controlcar_view_control_panel_one, null);
        findImageView();
        return view;
    }

    private void findImageView() {
        open_drive = (ImageView) view.findViewById(R.id.open_drive);
        open_look = (ImageView) view.findViewById(R.id.open_look);
        open_start = (ImageView) view.findViewById(R.id.open_start);
        open_lock = (ImageView) view.findViewById(R.id.open_lock);
        close_engine = (ImageView) view.findViewById(R.id.close_engine);
        close_lock = (ImageView) view.findViewById(R.id.close_lock);
        setImageSelector();
    }

    private void setImageSelector() {
        // Interface style 1 selects the first drawable set; any other value selects the alternate
        // set.
        open_drive.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_drive_selector : R.drawable.open_drive_selector_two);
        open_start.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_start_selector : R.drawable.open_start_selector_2);
        open_lock.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_lock_selector : R.drawable.open_lock_selector_2);
        open_look.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.open_look_selector : R.drawable.open_look_selector_2);
        close_engine.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.close_engine_selector : R.drawable.close_engine_selector_2);
        close_lock.setImageResource(SharedPref.getInterfaceStyle() == 1 ? R.drawable.close_lock_selector : R.drawable.close_lock_selector_2);
    }

    /**
     * Re-finds the buttons and re-applies the drawables, so a style change in preferences shows
     * without recreating the view.
     */
    public void onEventMainThread(UIEvent.ControlCarButtonBgChange evt) {
        findImageView();
    }

    /**
     * Lets another component start a button's flow by id. An id not handled here hits the default
     * branch and does nothing, but it still uses up the one-shot flag.
     */
    public synchronized void onEventMainThread(UIEvent.ControlCarStyle evt) {
        if (isFirstStyleClick) {
            switchCarControlClickId(evt.getId());
            isFirstStyleClick = false;
        }
    }

    @Click({R.id.open_drive, R.id.open_start, R.id.open_lock, R.id.open_look, R.id.close_engine, R.id.close_lock})
    protected void click(View view) {
        int id = view.getId();
        switchCarControlClickId(id);
    }

    /**
     * Picks the label, the per-action gesture preference and the gesture background id for the
     * button. Unknown ids return before anything is posted.
     */
    private void switchCarControlClickId(int id) {
        String controlMsg = "";
        switch (id) {
            case R.id.open_drive:
                controlMsg = "启动开锁";
                isNeedGesture = SharedPref.getGestureCombineOpen();
                gesture_bg_id = 0;
                break;

            case R.id.open_start:
                controlMsg = "暖车启动";
                isNeedGesture = SharedPref.getGestureEngineOpen();
                gesture_bg_id = 1;
                break;

            case R.id.open_lock:
                controlMsg = "开锁";
                isNeedGesture = SharedPref.getGestureDoorOpen();
                gesture_bg_id = 2;
                break;

            case R.id.open_look:
                controlMsg = "寻车";
                isNeedGesture = SharedPref.getGestureFindCar();
                gesture_bg_id = 5;
                break;

            case R.id.close_engine:
                controlMsg = "关引擎";
                isNeedGesture = SharedPref.getGestureEngineClose();
                gesture_bg_id = 1;
                break;

            case R.id.close_lock:
                controlMsg = "关锁";
                isNeedGesture = SharedPref.getGestureDoorClose();
                gesture_bg_id = 2;
                break;

            default:
                return;
        }

        // Confirmation text for the dialog path; the gesture path sends the bare label instead.
        final String controlCarMsg = "确定执行『" + controlMsg + "』操作?";

        //是否需要手势控车，如果需要，是否需要单项控制（单项控制则不需要手势）
        if (SharedPref.getGestureCar()) {
            // With gesture control on and required for this action, the command waits: the gesture
            // request is posted and isFirstGestureBack is set so the answering event can run it.
            if (isNeedGesture) {
                EventBus.getDefault().post(new UIEvent.ControlCarGesture(controlMsg, id, gesture_bg_id));
                isFirstGestureBack = true;
            } else {
                // When getNoHintCarCmd returns true the confirmation dialog is shown; when it
                // returns false the command goes out at once.
                if (SharedPref.getNoHintCarCmd()) {
                    createNoCarCmdHintDialog(controlCarMsg, id);
                } else {
                    exectOnclick(id);
                }
            }
        } else {
            // With gesture control off, the same dialog-or-direct choice applies to every action.
            if (SharedPref.getNoHintCarCmd()) {
                createNoCarCmdHintDialog(controlCarMsg, id);
            } else {
                exectOnclick(id);
            }
        }

    }

    public synchronized void onEventMainThread(UIEvent.ControlCarGestureBack evt) {
        // Runs the id carried by the event, not one stored at request time. It clears the flag
        // first, so a repeated event sends nothing.
        if (isFirstGestureBack) {
            isFirstGestureBack = false;
            exectOnclick(evt.getId());
        }
    }

    /**
     * The dialog receives a Runnable that calls exectOnclick with the same id, so the connectivity
     * gate is checked only when that runs.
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
     * Sends only with a stored status plus network or a BLE state at or after SHAKEHANDSSUCCESS,
     * or whenever Constant.SIMULATION is set. Otherwise the request is dropped without feedback.
     */
    private void exectOnclick(int id) {
        if (!((carStatus != null && (ControlCarDataCenter.isNetAvailable()
                || BleManager.getInstance().getConnectState().mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex)) || Constant.SIMULATION))
            return;

        // Maps each button to a command code. open_start/close_engine send 7/8 and
        // open_lock/close_lock send 3/4, the same codes ControlCarPanelFragment sends for its
        // engine and door buttons.
        switch (id) {
            case R.id.open_drive:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(20));
                break;

            case R.id.open_start:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(7));
                break;

            case R.id.open_look:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(9));
                break;

            case R.id.open_lock:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(3));
                break;

            case R.id.close_engine:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(8));
                break;

            case R.id.close_lock:
                EventBus.getDefault().post(new UIEvent.ControlCarCmdEvent(4));
                break;
        }
    }

    private int[] mType = new int[]{1, 2, 3, 4, 5};

}
