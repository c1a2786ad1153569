/*
 * Logs a new user out through the system settings and checks what the main activity shows
 * afterwards. The settings screen finishes on exit. The main looper then runs for half a second,
 * and the test waits until a view is added to the user centre's fragment container. That view must
 * be shown and reach at least as low as the car-count text. The user name is hidden, the car count
 * is reset, the login flag is cleared, the token is empty, the title is reset and the pager is on
 * page 0. Both the my-car entry and the car page overlay's button must start the account-password
 * login screen.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static com.lanmerel.jiaxin_v2.module.userCenter.UserCenterHomeTest.text;
import static com.lanmerel.jiaxin_v2.module.userCenter.UserCenterHomeTest.userCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.NotLoginControlCarFragment_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SettingActivity;
import com.lanmerel.jiaxin_v2.view.JXViewPager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Log out from the system settings: the session is dropped and the user centre asks to log in.
 * The car page's "not logged in" overlay opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void exitInSystemSettingsLogsOutAndLoginGatedEntriesOpenTheLoginScreen() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000023", "12345678");
            main.findViewById(R.id.tab_myself).performClick();
            View page = userCenter(main);
            page.findViewById(R.id.systemSettings).performClick();
            SettingActivity settings = app.next(main, SettingActivity.class);
            settings.findViewById(R.id.tv_exit).performClick();
            assertTrue(settings.isFinishing());

            // Runs the tasks posted to the main looper within the next 500 ms, so work the logout
            // scheduled is done before the test polls.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // the user centre is covered by the "not logged in" overlay
            app.waitFor(() -> ((ViewGroup) page.findViewById(R.id.fragment_main)).getChildCount() > 0);
            // The overlay is the container's first child, the view the poll above waited for.
            View hint = ((ViewGroup) page.findViewById(R.id.fragment_main)).getChildAt(0);
            assertTrue(hint.isShown());
            // The overlay's height must be at least the bottom edge of the car-count text, so it
            // covers the page down to that text.
            assertTrue(hint.getHeight() >= page.findViewById(R.id.tvCarNum).getBottom());
            // underneath it, the old user's number and cars are gone
            assertFalse(page.findViewById(R.id.tvUserName).isShown());
            // text reads a TextView's string through UserCenterHomeTest's helper.
            assertEquals(main.getString(R.string.no_car_now), text(page, R.id.tvCarNum));
            assertFalse(LoginDataCenter.getInstance().isLogin());
            assertEquals("", SharedPref.getToken());
            assertEquals(main.getString(R.string.driving_life), text(main.getWindow().getDecorView(), R.id.tv_title));
            // Page 0 of the pager holds the car page that is looked up below.
            assertEquals(0, ((JXViewPager) main.findViewById(R.id.vp_pager)).getCurrentItem());

            page.findViewById(R.id.myCar).performClick();
            assertEquals(LoginForAccountPasswordActivity_.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // The car page is covered by its own "not logged in" overlay, whose button logs in
            Fragment car = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":0");
            // The car fragment is found by the tag format FragmentPagerAdapter uses,
            // "android:switcher:" plus the pager id and the position, and its child fragments are
            // searched for the overlay.
            View overlay = null;
            // If no overlay fragment is found, overlay stays null and the click below throws a
            // NullPointerException.
            for (Fragment f : car.getChildFragmentManager().getFragments()) {
                if (f instanceof NotLoginControlCarFragment_) {
                    overlay = f.getView();
                }
            }
            // The my-car intent was already taken off the queue, so this assertion sees only the
            // start from the overlay button.
            overlay.findViewById(R.id.login).performClick();
            assertEquals(LoginForAccountPasswordActivity_.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
