/*
 * Settings screen for remote car-control options, each shown as a switch that mirrors one boolean
 * in SharedPref. initView binds the views, then initSwitchButton attaches a listener that writes
 * each change back and seeds each switch from its stored value. The gesture-control switch can
 * only turn on once a gesture password is stored locally. Setting that password may pass through
 * an account-password check whose RPC reply arrives as an EventBus event; the activity registers
 * in onCreate and unregisters in onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

public class ControlSettingActivity extends JXBaseActivity implements View.OnClickListener {


    /**
     * Title bar; tapping it closes the screen through onClick.
     */
    private com.lanmerel.jiaxin_v2.view.PuTextButton tv_title;
    private com.kyleduo.switchbutton.SwitchButton operation_hint;

    /**
     * Master switch for gesture-guarded car commands; its state also shows or hides
     * ll_car_cmd_gesture.
     */
    private com.kyleduo.switchbutton.SwitchButton sb_car_gesture;
    /**
     * Each per-command switch maps one-to-one to a SharedPref gesture flag of the matching name,
     * e.g. sb_door_open to setGestureDoorOpen.
     */
    private SwitchButton sb_combine_open;
    private SwitchButton sb_combine_close;
    private SwitchButton sb_engine_open;
    private SwitchButton sb_engine_close;
    private SwitchButton sb_door_open;
    private SwitchButton sb_door_close;
    private SwitchButton sb_window_open;
    private SwitchButton sb_window_close;
    private SwitchButton sb_trunk_open;
    private SwitchButton sb_trunk_close;
    private SwitchButton sb_find_car;
    /**
     * Shown only while sb_car_gesture is on, hidden otherwise.
     */
    private LinearLayout ll_car_cmd_gesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_activity_control_setting);
        initView();
        tv_title.setText("控制设置");
        tv_title.setOnClickListener(this);
        // Registering before any verifyUserPassword request lets its reply reach
        // onEventMainThread; the isRegistered check avoids a duplicate registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initSwitchButton();
    }

    /**
     * Must run after setContentView; an id missing from the layout leaves its field null, and the
     * later setText or listener calls fail.
     */
    private void initView() {
        tv_title = (com.lanmerel.jiaxin_v2.view.PuTextButton) findViewById(R.id.tv_title);
        operation_hint = (com.kyleduo.switchbutton.SwitchButton) findViewById(R.id.operation_hint);
        sb_car_gesture = (com.kyleduo.switchbutton.SwitchButton) findViewById(R.id.sb_car_gesture);
        sb_combine_open = (SwitchButton) findViewById(R.id.sb_combine_open);
        sb_combine_close = (SwitchButton) findViewById(R.id.sb_combine_close);
        sb_engine_open = (SwitchButton) findViewById(R.id.sb_engine_open);
        sb_engine_close = (SwitchButton) findViewById(R.id.sb_engine_close);
        sb_door_open = (SwitchButton) findViewById(R.id.sb_door_open);
        sb_door_close = (SwitchButton) findViewById(R.id.sb_door_close);
        sb_window_open = (SwitchButton) findViewById(R.id.sb_window_open);
        sb_window_close = (SwitchButton) findViewById(R.id.sb_window_close);
        sb_trunk_open = (SwitchButton) findViewById(R.id.sb_trunk_open);
        sb_trunk_close = (SwitchButton) findViewById(R.id.sb_trunk_close);
        sb_find_car = (SwitchButton) findViewById(R.id.sb_find_car);
        ll_car_cmd_gesture = (LinearLayout) findViewById(R.id.ll_car_cmd_gesture);
    }

    private void initSwitchButton() {
        // Every switch follows the same order: listener first, then setChecked with the stored
        // value. When the stored value differs from the switch's current state, setChecked fires
        // the listener, which writes that same value back, so the setting is unchanged.
        operation_hint.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setNoHintCarCmd(isChecked);
            }
        });
        operation_hint.setChecked(SharedPref.getNoHintCarCmd());

        sb_car_gesture.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the gesture password saved locally for the current user id; an empty
                // result means no gesture has been set yet.
                String localGesture = UserDBHelp.getInstance().getUserGesturePassword(SharedPref.getUserId());
                // Only turning the switch on is blocked without a gesture; turning it off always
                // takes the else branch. Example: no local gesture and the user flips it on, so
                // the set-gesture dialog appears and the switch snaps back.
                if(StringUtil.isEmpty(localGesture) && isChecked){
                    CustomDialog.setGestureListener(new CustomDialog.SetGestureListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            // Called from the dialog's listener to start the gesture-setting flow.
                            goToSetGesture();
                        }
                    });
                    CustomDialog.createGotoSetPassWordDialog(ControlSettingActivity.this).show();
                    // Reverting re-enters this listener with isChecked false, which takes the else
                    // branch, stores false and hides the command panel.
                    sb_car_gesture.setChecked(false);
                }else{
                    SharedPref.setGestureCar(isChecked);
                    ll_car_cmd_gesture.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });
        // If the stored flag is true but no local gesture exists, this call runs the listener with
        // true, shows the dialog and reverts the switch, which also stores false.
        sb_car_gesture.setChecked(SharedPref.getGestureCar());
        // Reads the flag again after setChecked, so the panel matches any value the listener just
        // stored.
        ll_car_cmd_gesture.setVisibility(SharedPref.getGestureCar() ? View.VISIBLE : View.GONE);

        sb_combine_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureCombineOpen(isChecked);
            }
        });
        sb_combine_open.setChecked(SharedPref.getGestureCombineOpen());


        sb_combine_close.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureCombineClose(isChecked);
            }
        });
        sb_combine_close.setChecked(SharedPref.getGestureCombineClose());

        sb_engine_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureEngineOpen(isChecked);
            }
        });
        sb_engine_open.setChecked(SharedPref.getGestureEngineOpen());

        sb_engine_close.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureEngineClose(isChecked);
            }
        });
        sb_engine_close.setChecked(SharedPref.getGestureEngineClose());

        sb_door_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureDoorOpen(isChecked);
            }
        });
        sb_door_open.setChecked(SharedPref.getGestureDoorOpen());

        sb_door_close.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureDoorClose(isChecked);
            }
        });
        sb_door_close.setChecked(SharedPref.getGestureDoorClose());

        sb_window_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureWindowOpen(isChecked);
            }
        });
        sb_window_open.setChecked(SharedPref.getGestureWindowOpen());

        sb_window_close.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureWindowClose(isChecked);
            }
        });
        sb_window_close.setChecked(SharedPref.getGestureWindowClose());

        sb_trunk_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureTrunkOpen(isChecked);
            }
        });
        sb_trunk_open.setChecked(SharedPref.getGestureTrunkOpen());

        sb_trunk_close.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureTrunkClose(isChecked);
            }
        });
        sb_trunk_close.setChecked(SharedPref.getGestureTrunkClose());

        // Like the others, this setting is stored the moment it toggles; there is no separate save
        // step.
        sb_find_car.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPref.setGestureFindCar(isChecked);
            }
        });
        sb_find_car.setChecked(SharedPref.getGestureFindCar());
    }

    /**
     * Starts gesture setup. When getIsSetPassword returns 1, the account password is asked for in
     * a dialog and checked over RPC, and the gesture screen opens only once the reply event
     * arrives; otherwise GestureLockActivity_ opens at once.
     */
    private void goToSetGesture() {
        if(SharedPref.getIsSetPassword() == 1){
            CustomDialog.setPassWrodListener(new CustomDialog.PassWrodListener() {
                @Override
                public void onClick(Dialog dialog, String msg) {
                    // Only sends the request; the dialog stays open until onEventMainThread
                    // cancels it.
                    RpcSendManager.getInstance().RegisterAndLoadModul().verifyUserPassword(SharedPref.getUserIdForLogin(),msg,getActivity());
                }
            });
            // Kept in a field so the event handler can close it later.
            dialog = CustomDialog.createOpenDebugToolPasswrod(getActivity());
            dialog.show();
        }else{
            startActivity(GestureLockActivity_.class);
        }
    }

    /**
     * Holds the password dialog from goToSetGesture; null until that dialog is first created.
     */
    Dialog dialog;
    /**
     * Runs on the main thread when the verifyUserPasswordReturn reply arrives: closes any open
     * password dialog, then opens gesture setup.
     */
    public void onEventMainThread(RpcNetEvent.verifyUserPasswordReturn result){
        if(dialog != null){
            dialog.cancel();
        }
        startActivity(GestureLockActivity_.class);
    }

    @Override
    public void onClick(View v) {
        // Only the title closes the screen; other ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_title:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so EventBus keeps no reference to the destroyed
        // activity and no later reply starts a screen from it.
        EventBus.getDefault().unregister(this);
    }
}
