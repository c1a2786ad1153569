/*
 * Follows the forgot-password path to the gesture option and draws a pattern on the old-customer
 * lock view. It then sets a new login password using the token that the gesture step passes to the
 * password screen.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureResetActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginProblemActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.OldCustmerEnterGestureLock_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.UserSecurityStateActivity_;
import com.lanmerel.jiaxin_v2.view.MyLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot the password: prove the account with its gesture (checked by the server), set a new password. */
@RunWith(RobolectricTestRunner.class)
public class GestureRecoverTest {

    @Test
    public void theAccountsGestureOpensThePasswordScreenWithATokenThatSetsTheNewPassword() throws Exception {
        try (AppRun app = AppRun.start()) {
            LoginForAccountPasswordActivity_ account = app.accountScreen();
            account.findViewById(R.id.login_problem).performClick();
            LoginProblemActivity_ problem = app.next(account, LoginProblemActivity_.class);
            problem.findViewById(R.id.forget_password).performClick();
            UserSecurityStateActivity_ check = app.next(problem, UserSecurityStateActivity_.class);
            ((EditText) check.findViewById(R.id.edt_phone)).setText("13900000020");
            check.findViewById(R.id.bt_enter).performClick();
            app.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
            GestureResetActivity_ reset = app.next(check, GestureResetActivity_.class);

            // This option is on the same reset screen that ForgotPasswordSmsTest leaves through
            // its phone option.
            reset.findViewById(R.id.tv_gesture_password_verify).performClick();
            OldCustmerEnterGestureLock_ gesture = app.next(reset, OldCustmerEnterGestureLock_.class);
            // The dots 0, 1, 2, 5 and 8 must match the gesture the test server holds for this
            // account.
            AppRun.draw(gesture.findViewById(R.id.old_custmer_enter_gesture), 0, 1, 2, 5, 8);
            app.waitFor(() -> shadowOf(gesture).peekNextStartedActivity() != null);
            PasswordRegisterActivity_ password = app.next(gesture, PasswordRegisterActivity_.class);
            // getStringExtra returns null when the extra is absent, so a missing token fails here
            // with a NullPointerException, while an empty one fails the assertion.
            assertFalse(password.getIntent().getStringExtra("token").isEmpty());

            ((EditText) password.findViewById(R.id.et_login_password_first)).setText("87654321");
            ((EditText) password.findViewById(R.id.et_login_password_again)).setText("87654321");
            password.findViewById(R.id.btn_password_save).performClick();
            app.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
            // The save is confirmed by the change toast, which is checked once the server has
            // replied and the next screen has started.
            assertEquals(password.getString(R.string.change_password_success), AppRun.toast());
        }
    }
}
