/*
 * Logs in an account that lands on the login index screen and accepts its agreement dialog. It
 * then binds an e-mail address using the code the test server records for that address. Success is
 * checked in three places: the toast, the gesture lock screen starting, and the address stored in
 * the local user table.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.EmailBindActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginIndexActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bind an e-mail address with the code sent to it, then on to the gesture. */
@RunWith(RobolectricTestRunner.class)
public class EmailBindTest {

    @Test
    public void theCodeSentToTheAddressBindsItAndTheGestureSetupOpens() throws Exception {
        try (AppRun app = AppRun.start()) {
            // For this account, login returns the login index screen, so the cast holds. The
            // agreement dialog is accepted before any of the screen's buttons are used.
            LoginIndexActivity_ index = (LoginIndexActivity_) app.login("13900000010", "12345678");
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_agreen).performClick();
            index.findViewById(R.id.login_index_email_bind).performClick();
            EmailBindActivity_ screen = app.next(index, EmailBindActivity_.class);

            // The send button stays disabled until an address is typed.
            assertFalse(screen.findViewById(R.id.btn_sendcaptcha).isEnabled());
            ((EditText) screen.findViewById(R.id.edt_email_adress)).setText("owner@example.com");
            assertTrue(screen.findViewById(R.id.btn_sendcaptcha).isEnabled());
            screen.findViewById(R.id.btn_sendcaptcha).performClick();
            app.waitFor(() -> app.server.lastCode("owner@example.com") != null);
            // After a send, the button turns disabled for the countdown. Waiting for that shows
            // the send was accepted.
            app.waitFor(() -> !screen.findViewById(R.id.btn_sendcaptcha).isEnabled()); // the 60 s countdown
            ((EditText) screen.findViewById(R.id.edt_captcha)).setText(app.server.lastCode("owner@example.com"));
            screen.findViewById(R.id.btn_regsave).performClick();

            app.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(screen.getString(R.string.validation_success), AppRun.toast());
            app.next(screen, GestureLockActivity_.class);
            // The local user row is looked up by the saved user id. Its e-mail is polled for
            // because it may be written after the next screen has already started.
            app.waitFor(() -> "owner@example.com".equals(UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getEmail()));
        }
    }
}
