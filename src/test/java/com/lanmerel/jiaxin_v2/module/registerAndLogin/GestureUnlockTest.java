/*
 * Drives the gesture check that guards a restart, under Robolectric. It logs in an account that
 * has a gesture stored, builds the launcher activity and follows the started activities to the
 * gesture screen. It then draws a wrong pattern the constant's count of times and checks the
 * lockout tip. A correct pattern is drawn during the wait and must be ignored. After the main
 * looper's clock moves on 60 seconds, the same pattern must finish the screen with RESULT_OK.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXMainActivity_;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.OldCustmerEnterGestureLock_;
import com.lanmerel.jiaxin_v2.view.MyLockView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Open the app again while logged in with a gesture set: the gesture lock asks for it first. */
@RunWith(RobolectricTestRunner.class)
public class GestureUnlockTest {

    @Test
    public void wrongPatternsAreRefusedTheFifthLocksForAMinuteThenTheStoredOneUnlocks() throws Exception {
        try (AppRun app = AppRun.start()) {
            app.login("13900000020", "12345678");
            JXMainActivity_ launcher = Robolectric.buildActivity(JXMainActivity_.class).setup().get();
            // The launcher starts its next activity later, so the test polls until one is queued
            // before app.next takes it.
            app.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            JXMainTabActivity_ main = app.next(launcher, JXMainTabActivity_.class);
            OldCustmerEnterGestureLock_ screen = app.next(main, OldCustmerEnterGestureLock_.class);
            MyLockView lock = screen.findViewById(R.id.old_custmer_enter_gesture);

            TextView tips = screen.findViewById(R.id.tv_tips);
            for (int i = 0; i < Constant.WAIT_GESTURE_PASSWORD_COUNT; i++) {
                if (i > 0) {
                    app.waitFor(lock::isEnAbled); // the drawn pattern clears after a second
                }
                AppRun.draw(lock, 0, 1, 2, 3);
                // The tip is checked only after the first wrong pattern; after the last one it
                // must show the wait message checked below instead.
                if (i == 0) {
                    assertEquals(Constant.gesture_errortip, tips.getText().toString());
                }
            }
            // the fifth wrong pattern: a minute's wait, in which the lock takes no pattern
            assertEquals(String.format(screen.getString(R.string.wait_gesture_password_lock), 60), tips.getText().toString());
            AppRun.draw(lock, 0, 1, 2, 5, 8);
            // A still-running screen shows the correct pattern was refused during the wait.
            assertFalse(screen.isFinishing());
            // idleFor advances the paused main looper's clock by 60 seconds and runs every task
            // posted for that span, so the countdown ends and the tip returns to the default
            // prompt.
            shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
            assertEquals(Constant.register_top_tip_one, tips.getText().toString());

            AppRun.draw(lock, 0, 1, 2, 5, 8);
            // The same pattern, drawn once the wait is over, must finish the screen and hand back
            // RESULT_OK to whatever started it.
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }
}
