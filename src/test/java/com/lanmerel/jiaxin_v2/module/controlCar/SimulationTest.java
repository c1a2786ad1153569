package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.SimulationActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A34: the start screen's Try button opens the demo car, whose commands answer by themselves. */
@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

    @Test
    public void tryOpensTheDemoCarAndUnlockAnswersAfterThreeSeconds() throws Exception {
        try (AppRun app = AppRun.start()) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the start screen reveals its buttons
            app.first.findViewById(R.id.bt_test_index).performClick();
            SimulationActivity_ demo = app.next(app.first, SimulationActivity_.class);
            assertEquals(demo.getString(R.string.simulation_plate), ((TextView) demo.findViewById(R.id.tv_title)).getText().toString());

            ControlRun run = new ControlRun(app, demo);
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_lock);
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            assertEquals("开锁成功", ControlRun.toast());
            run.shows(R.id.tx_lock, "车锁已开");
        }
    }
}
