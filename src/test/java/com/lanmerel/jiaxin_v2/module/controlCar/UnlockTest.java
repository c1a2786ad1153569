package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.CarStatusDBHelp;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarMessageActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarGestureView;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarPanelFragmentOne_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The picked car's status shows on the control page with the server and the car online;
 * unlock opens the lock there and in the local status, and the car's messages tell of it.
 * A command set to need the gesture runs once the user's gesture is drawn, and not while a
 * wrong one still shows.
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

            // With gestures on for locking (control settings), locking waits for the user's
            // gesture. A new user has one only when the app asked for it (see AppRun.register).
            if (StringUtil.isEmpty(UserDBHelp.getInstance().getUserGesturePassword(SharedPref.getUserId()))) {
                LoginDataCenter.getInstance().setGestureLockPassword(AppRun.GESTURE, true);
            }
            SharedPref.setGestureCar(true);
            SharedPref.setGestureDoorClose(true);
            run.fragment(ControlCarPanelFragmentOne_.class).getView().findViewById(R.id.close_lock).performClick();
            assertEquals("请验证手势密码,执行『关锁』", ((TextView) run.main.findViewById(R.id.tv_gesture_control_title)).getText().toString());
            // A pattern drawn while a wrong one still shows is ignored; once the pad has reset,
            // the user's gesture runs the command
            ControlCarGestureView pad = run.main.findViewById(R.id.cv_control_car_gesture);
            View panel = run.main.findViewById(R.id.rl_control_car_gesture);
            draw(pad, "036");
            draw(pad, AppRun.GESTURE);
            assertEquals(View.VISIBLE, panel.getVisibility());
            app.waitFor(() -> {
                draw(pad, AppRun.GESTURE);
                return panel.getVisibility() == View.GONE;
            });
            run.shows(R.id.tx_lock, "车锁已关");
        }
    }

    /** Draws a pattern (dot indices 0..8, row by row) on the control page's gesture pad, dot centre to dot centre. */
    private static void draw(ControlCarGestureView pad, String dots) {
        int w = pad.getWidth();
        pad.draw(new Canvas(Bitmap.createBitmap(w, Math.max(1, pad.getHeight()), Bitmap.Config.ARGB_8888))); // sets the dots up
        int r = w * 25 / 375, step = w * 35 / 375 + 2 * r;
        long t = SystemClock.uptimeMillis();
        for (int i = -1; i <= dots.length(); i++) {
            int d = dots.charAt(Math.max(0, Math.min(i, dots.length() - 1))) - '0';
            int action = i < 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, w * 82 / 375 + r + step * (d % 3), w * 15 / 375 + r + step * (d / 3), 0));
        }
    }
}
