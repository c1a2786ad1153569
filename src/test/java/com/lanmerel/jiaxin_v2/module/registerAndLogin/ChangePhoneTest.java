/*
 * Walks from the account screen through login problem, the security check, password verification
 * and SMS verification of a new phone. It then logs in with the new phone on the same account
 * screen. That screen stays alive under the whole flow, which lets the final login reuse its
 * fields. The SMS code is read from the test server by phone number once the request has been
 * handled.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestruePasswordVerifyActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureResetActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginProblemActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.UserSecurityStateActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.VerifyNewPhoneNumberActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the bound phone: prove the account with its login password, verify the new phone by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @Test
    public void theLoginPasswordThenTheNewPhonesCodeRebindTheAccountToTheNewPhone() throws Exception {
        try (AppRun app = AppRun.start()) {
            LoginForAccountPasswordActivity_ account = app.accountScreen();
            account.findViewById(R.id.login_problem).performClick();
            LoginProblemActivity_ problem = app.next(account, LoginProblemActivity_.class);
            problem.findViewById(R.id.chance_phone).performClick();
            UserSecurityStateActivity_ check = app.next(problem, UserSecurityStateActivity_.class);
            ((EditText) check.findViewById(R.id.edt_phone)).setText("13900000020");
            check.findViewById(R.id.bt_enter).performClick();
            app.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
            GestureResetActivity_ reset = app.next(check, GestureResetActivity_.class);
            // On the change-phone path the password check is offered. ForgotPasswordSmsTest
            // asserts that the forgot-password path hides it.
            assertEquals(View.VISIBLE, reset.findViewById(R.id.tv_password_verify).getVisibility());

            reset.findViewById(R.id.tv_password_verify).performClick();
            GestruePasswordVerifyActivity_ verify = app.next(reset, GestruePasswordVerifyActivity_.class);
            ((EditText) verify.findViewById(R.id.et_password_verify)).setText("12345678");
            verify.findViewById(R.id.bt_verify).performClick();
            // The server answers the password check, so the test polls until the next screen has
            // been started.
            app.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

            VerifyNewPhoneNumberActivity_ phone = app.next(verify, VerifyNewPhoneNumberActivity_.class);
            ((EditText) phone.findViewById(R.id.edt_phone)).setText("13900000099");
            phone.findViewById(R.id.bt_get_captcha).performClick();
            // lastCode stays null until the server has handled the captcha request, so the code is
            // read only after this wait.
            app.waitFor(() -> app.server.lastCode("13900000099") != null);
            ((EditText) phone.findViewById(R.id.edt_captcha)).setText(app.server.lastCode("13900000099"));
            phone.findViewById(R.id.bt_enter).performClick();
            app.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
            assertEquals(phone.getString(R.string.validation_success), AppRun.toast());
            app.next(phone, JXMainTabActivity_.class);

            ((EditText) account.findViewById(R.id.et_account)).setText("13900000099");
            ((EditText) account.findViewById(R.id.et_password)).setText("12345678");
            // Logging in with the new phone and the unchanged password shows that the account now
            // answers to the new number.
            account.findViewById(R.id.btn_entry).performClick();
            app.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
            app.next(account, JXMainTabActivity_.class);
        }
    }
}
