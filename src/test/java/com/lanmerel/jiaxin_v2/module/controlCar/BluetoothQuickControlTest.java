package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanmerel.jiaxin_v2.AppHost;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.BleRapidContrActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentTwo_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginProblemActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.StartAppActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SettingActivity;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * After a login that picked the car and a log-out, "login problem" →
 * Bluetooth key controls that car without logging in, the page shows the state the car reports,
 * and its exit returns to the start screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.AsyncAckGatt.class)
public class BluetoothQuickControlTest {

    @Test
    public void quickControlLinksTheStoredCarWithoutLoginAndExitsToTheStartScreen() throws Exception {
        try (AppRun app = AppRun.start("JX100001")) {
            // picking the car stores its controller key
            ControlRun past = new ControlRun(app, "13800000032");
            past.settled();
            past.main.findViewById(R.id.systemSettings).performClick();
            // The settings screen starts asynchronously, so the test waits until it is queued
            // before building it.
            app.waitFor(() -> shadowOf(past.main).peekNextStartedActivity() != null);
            app.next(past.main, SettingActivity.class).findViewById(R.id.tv_exit).performClick();
            // Advances the main looper by 600 ms so the exit's delayed work runs before the logout
            // is awaited.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            app.waitFor(() -> !LoginDataCenter.getInstance().isLogin());
            // Waits for the app to settle again before the start screen is used.
            past.settled();

            // app.first is the start screen the app opened with.
            app.first.findViewById(R.id.bt_start_index).performClick();
            LoginForAccountPasswordActivity_ account = app.next(app.first, LoginForAccountPasswordActivity_.class);
            account.findViewById(R.id.login_problem).performClick();
            LoginProblemActivity_ problem = app.next(account, LoginProblemActivity_.class);
            problem.findViewById(R.id.item_ble_key).performClick();
            BleRapidContrActivity_ quick = app.next(problem, BleRapidContrActivity_.class);
            ControlRun run = new ControlRun(app, quick);
            // The login count is taken before the tap, so the wait below proves a fresh Bluetooth
            // login rather than one left from before.
            int logins = app.car.logins;
            quick.findViewById(R.id.iv_blue).performClick();
            app.waitFor(() -> BleManager.isConnected() && app.car.logins > logins);
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_look);
            app.waitFor(() -> "寻车成功".equals(ControlRun.toast()));
            assertTrue(app.car.alarmOn);
            // the page shows what the car reports
            run.command(ControlCarPanelFragmentTwo_.class, R.id.open_trunk);
            run.shows(R.id.tx_trunk, "后备箱已开");
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_start);
            run.shows(R.id.tx_engine, "引擎已开");
            assertTrue(app.car.engineOn);

            quick.findViewById(R.id.ble_exit).performClick();
            boolean start = false;
            // The exit may start more than one activity, so every recorded intent is drained. The
            // flag turns true if any of them targets the start screen.
            for (Intent i; (i = shadowOf(quick).getNextStartedActivity()) != null; ) {
                start |= StartAppActivity_.class.getName().equals(i.getComponent().getClassName());
            }
            assertTrue(start);
        }
    }
}
