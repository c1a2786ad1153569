package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.GebugToolsActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.MainframeUpgradeActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarMoreControlFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A29: the installer's debug tools open only with their password; A29a data matching starts; A30
 * the host is upgraded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Test
    public void onlyTheirPasswordOpensTheDebugTools() throws Exception {
        try (AppRun app = AppRun.start()) {
            ControlRun run = new ControlRun(app, "13800000017");
            run.shows(R.id.tx_lock, "车锁已关");
            run.fragment(CarMoreControlFragment_.class)
                    .getView().findViewById(R.id.btn_tools).performClick();
            EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.et_msg);
            password.setText("12345678");
            run.confirm();
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            password.setText("88888888");
            Thread.sleep(1100); // the dialog's button takes one tap a second
            run.confirm();
            app.waitFor(() -> shadowOf(run.main).peekNextStartedActivity() != null);
            GebugToolsActivity tools = app.next(run.main, GebugToolsActivity.class);

            // A29a: starting data matching gets the device's answer on screen
            tool(app, tools, 1);
            ShadowDialog.getLatestDialog().findViewById(R.id.md_btn_1).performClick();
            app.waitFor(() -> tools.getString(R.string.match_data).equals(ControlRun.toast()));

            // A30: a new version is found; the server upgrades the host to it, with its progress
            tool(app, tools, 3);
            MainframeUpgradeActivity upgrade = app.next(tools, MainframeUpgradeActivity.class);
            TextView state = upgrade.findViewById(R.id.upgrade_tv_test);
            app.waitFor(() -> state.getText().toString().equals("发现新版本,建议立即升级"));
            upgrade.findViewById(R.id.service_upgrade).performClick();
            app.waitFor(() -> state.getText().toString().equals("升级完成,请等待设备重启"));
            assertTrue(((TextView) upgrade.findViewById(R.id.upgrade_dec)).getText().toString().contains("升级进度:100%"));
        }
    }

    /** Taps a row of the debug tools list. */
    private static void tool(AppRun app, GebugToolsActivity tools, int row) throws Exception {
        RecyclerView list = tools.findViewById(R.id.tools_list);
        list.scrollToPosition(row);
        app.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.debug_tools_item).performClick();
    }
}
