package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.lanmerel.jiaxin_v2.AppHost;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentTwo_;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.car.Car;

/**
 * The Bluetooth jobs with the car stand-in in range: the main screen's Bluetooth icon links to the
 * selected car and asks before unlinking, and with the link up the control page's
 * commands go to the car over Bluetooth and the page shows what the car reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.AsyncAckGatt.class)
public class BluetoothControlTest {

    @Test
    public void iconLinksTheSelectedCarAndItsCommandsGoOverBluetooth() throws Exception {
        try (AppRun app = AppRun.start("JX100001")) {
            Car car = app.car;
            ControlRun run = new ControlRun(app, "13800000031");
            ImageView icon = run.main.findViewById(R.id.iv_blue);
            // Bluetooth is on: picking the car links it, unless a late stop of the pick's undid
            // that; then a tap on the icon does
            run.settled();
            // Icon level 0 is unlinked and 1 is linked, as the waits below read it.
            if (icon.getDrawable().getLevel() == 0) {
                icon.performClick();
            }
            // car.logins > 0 shows the link logged in to the car before any command is sent.
            app.waitFor(() -> BleManager.isConnected() && icon.getDrawable().getLevel() == 1 && car.logins > 0);

            // Each command is checked twice: on the page text the car's report sets, and on the
            // car itself.
            run.command(ControlCarPanelFragmentTwo_.class, R.id.open_window);
            run.shows(R.id.tx_window, "车窗已开");
            assertTrue(car.windowsOpen);
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_lock);
            run.shows(R.id.tx_lock, "车锁已开");
            assertFalse(car.locked);
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_start);
            run.shows(R.id.tx_engine, "引擎已开");
            assertTrue(car.engineOn);
            // The parking command locks the car and turns the engine off, then confirms with a
            // toast.
            run.command(ControlCarPanelFragmentTwo_.class, R.id.open_parking);
            run.shows(R.id.tx_lock, "车锁已关");
            app.waitFor(() -> "熄火关锁成功".equals(ControlRun.toast()));
            assertTrue(car.locked);
            assertFalse(car.engineOn);

            // a tap on the linked icon asks first; unlinking shows on the icon, a tap links again
            int logins = car.logins;
            icon.performClick();
            // Unlinking happens only after the disconnect button in the dialog is tapped.
            run.tapInDialog(app.first.getString(R.string.disconnect));
            app.waitFor(() -> !BleManager.isConnected() && icon.getDrawable().getLevel() == 0);
            icon.performClick();
            app.waitFor(() -> BleManager.isConnected() && icon.getDrawable().getLevel() == 1 && car.logins > logins);
        }
    }
}
