package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.external.yhble.BleService;
import com.lanmerel.jiaxin_v2.AppHost;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarManageActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarTransferActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.ConnectDiagDevicesShowActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.ConnectDiagnoseBleActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.ConnectDiagnoseSelectActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.GebugToolsActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.MainframeTransferActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.MainframeUpgradeActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarMoreControlFragment_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;
import com.lanmerel.scklib.security.MD5Util;
import com.lanmerel.scklib.utils.CodeUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.car.Car;

/**
 * The Bluetooth tools of the "more" page, car management and the debug tools,
 * first with Bluetooth off, then with the car stand-in in range. One session from the app's start
 * (the app and its server run once a JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.AsyncAckGatt.class)
public class BluetoothToolsTest {

    @Test
    public void bluetoothToolsReachTheCar() throws Exception {
        try (AppRun app = AppRun.start("JX100004")) {
            Car car = app.car;
            BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
            shadowOf(adapter).setEnabled(false); // the phone's Bluetooth is off
            // a host that can move to the second-generation server; the transfer asks for the
            // login password in an eight-digit field
            ControlRun run = new ControlRun(app, "13800000027", "12345678", "JX100004");
            app.waitFor(() -> run.fragment(CarMoreControlFragment_.class) != null);

            // The app has started its Bluetooth service; Android may stop it again
            serviceCheck(run, "蓝牙服务正在运行");
            AppHost.systemStops(BleService.class);
            serviceCheck(run, "蓝牙服务挂了");
            // Over the cloud the repair switch is refused
            CarManageActivity_ manage = run.more(R.id.btn_Restart, CarManageActivity_.class);
            manage.findViewById(R.id.tv_obd_close).performClick();
            run.confirm();
            assertEquals("网络控制暂不支持此功能", AppRun.toast());
            // Waking the host needs the Bluetooth link
            GebugToolsActivity tools = debugTools(run);
            tool(tools, 5);
            run.tapInDialog("立即唤醒");
            assertEquals("请先完成蓝牙握手", AppRun.toast());

            // the user turns Bluetooth on; the car is in range
            adapter.enable();
            // The diagnosis scans, marks the own car, links to it with a running log, returns
            run.fragment(CarMoreControlFragment_.class).getView().findViewById(R.id.btn_Diagnostic).performClick();
            ConnectDiagnoseSelectActivity select = app.next(run.main, ConnectDiagnoseSelectActivity.class);
            select.findViewById(R.id.btn_diagnose_bluetooth).performClick();
            ConnectDiagDevicesShowActivity scan = app.next(select, ConnectDiagDevicesShowActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the scan starts 100 ms on
            RecyclerView devices = scan.findViewById(R.id.devices_list);
            app.waitFor(() -> devices.getAdapter().getItemCount() > 0);
            TextView first = row(devices, 0).findViewById(R.id.tv_bluetooth_name);
            assertEquals("JX_0004", first.getText().toString());
            assertEquals(0xff00ff00, first.getCurrentTextColor());
            scan.findViewById(R.id.btn_diagnose_bluetooth).performClick();
            ConnectDiagnoseBleActivity diagnosis = app.next(scan, ConnectDiagnoseBleActivity.class);
            TextView log = diagnosis.findViewById(R.id.upgrade_dec);
            app.waitFor(() -> log.getText().toString().contains("\n成功通过蓝牙连接车辆>>>"));
            assertTrue(log.getText().toString().startsWith("\n扫描列表中发现蓝牙:\nJX_0004\n"));
            diagnosis.findViewById(R.id.btn_recheck).performClick();
            for (Activity screen : new Activity[]{diagnosis, scan, select}) {
                assertTrue(screen.isFinishing());
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen); // as Android does
            }
            // The link runs in the service the app started again
            serviceCheck(run, "蓝牙服务正在运行");

            // The repair switch over Bluetooth, open and closed
            manage.findViewById(R.id.tv_obd_close).performClick();
            run.confirm();
            app.waitFor(() -> car.obdOn && "维修开关已打开".equals(AppRun.toast()));
            // the car refuses a door command while the switch is on, and the app says why
            run.command(ControlCarPanelFragmentOne_.class, R.id.open_lock);
            app.waitFor(() -> ControlRun.dialogShows(manage.getString(R.string.obd_mode_isrun_noaction)));
            run.tapInDialog(manage.getString(R.string.i_known));
            assertTrue(car.locked);
            manage.findViewById(R.id.tv_obd_close).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
            app.waitFor(() -> !car.obdOn && "维修开关已关闭".equals(AppRun.toast()));
            // The host put to sleep over Bluetooth wakes from the debug tools
            manage.findViewById(R.id.tv_device_close).performClick();
            run.tapInDialog("强制关闭");
            app.waitFor(() -> car.asleep);
            tool(tools, 5);
            run.tapInDialog("立即唤醒");
            app.waitFor(() -> !car.asleep && "主机已唤醒".equals(AppRun.toast()));

            // A local firmware file, named as the tools expect, goes to the car
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
            byte[] image = new byte[1300];
            new Random(29).nextBytes(image);
            File dir = new File(Constant.UPDATE_FILE);
            dir.mkdirs();
            Files.write(new File(dir, "JX_100523_M3_T_825111090_" + CodeUtils.encodeHexStr(MD5Util.md5(image)) + "_1300_20261212.bin").toPath(), image);
            tool(tools, 4);
            run.tapInDialog("本地文件");
            pick(app, ShadowDialog.getLatestDialog(), 0);
            flashed(app, car, () -> image);
            // A server file; the one too short to be an image is refused
            tool(tools, 4);
            run.tapInDialog("服务器文件");
            app.waitFor(() -> withTitle("指定升级(服务器文件)"));
            Dialog files = ShadowDialog.getLatestDialog();
            pick(app, files, 1);
            run.tapInDialog("通过蓝牙升级");
            app.waitFor(() -> "升级文件错误".equals(AppRun.toast()));
            pick(app, files, 0);
            run.tapInDialog("通过蓝牙升级");
            // the server file is read once the update is done: it is downloaded in the background
            flashed(app, car, () -> Files.readAllBytes(new File(dir, "JX_100523_M3_T_825111091.bin").toPath()));
            // The host update checks the server's newest firmware and sends it to the car
            tool(tools, 3);
            MainframeUpgradeActivity upgrade = app.next(tools, MainframeUpgradeActivity.class);
            TextView verdict = upgrade.findViewById(R.id.upgrade_tv_test);
            app.waitFor(() -> "发现新版本,建议立即升级".equals(verdict.getText().toString()));
            car.firmwareChecked = false; // set again by the car's check of this image
            upgrade.findViewById(R.id.ble_upgrade).performClick();
            app.waitFor(() -> car.firmwareChecked && "升级完成,请等待设备重启".equals(verdict.getText().toString()));
            assertArrayEquals(Files.readAllBytes(new File(dir, "jx_v2.bin").toPath()), car.firmware.toByteArray());

            // The host moves to the second-generation server: the cloud step, then the car is
            // linked over Bluetooth with the returned key and given the new server's address
            run.fragment(CarMoreControlFragment_.class).getView().findViewById(R.id.btn_carTransfer).performClick();
            run.tapInDialog("确定");
            CarTransferActivity transfer = app.next(run.main, CarTransferActivity.class);
            transfer.findViewById(R.id.btn_transfer_current).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText("12345678");
            run.confirm();
            MainframeTransferActivity migration = app.next(transfer, MainframeTransferActivity.class);
            TextView steps = migration.findViewById(R.id.upgrade_dec);
            app.waitFor(() -> steps.getText().toString().endsWith("主机升级完毕,请稍后尝试使用二代APP连接车辆"));
            assertTrue(steps.getText().toString().contains("主机程序版本校验通过\n正在通过蓝牙连接车辆...\n成功通过蓝牙连接车辆"));
            assertEquals("\"ddns.server.example\",8060\n", car.ddns);
        }
    }

    /** Taps the "more" page's Bluetooth-service check and reads its answer. */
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

    /** A row of a list, laid out. */
    private static View row(RecyclerView list, int row) {
        list.scrollToPosition(row);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Picks a file in an update-file dialog and starts the update. */
    private static void pick(AppRun app, Dialog files, int row) throws Exception {
        ListView list = files.findViewById(R.id.lv_update);
        app.waitFor(() -> list.getAdapter().getCount() > row);
        shadowOf(list).performItemClick(row);
        Thread.sleep(1100); // the button takes one tap a second
        files.findViewById(R.id.btn_negative).performClick();
        app.waitFor(() -> true);
    }

    /** Waits until the progress dialog says the update is done; the car holds the image, checked. */
    private static void flashed(AppRun app, Car car, Callable<byte[]> image) throws Exception {
        app.waitFor(() -> withTitle("升级进度"));
        Dialog progress = ShadowDialog.getLatestDialog();
        Button button = progress.findViewById(R.id.btn_negative);
        app.waitFor(() -> "升级完成".equals(button.getText().toString()));
        assertEquals("升级进度:100%", ((TextView) progress.findViewById(R.id.update_tv)).getText().toString());
        assertArrayEquals(image.call(), car.firmware.toByteArray());
        assertTrue(car.firmwareChecked);
        button.performClick();
    }

    private static boolean withTitle(String title) {
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        return t != null && title.equals(t.getText().toString());
    }

    /** Taps a row of the debug tools' list. */
    private static void tool(GebugToolsActivity tools, int row) {
        row(tools.findViewById(R.id.tools_list), row).findViewById(R.id.debug_tools_item).performClick();
    }
}
