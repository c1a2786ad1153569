/*
 * Goes from the account screen through login problem and the security check to SMS verification of
 * the account's bound phone. It then sets a new password and logs in with it on the original
 * account screen. The code is read from the test server by phone number after the request. Each
 * step the server answers is awaited by polling for the next started screen.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureResetActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginProblemActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.UserSecurityStateActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.VerifyPhoneNumberActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot the password: check the account, verify its phone by SMS, set a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordSmsTest {

    @Test
    public void theSmsCodeToTheBoundPhoneLetsANewPasswordBeSetThatThenLogsIn() throws Exception {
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
            // On the forgot-password path the password option is hidden. ChangePhoneTest asserts
            // that it is shown on the change-phone path.
            assertEquals(View.GONE, reset.findViewById(R.id.tv_password_verify).getVisibility());

            reset.findViewById(R.id.tv_phone_verify).performClick();
            VerifyPhoneNumberActivity_ verify = app.next(reset, VerifyPhoneNumberActivity_.class);
            EditText phone = verify.findViewById(R.id.edt_phone);
            // The verify screen opens with the phone from the security check already filled in, so
            // only the captcha has to be typed.
            assertEquals("13900000020", phone.getText().toString());
            verify.findViewById(R.id.bt_get_captcha).performClick();
            // lastCode stays null until the server records the code, so the captcha is read only
            // after this wait.
            app.waitFor(() -> app.server.lastCode("13900000020") != null);
            ((EditText) verify.findViewById(R.id.edt_captcha)).setText(app.server.lastCode("13900000020"));
            verify.findViewById(R.id.bt_enter).performClick();
            app.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

            PasswordRegisterActivity_ password = app.next(verify, PasswordRegisterActivity_.class);
            ((EditText) password.findViewById(R.id.et_login_password_first)).setText("87654321");
            ((EditText) password.findViewById(R.id.et_login_password_again)).setText("87654321");
            password.findViewById(R.id.btn_password_save).performClick();
            app.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
            // A successful save shows the change toast and also starts the main tabs.
            assertEquals(password.getString(R.string.change_password_success), AppRun.toast());
            app.next(password, JXMainTabActivity_.class);

            ((EditText) account.findViewById(R.id.et_account)).setText("13900000020");
            ((EditText) account.findViewById(R.id.et_password)).setText("87654321");
            // Logging in with the new password on the same account screen shows that the change
            // reached the server.
            account.findViewById(R.id.btn_entry).performClick();
            app.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
            app.next(account, JXMainTabActivity_.class);
        }
    }
}
