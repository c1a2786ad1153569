package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.db.CarAllocationDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.GebugToolsActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.MainframeUpgradeActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarMoreControlFragment_;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The installer's debug tools open only with their password; K-line, data matching,
 * reading the host's parameters, anti-hijack, the DDNS server and the window times each reach the
 * car; the host is upgraded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /**
     * One session: each tool below reaches the same car in the order shown.
     */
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
            // A wrong password keeps the dialog open, so the same field is retyped below.
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            password.setText("88888888");
            Thread.sleep(1100); // the dialog's button takes one tap a second
            run.confirm();
            app.waitFor(() -> shadowOf(run.main).peekNextStartedActivity() != null);
            GebugToolsActivity tools = app.next(run.main, GebugToolsActivity.class);

            // K-line on
            row(app, tools, 0);
            run.tapInDialog("启动");
            app.waitFor(() -> "K线".equals(AppRun.toast()));

            // Starting data matching gets the device's answer on screen
            row(app, tools, 1);
            // md_btn_1 starts the matching.
            ShadowDialog.getLatestDialog().findViewById(R.id.md_btn_1).performClick();
            app.waitFor(() -> tools.getString(R.string.match_data).equals(ControlRun.toast()));

            // read the host's parameters
            row(app, tools, 2);
            // The parameters include the plate number that ControlRun gave the car.
            app.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString().contains("车牌号:粤A12345"));

            // anti-hijack on
            row(app, tools, 6);
            run.tapInDialog("开启");
            app.waitFor(() -> "防劫持已开启".equals(AppRun.toast()));

            // the host's DDNS server
            row(app, tools, 7);
            AlertDialog ddns = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ddns.findViewById(R.id.ddns_address)).setText("127.0.0.1");
            ((EditText) ddns.findViewById(R.id.ddns_port)).setText("9300");
            ddns.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.waitFor(() -> "服务器地址修改成功".equals(AppRun.toast()));

            // window times: the up time moved to 5000 ms is saved on the server and read back
            row(app, tools, 8);
            ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_up_time)).setProgress(3000);
            run.tapInDialog("确定");
            app.waitFor(() -> "配置已保存".equals(AppRun.toast()));
            app.waitFor(() -> CarAllocationDBHelp.getInstance().getCarAllocation(run.car.getCid()).getWinuptime() == 5000);

            // A local file whose name has no length field is listed among the update files
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File dir = new File(Constant.UPDATE_FILE);
            dir.mkdirs();
            File odd = new File(dir, "JX_100523_M3_T_825111090_new_firmware.bin");
            Files.write(odd.toPath(), new byte[16]);
            row(app, tools, 4);
            run.tapInDialog("本地文件");
            ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.lv_update);
            // Exactly one entry: at this point the directory holds only this file.
            assertEquals(1, files.getAdapter().getCount());
            run.tapInDialog("暂不升级");
            // Removed so later listings of the directory do not include it.
            odd.delete();

            // A new version is found; the server upgrades the host to it, with its progress
            row(app, tools, 3);
            MainframeUpgradeActivity upgrade = app.next(tools, MainframeUpgradeActivity.class);
            TextView state = upgrade.findViewById(R.id.upgrade_tv_test);
            app.waitFor(() -> state.getText().toString().equals("发现新版本,建议立即升级"));
            // This upgrades through the server; BluetoothToolsTest covers the Bluetooth button.
            upgrade.findViewById(R.id.service_upgrade).performClick();
            app.waitFor(() -> state.getText().toString().equals("升级完成,请等待设备重启"));
            assertTrue(((TextView) upgrade.findViewById(R.id.upgrade_dec)).getText().toString().contains("升级进度:100%"));
        }
    }

    /** Taps a row of the tool list: its rows hand their position to the screen. */
    private static void row(AppRun app, GebugToolsActivity tools, int position) throws Exception {
        // Calls the handler directly with a null view, since the rows hand over only their
        // position.
        tools.onItemOnClick(null, position);
        app.waitFor(() -> true);
    }
}
