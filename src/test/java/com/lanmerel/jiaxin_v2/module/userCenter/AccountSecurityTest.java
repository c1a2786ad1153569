/*
 * Registers a new user, opens the user centre tab and then its account-security screen, and checks
 * two entries there. The password change screen gets the old password and two new ones that differ
 * in the last digit. Its toast is polled for, then compared with the consistency message. The
 * gesture change entry must then start the gesture setup activity directly.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.AccountSecurityActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.PasswordVerifyActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account security: the password change screen checks the new password twice; changing the gesture
 * right after registering opens the gesture screen at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Test
    public void passwordChangeChecksTheRepeatAndGestureChangeOpensTheGestureScreen() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000025", "12345678");
            main.findViewById(R.id.tab_myself).performClick();
            // UserCenterHomeTest.userCenter gives the user centre page inside the main activity,
            // where the account-security entry is.
            UserCenterHomeTest.userCenter(main).findViewById(R.id.accountSecurity).performClick();
            AccountSecurityActivity_ security = app.next(main, AccountSecurityActivity_.class);

            security.findViewById(R.id.tv_password_change).performClick();
            PasswordVerifyActivity_ change = app.next(security, PasswordVerifyActivity_.class);
            ((EditText) change.findViewById(R.id.et_old_password)).setText("12345678");
            ((EditText) change.findViewById(R.id.et_new_password)).setText("87654321");
            ((EditText) change.findViewById(R.id.et_new_password_again)).setText("87654320");
            // Earlier toasts are cleared so the poll below can only end on the toast from this
            // click.
            ShadowToast.reset();
            change.findViewById(R.id.btn_password_save).performClick();
            // The toast may appear after the click returns, so the test polls until one is
            // recorded.
            app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(change.getString(R.string.two_times_the_password_is_not_consistent), ShadowToast.getTextOfLatestToast());

            // the password was set after this login, so the app still counts it unset and asks for none
            security.findViewById(R.id.tv_gesture_change).performClick();
            // The next activity started from the security screen must be the gesture screen, with
            // no password check before it.
            app.next(security, GestureLockActivity_.class);
        }
    }
}
