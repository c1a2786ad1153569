/*
 * Test screen that sends car-control commands over BLE and shows connection progress on an icon.
 * Tapping iv_blue runs controlBle, which asks the adapter to turn on, polls until it is enabled
 * and then starts the BLE connection. Every command button shares one listener that takes the
 * sender from BleManager, sends the matching command and appends a log line to output. BLE state
 * changes and MEvent messages arrive through EventBus, which is registered in onCreate and
 * unregistered in onDestroy, and they drive the icon level and the output text on the main thread.
 */
package com.lanmerel.jiaxin_v2.module;

import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.external.yhble.BleState;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.net.ICarControl;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.sck.ble.SckBluetooth;

import de.greenrobot.event.EventBus;

public class TestActivity extends FragmentActivity {
    Button openEngine, openDoor, openWindow, openTrunk;
    Button closeEngine, closeDoor, closeWindow, closeTrunk;
    Button login;
    Button awaken;
    int i = 0;
    Button cardetail;
    ImageView iv_blue;
    /**
     * Last BLE state received; starts as DEFAULT and is overwritten at the end of each state
     * event.
     */
    private BleState state = BleState.DEFAULT;

    /**
     * srcID and destID are passed as the first two arguments of every command sent from the shared
     * listener.
     */
    long srcID = 744L;
    long destID = 226L;

    String bleName = "YH0A00070023005ACD000001AA";
    /**
     * Saved with SharedPref.setShareSerialNumber before the login and open-window commands, and
     * sent as the login argument.
     */
    String tocken = "YOUR_LOGIN_TOKEN";

    /**
     * Log area for sent commands and MEvent text; the code here only ever appends to it.
     */
    EditText output;


    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the default bus would keep a
        // reference to this activity and keep calling its onEventMainThread methods after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs only from the iv_blue tap. If enable() accepts the request, a repeating call checks
     * isEnabled, starts the BLE connection on the first tick where it is true and then removes
     * itself. The icon switches to its animated level at once, without waiting for the connection.
     * If the adapter is null or enable() returns false, nothing happens.
     */
    void controlBle() {

        // Kept in a field so the Runnable below can read it on later ticks.
        adapter = SckBluetooth.getInstance(MainApplication.getInstance()).getBluetoothAdapter(MainApplication.getInstance());

        // enable() only begins turning the adapter on, so readiness is checked by polling
        // isEnabled rather than trusting this result.
        if (adapter != null && adapter.enable()) {

            // Poll until the adapter is enabled, then start the BLE connection
            TimeRegularCallManager.getInstance().addCall(new Runnable() {
                @Override
                public void run() {
                    if (adapter.isEnabled()) {

                        BleManager.startBleConnect();
                        // Here this is the Runnable itself, so polling stops after one connect;
                        // without the removal, startBleConnect would run again on every later
                        // tick.
                        TimeRegularCallManager.getInstance().removeCall(this);
                    }
                }
            }, 500, 10, -1, true);
            // Level 2 is the connecting picture; the casts below assume the drawable is a
            // LevelListDrawable whose level-2 item is an AnimationDrawable, otherwise they throw
            // ClassCastException.
            iv_blue.setImageLevel(2);

            LevelListDrawable levelListDrawable = (LevelListDrawable) iv_blue.getDrawable(); // 非动画驱动
            blueAnim = (AnimationDrawable) levelListDrawable.getCurrent(); // 动画驱动
            blueAnim.start();
        }


    }

    private BluetoothAdapter adapter;
    private AnimationDrawable blueAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        EventBus.getDefault().register(this);

        iv_blue = (ImageView) findViewById(R.id.iv_blue);

        openWindow = (Button) findViewById(R.id.openWindow);
        openDoor = (Button) findViewById(R.id.openDoor);
        openEngine = (Button) findViewById(R.id.openEngine);
        openTrunk = (Button) findViewById(R.id.openTrunk);

        closeWindow = (Button) findViewById(R.id.closeWindow);
        closeDoor = (Button) findViewById(R.id.closeDoor);
        closeEngine = (Button) findViewById(R.id.closeEngine);
        closeTrunk = (Button) findViewById(R.id.closeTrunk);

        login = (Button) findViewById(R.id.login);

        cardetail = (Button) findViewById(R.id.cardetail);

        output = (EditText) findViewById(R.id.output);

        awaken = (Button) findViewById(R.id.awaken);


        // One listener serves every command button and chooses the command by view id. If
        // BleManager has no sender yet, it only shows a toast asking the user to connect Bluetooth
        // and sends nothing.
        View.OnClickListener OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICarControl carControl = BleManager.getInstance().getSender();

                if (carControl == null) {
                    Toast.makeText(TestActivity.this, "请连接蓝牙", 0).show();
                } else {
                    switch (v.getId()) {

                        // One tap sends two commands, getCarDetails and then closeCloudController,
                        // but logs only one line.
                        case R.id.cardetail:
                            carControl.getCarDetails(srcID, destID, null);
                            output.append("操作获取详细信息 -->  " + " \n");
                            carControl.closeCloudController(srcID, destID, null);
                            break;

                        case R.id.openWindow:
                            SharedPref.setShareSerialNumber(tocken);
                            // Open buttons pass 15 as the third argument and close buttons pass 0;
                            // window commands also pass 1000 and engine commands pass 3000 as a
                            // fourth argument.
                            carControl.controlCarWindow(srcID, destID, 15, 1000, null);
                            output.append("操作车窗 --> 开  \n");
                            break;
                        case R.id.closeWindow:
                            carControl.controlCarWindow(srcID, destID, 0, 1000, null);
                            output.append("操作后车窗 --> 关  \n");
                            break;

                        case R.id.openDoor:
                            carControl.controlCarDoor(srcID, destID, 15, null);
                            output.append("操作车门 --> 开  \n");
                            break;
                        case R.id.closeDoor:
                            carControl.controlCarDoor(srcID, destID, 0, null);
                            output.append("操作车门 --> 关 \n");
                            break;

                        case R.id.login:
                            SharedPref.setShareSerialNumber(tocken);
                            carControl.controlLogin(srcID, destID, tocken);
                            output.append("操作后登录 -->  " + " \n");
                            break;
                        // Sends only closeCloudController and writes nothing to output.
                        case R.id.awaken:
                            carControl.closeCloudController(srcID, destID, null);
                            break;
                        case R.id.openEngine:
                            carControl.controlCarEngine(srcID, destID, 15, 3000, null);
                            output.append("操作引擎 --> 开  \n");
                            break;
                        case R.id.closeEngine:
                            carControl.controlCarEngine(srcID, destID, 0, 3000, null);
                            output.append("操作引擎 --> 关  \n");
                            break;

                        case R.id.openTrunk:
                            carControl.controlCarTrunk(srcID, destID, 15, null);
                            output.append("操作后备箱 --> 开  \n");
                            break;

                        case R.id.closeTrunk:
                            carControl.controlCarTrunk(srcID, destID, 0, null);
                            output.append("操作后备箱 --> 关  \n");
                            break;

                    }
                }
            }
        };


        openEngine.setOnClickListener(OnClickListener);
        openDoor.setOnClickListener(OnClickListener);
        openWindow.setOnClickListener(OnClickListener);
        openTrunk.setOnClickListener(OnClickListener);

        closeDoor.setOnClickListener(OnClickListener);
        closeEngine.setOnClickListener(OnClickListener);
        closeTrunk.setOnClickListener(OnClickListener);
        closeWindow.setOnClickListener(OnClickListener);

        login.setOnClickListener(OnClickListener);
        cardetail.setOnClickListener(OnClickListener);

        awaken.setOnClickListener(OnClickListener);

        // The icon tap is the only trigger for controlBle.
        iv_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlBle();
            }
        });

        // Level 0 is the idle picture until a state event or controlBle changes it.
        iv_blue.setImageLevel(0);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Called on the main thread for each BLE state change and maps the state to an icon level.
     * DEFAULT gives 0; any state whose mIndex is at least that of SHAKEHANDSSUCCESS gives 1;
     * BLEDEVICEOPEN and BLEDEVICECLOSE leave the icon as it is; any other state gives 2 and
     * restarts the animation. The checks run in this order, so a state caught by an earlier branch
     * never reaches a later one.
     */
    public void onEventMainThread(BleNetEvent.OnBleStateChange event) {

        if (event.state == BleState.DEFAULT) {
            iv_blue.setImageLevel(0);
        } else if (event.state.mIndex >= BleState.SHAKEHANDSSUCCESS.mIndex) {
            iv_blue.setImageLevel(1);
        } else if (event.state == BleState.BLEDEVICEOPEN || event.state == BleState.BLEDEVICECLOSE) {
            //不需要

        } else {
            // Same cast assumption as in controlBle: the level-2 item must be an
            // AnimationDrawable.
            iv_blue.setImageLevel(2);

            LevelListDrawable levelListDrawable = (LevelListDrawable) iv_blue.getDrawable(); // 非动画驱动
            blueAnim = (AnimationDrawable) levelListDrawable.getCurrent(); // 动画驱动
            blueAnim.start();
        }
        Log.e(" 蓝牙： TestActivity", event.state.mIndex + "");

        state = event.state;

    }

    /**
     * Appends the content of each MEvent posted on the default bus, followed by a blank line.
     */
    public void onEventMainThread(MEvent event) {

        output.append(event.content + "\n\n");
    }

    /**
     * Carries one line of text to the output area; the outer class reads the private content field
     * directly, which Java allows for nested classes.
     */
    public static class MEvent {
        private String content;

        public MEvent(String content) {
            this.content = content;
        }
    }
}
