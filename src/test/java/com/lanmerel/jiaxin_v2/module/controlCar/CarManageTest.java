/*
 * Walks the owner through car management via ControlRun's more page. The configuration screen's
 * defaults are checked, the lock beep is switched off and saved, and the stored allocation is
 * checked. The test then checks the car id handed to the friends screen. It finishes by confirming
 * a host restart and a forced sleep, each judged by the toast it leaves.
 */
package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarAllocationDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarAllocationActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarManageActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AuthorizeFriendsListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner opens car management, turns the lock beep off, opens the car's
 * authorised friends, restarts the host and puts it to sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class CarManageTest {

    @Test
    public void ownerRestartsAndSleepsTheHost() throws Exception {
        try (AppRun app = AppRun.start()) {
            ControlRun run = new ControlRun(app, "13800000015");
            run.shows(R.id.tx_lock, "车锁已关");
            // The more page's restart button opens car management, and later steps all start from
            // this screen.
            CarManageActivity_ manage = run.more(R.id.btn_Restart, CarManageActivity_.class);
            manage.findViewById(R.id.tv_car_allocation).performClick();
            CarAllocationActivity_ conf = app.next(manage, CarAllocationActivity_.class);
            // The defaults are asserted before anything changes, so the beep check that follows
            // proves the save changed the stored switch.
            assertEquals("10分钟", ((TextView) conf.findViewById(R.id.tv_warm_car_time)).getText().toString());
            CompoundButton beep = conf.findViewById(R.id.sb_lock_car);
            assertTrue(beep.isChecked());
            beep.performClick(); // lock beep off
            conf.findViewById(R.id.tv_save).performClick();
            // The screen finishing is taken as the end of the save; the database is read only
            // after it.
            app.waitFor(conf::isFinishing);
            // Zero in the stored allocation is the beep switched off.
            assertEquals(0, (int) CarAllocationDBHelp.getInstance().getCarAllocation(run.car.getCid()).getBeepswitch());

            // Letting friends use the car opens the authorised friends of this car
            manage.findViewById(R.id.tv_authority_manage).performClick();
            AuthorizeFriendsListActivity_ friends = app.next(manage, AuthorizeFriendsListActivity_.class);
            // getLongExtra falls back to 0 when the extra is missing, so the check passes without
            // it only if the car id is 0.
            assertEquals((long) run.car.getCid(), friends.getIntent().getLongExtra("CarID", 0));

            manage.findViewById(R.id.tv_restart).performClick();
            // Restart asks for confirmation first; nothing reaches the host until its confirm
            // button is tapped.
            run.tapInDialog("确定");
            app.waitFor(() -> "主机已重启".equals(ControlRun.toast()));
            manage.findViewById(R.id.tv_device_close).performClick();
            // Sleep uses its own dialog, whose button reads "强制关闭" rather than "确定".
            run.tapInDialog("强制关闭");
            app.waitFor(() -> "主机已休眠".equals(ControlRun.toast()));
        }
    }
}
