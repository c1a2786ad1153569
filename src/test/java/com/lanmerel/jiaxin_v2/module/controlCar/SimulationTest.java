/*
 * Runs the demo-car journey end to end: AppRun boots the app at the start screen, Robolectric
 * starts the demo screen, and ControlRun sends an unlock. Robolectric's main looper only moves
 * when the test idles it, so the start screen's timed reveal and the demo's timed answer need
 * explicit clock advances. The demo-mode flag in Constant is read only after the demo screen has
 * been paused, stopped and destroyed.
 */
package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.SimulationActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.StartAppActivity_;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start screen's Try button opens the demo car, whose commands answer by themselves; its
 * exit goes back to the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

    @Test
    public void tryOpensTheDemoCarAndUnlockAnswersAfterThreeSeconds() throws Exception {
        try (AppRun app = AppRun.start()) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the start screen reveals its buttons
            app.first.findViewById(R.id.bt_test_index).performClick();
            // Robolectric records a started activity's intent without launching it, so the intent
            // is taken from the start screen's shadow and replayed; setup() runs create, start and
            // resume.
            ActivityController<SimulationActivity_> screen = Robolectric.buildActivity(SimulationActivity_.class,
                    shadowOf(app.first).getNextStartedActivity()).setup();
            SimulationActivity_ demo = screen.get();
            // The title must be the demo plate string, which shows this is the demo car and not a
            // picked one.
            assertEquals(demo.getString(R.string.simulation_plate), ((TextView) demo.findViewById(R.id.tv_title)).getText().toString());

            // Unlike UnlockTest, the run wraps the already open demo screen instead of registering
            // a user by phone number.
            ControlRun run = new ControlRun(app, demo);
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_lock);
            // The demo's answer is timed, so the checks below can only pass once the clock has
            // moved three seconds.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            assertEquals("开锁成功", ControlRun.toast());
            run.shows(R.id.tx_lock, "车锁已开");

            // leaving the demo goes back to the start screen, and the app is out of demo mode
            demo.findViewById(R.id.ble_exit).performClick();
            assertTrue(demo.isFinishing());
            // getNextStartedActivity removes the intent it returns, so this check can be made only
            // once.
            assertEquals(StartAppActivity_.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
            screen.pause().stop().destroy();
            assertFalse(Constant.SIMULATION);
        }
    }
}
