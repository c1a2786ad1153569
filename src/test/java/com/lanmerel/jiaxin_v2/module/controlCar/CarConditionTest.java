/*
 * Drives the condition page through ControlRun, which registers a user, adds a car and selects it.
 * After the control page shows the car's lock state, the test switches to the condition tab, reads
 * three values, sets the maintenance mileage through a picker and checks both the label and the
 * stored car status. Finally it taps the traffic row and checks which screen is started.
 */
package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.DataFlowDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The condition page shows the car's readings, sets the next maintenance and opens the data detail. */
@RunWith(RobolectricTestRunner.class)
public class CarConditionTest {

    @Test
    public void conditionPageShowsReadingsAndSetsTheMaintenanceMileage() throws Exception {
        try (AppRun app = AppRun.start()) {
            ControlRun run = new ControlRun(app, "13800000014");
            // Waiting for the lock text first ensures the car's status has reached the control
            // page before the tab is switched and its readings are read.
            run.shows(R.id.tx_lock, "车锁已关");
            run.main.findViewById(R.id.rb_insurance).performClick();
            run.shows(R.id.tv_status_fuel, "40.0L");
            run.shows(R.id.tv_status_battery, "12.6V");
            run.shows(R.id.tv_status_authorize, "1个"); // one user holds the car's key

            run.main.findViewById(R.id.rl_status_maintenance).performClick();
            run.confirm(); // the picker starts at 10000 km
            run.shows(R.id.tv_status_maintenance, "10000km");
            // The label alone does not show the value was saved, so this polls the car's stored
            // status until its mileage field holds 10000.
            app.waitFor(() -> CarStatusDBHelp.getInstance().getCarStatus(run.car.getCid()).getMilestoneabort() == 10000);

            run.main.findViewById(R.id.rl_status_traffic).performClick();
            // Robolectric records the started intent without opening the screen, so only the
            // target class name is checked.
            assertEquals(DataFlowDetailActivity.class.getName(),
                    shadowOf(run.main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
