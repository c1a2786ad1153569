package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarMessageActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A2–A4: the picked car's status shows on the control page with the server and the car online;
 * unlock opens the lock there and in the local status, and the car's messages (A26) tell of it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Test
    public void pickedCarShowsItsStatusAndUnlockOpensTheLock() throws Exception {
        try (AppRun app = AppRun.start()) {
            ControlRun run = new ControlRun(app, "13800000011");
            run.shows(R.id.tx_lock, "车锁已关");
            run.shows(R.id.tx_engine, "引擎已关");
            run.main.findViewById(R.id.iv_server).performClick();
            assertEquals("服务器已连接", ShadowToast.getTextOfLatestToast());
            run.main.findViewById(R.id.iv_car_link).performClick();
            assertEquals("车辆在线", ShadowToast.getTextOfLatestToast());
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_lock);
            run.shows(R.id.tx_lock, "车锁已开");
            assertEquals("开锁成功", ControlRun.toast());
            assertEquals(15, (int) CarStatusDBHelp.getInstance().getCarStatus(run.car.getCid()).getLockstatus());

            CarMessageActivity messages = run.more(R.id.btn_key_allocation, CarMessageActivity.class);
            app.waitFor(() -> {
                TextView info = messages.findViewById(R.id.tv_carmessage_info);
                return info != null && "车锁已打开".equals(info.getText().toString());
            });
        }
    }
}
