package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentTwo_;

import de.greenrobot.entity.CarStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A5–A10 over the cloud: each command changes the car on the server, and the control page and the
 * local status follow its reply.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCommandsTest {

    @Test
    public void windowsTrunkEngineFindCarCombinedAndLock() throws Exception {
        try (AppRun app = AppRun.start()) {
            ControlRun run = new ControlRun(app, "13800000012");
            run.shows(R.id.tx_window, "车窗已关");
            run.command(ControlCarPanelFragmentTwo_.class, R.id.open_window);
            run.shows(R.id.tx_window, "车窗已开");
            run.command(ControlCarPanelFragmentTwo_.class, R.id.close_window);
            run.shows(R.id.tx_window, "车窗已关");

            run.command(ControlCarPanelFragmentTwo_.class, R.id.open_trunk);
            run.shows(R.id.tx_trunk, "后备箱已开");
            run.command(ControlCarPanelFragmentTwo_.class, R.id.close_trunk);
            run.shows(R.id.tx_trunk, "后备箱已关");

            run.command(ControlCarPanelFragmentOne_.class, R.id.open_start);
            run.shows(R.id.tx_engine, "引擎已开");
            run.command(ControlCarPanelFragmentOne_.class, R.id.close_engine);
            run.shows(R.id.tx_engine, "引擎已关");

            run.command(ControlCarPanelFragmentOne_.class, R.id.open_look);
            app.waitFor(() -> "寻车成功".equals(ControlRun.toast()));

            run.command(ControlCarPanelFragmentOne_.class, R.id.open_drive);
            run.shows(R.id.tx_lock, "车锁已开");
            app.waitFor(() -> "启动开锁成功".equals(ControlRun.toast()));
            run.command(ControlCarPanelFragmentTwo_.class, R.id.open_parking);
            run.shows(R.id.tx_lock, "车锁已关");
            app.waitFor(() -> "熄火关锁成功".equals(ControlRun.toast()));

            CarStatus st = CarStatusDBHelp.getInstance().getCarStatus(run.car.getCid());
            assertEquals(0, (int) st.getLockstatus());
            assertEquals(0, (int) st.getWinstatus());
            assertEquals(0, (int) st.getTrunkstatus());
        }
    }
}
