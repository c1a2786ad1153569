/*
 * Walks the set-password screen that is reached from the first-login chooser after agreeing to the
 * terms. The save button is disabled with only the first field filled and enabled once both fields
 * hold text. Each rule broken on save is read back from the latest toast through AppRun.toast.
 * Five digits, nine digits and a mix of letters and digits each get the length message, and a
 * mismatched repeat gets the consistency message. A matching eight-digit pair then finishes the
 * screen with the success toast.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginIndexActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Set a login password (from the first-login chooser): the rules checked before anything is sent, then the password is set. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    @Test
    public void saveNeedsBothFieldsSixToEightDigitsAndTheSameRepeatThenSetsThePassword() throws Exception {
        try (AppRun app = AppRun.start()) {
            LoginIndexActivity_ index = (LoginIndexActivity_) app.login("13900000010", "12345678");
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_agreen).performClick();
            index.findViewById(R.id.login_index_password_register).performClick();
            PasswordRegisterActivity_ screen = app.next(index, PasswordRegisterActivity_.class);
            EditText first = screen.findViewById(R.id.et_login_password_first);
            EditText again = screen.findViewById(R.id.et_login_password_again);

            first.setText("12345");
            // With only the first field filled the button stays disabled; filling the repeat
            // enables it even though five digits are too short, because length is checked on
            // click.
            assertFalse(screen.findViewById(R.id.btn_password_save).isEnabled());
            again.setText("12345");
            assertTrue(screen.findViewById(R.id.btn_password_save).isEnabled());
            screen.findViewById(R.id.btn_password_save).performClick();
            // "12345" has five digits, one short of the six the rule needs, so the click yields
            // the length message.
            assertEquals(screen.getString(R.string.passsword_length_not_stipulation), AppRun.toast());

            // the screens that ask for the login password take at most 8 digits
            for (String password : new String[]{"123456789", "abc12345"}) {
                first.setText(password);
                again.setText(password);
                // The toast record is cleared each round, so a toast left by the previous click
                // cannot satisfy the assertion.
                ShadowToast.reset();
                screen.findViewById(R.id.btn_password_save).performClick();
                // The password is the assertion's message, so a failure names the input;
                // "123456789" has nine digits and "abc12345" holds letters, and both must get the
                // same length message.
                assertEquals(password, screen.getString(R.string.passsword_length_not_stipulation), AppRun.toast());
            }

            first.setText("87654321");
            // The two entries differ only in the last digit, so length passes and only the repeat
            // check can fail.
            again.setText("87654320");
            screen.findViewById(R.id.btn_password_save).performClick();
            assertEquals(screen.getString(R.string.two_times_the_password_is_not_consistent), AppRun.toast());

            // a password that keeps the rules is set with the login's token
            again.setText("87654321");
            screen.findViewById(R.id.btn_password_save).performClick();
            // Setting the password is asynchronous, so the test polls until the screen finishes
            // and only then reads the success toast.
            app.waitFor(screen::isFinishing);
            assertEquals(screen.getString(R.string.change_password_success), AppRun.toast());
        }
    }
}
