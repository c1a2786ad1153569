/*
 * Opens the customer-service form from the login-problem screen and submits it twice: first with
 * only a question, then with a phone number and a description as well.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.ConnectServicesActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginProblemActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.SubmitSuccessActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contact customer service from the login-problem screen: a phone number is required. */
@RunWith(RobolectricTestRunner.class)
public class ConnectServicesTest {

    @Test
    public void withoutAPhoneNothingIsSentWithOneTheRequestIsSubmitted() throws Exception {
        try (AppRun app = AppRun.start()) {
            LoginForAccountPasswordActivity_ account = app.accountScreen();
            account.findViewById(R.id.login_problem).performClick();
            LoginProblemActivity_ problem = app.next(account, LoginProblemActivity_.class);
            problem.findViewById(R.id.connect_service).performClick();
            ConnectServicesActivity_ screen = app.next(problem, ConnectServicesActivity_.class);

            ((EditText) screen.findViewById(R.id.serices_questions)).setText("忘记了账号");
            screen.findViewById(R.id.commit).performClick();
            // The missing-phone toast is checked right after the click, with no wait, and no
            // screen has been started. So the refusal comes without any server round trip.
            assertEquals(screen.getString(R.string.please_entry_phone_number), AppRun.toast());
            assertNull(shadowOf(screen).peekNextStartedActivity());

            ((EditText) screen.findViewById(R.id.serices_phone)).setText("13900000030");
            ((EditText) screen.findViewById(R.id.serices_pdescription)).setText("换了手机");
            screen.findViewById(R.id.commit).performClick();
            // Once a phone number is given, the success screen starts only after the server
            // replies, so the test polls for it.
            app.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            app.next(screen, SubmitSuccessActivity_.class);
        }
    }
}
