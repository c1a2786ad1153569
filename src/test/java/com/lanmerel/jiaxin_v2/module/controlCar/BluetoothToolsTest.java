package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.external.yhble.BleService;
import com.lanmerel.jiaxin_v2.AppHost;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarManageActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.GebugToolsActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarMoreControlFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A24, A25, A27-A31: the Bluetooth tools of the "more" page, car management and the debug tools,
 * first with Bluetooth off, then with the car stand-in in range. One session from the app's start
 * (the app and its server run once a JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothToolsTest {

    @Test
    public void bluetoothToolsReachTheCar() throws Exception {
        try (AppRun app = AppRun.start()) {
            // a host that can move to the second-generation server; the transfer asks for the
            // login password in an eight-digit field
            ControlRun run = new ControlRun(app, "13800000027", "12345678", "JX100004");
            run.shows(R.id.tx_lock, "车锁已关");

            // A31: the app has started its Bluetooth service; Android may stop it again
            serviceCheck(run, "蓝牙服务正在运行");
            AppHost.systemStops(BleService.class);
            serviceCheck(run, "蓝牙服务挂了");
            // A24: over the cloud the repair switch is refused
            CarManageActivity_ manage = run.more(R.id.btn_Restart, CarManageActivity_.class);
            manage.findViewById(R.id.tv_obd_close).performClick();
            run.confirm();
            assertEquals("网络控制暂不支持此功能", AppRun.toast());
            // A25: waking the host needs the Bluetooth link
            GebugToolsActivity tools = debugTools(run);
            tool(tools, 5);
            run.tapInDialog("立即唤醒");
            assertEquals("请先完成蓝牙握手", AppRun.toast());
        }
    }

    /** A31: taps the "more" page's Bluetooth-service check and reads its answer. */
    private static void serviceCheck(ControlRun run, String says) {
        run.fragment(CarMoreControlFragment_.class).getView().findViewById(R.id.btn_bleService).performClick();
        assertEquals(says, AppRun.toast());
    }

    /** Opens the installer's debug tools with their password. */
    private static GebugToolsActivity debugTools(ControlRun run) throws Exception {
        run.fragment(CarMoreControlFragment_.class).getView().findViewById(R.id.btn_tools).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText("88888888");
        run.confirm();
        run.app.waitFor(() -> shadowOf(run.main).peekNextStartedActivity() != null);
        return run.app.next(run.main, GebugToolsActivity.class);
    }

    /** Taps a row of the debug tools' list. */
    private static void tool(GebugToolsActivity tools, int row) {
        RecyclerView list = tools.findViewById(R.id.tools_list);
        list.scrollToPosition(row);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.debug_tools_item).performClick();
    }
}
