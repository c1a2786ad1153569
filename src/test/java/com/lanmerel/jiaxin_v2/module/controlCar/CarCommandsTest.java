package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarManageActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentTwo_;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.view.JXLoadDialog;
import com.yh.apis.jxpkg.constan.Command;

import de.greenrobot.entity.CarStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Over the cloud: each command changes the car on the server, and the control page and the
 * local status follow its reply. A command that times out is sent again from the retry
 * dialog; one the car refuses shows the refusal's message.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCommandsTest {

    /**
     * Commands run in order on one car, and each expects the state the previous one left. The
     * drive and parking pair ends with the lock closed.
     */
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

            // After the commands above, the local status holds 0 for lock, windows and trunk.
            CarStatus st = CarStatusDBHelp.getInstance().getCarStatus(run.car.getCid());
            assertEquals(0, (int) st.getLockstatus());
            assertEquals(0, (int) st.getWinstatus());
            assertEquals(0, (int) st.getTrunkstatus());

            // While the server does not answer, the command times out after 45 s (the load
            // dialog's own timer, wall-clock) and the retry dialog sends it again
            synchronized (app.server.state) {
                run.command(ControlCarPanelFragmentOne_.class, R.id.open_lock);
                // This loops on the wall clock because the load dialog's 45 s timer runs on real
                // time. The 120 s limit bounds the wait.
                for (long end = System.currentTimeMillis() + 120000; !ControlRun.dialogShows("请求超时，是否重试？"); Thread.sleep(200)) {
                    assertTrue("no retry dialog", System.currentTimeMillis() < end);
                    app.waitFor(() -> true);
                }
                // Retry only once the RPC manager also counts the door command as timed out.
                app.waitFor(() -> RpcManager.getInstance().checkSendCmdIsTimeout(Command.JX.Door.CMD_DOOR));
                run.tapInDialog("重试");
                // Still inside the monitor, the retried command is pending and its load dialog
                // shows.
                assertTrue(ShadowDialog.getLatestDialog() instanceof JXLoadDialog && ShadowDialog.getLatestDialog().isShowing());
            }
            // Once the monitor is released, the server answers the retry.
            run.shows(R.id.tx_lock, "车锁已开");

            // A host put to sleep refuses a command with a code the app tells in words
            CarManageActivity_ manage = run.more(R.id.btn_Restart, CarManageActivity_.class);
            manage.findViewById(R.id.tv_device_close).performClick();
            run.tapInDialog("强制关闭");
            app.waitFor(() -> "主机已休眠".equals(ControlRun.toast()));
            run.command(ControlCarPanelFragmentOne_.class, R.id.close_lock);
            app.waitFor(() -> ControlRun.dialogShows("K线无响应"));
            // The refused close command leaves the lock open.
            run.shows(R.id.tx_lock, "车锁已开");
        }
    }
}
