/*
 * Tests the account-password screen: the enter button is enabled only for a long enough password,
 * a wrong password is refused, and the right one is accepted. The refused attempt must start no
 * screen and leave the login flag false. The accepted one must start the main tabs with the login
 * marker set in the intent.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with an account and its password (an account the server holds, security set up). */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void enterNeedsASixCharacterPasswordAWrongOneIsRefusedTheRightOneOpensTheMainTabs() throws Exception {
        try (AppRun app = AppRun.start()) {
            LoginForAccountPasswordActivity_ screen = app.accountScreen();
            EditText account = screen.findViewById(R.id.et_account);
            EditText password = screen.findViewById(R.id.et_password);
            account.setText("13900000020");
            password.setText("12345");
            // A five-character password keeps the enter button disabled; the eight-character one
            // set below enables it.
            assertFalse(screen.findViewById(R.id.btn_entry).isEnabled());

            password.setText("12345670");
            assertTrue(screen.findViewById(R.id.btn_entry).isEnabled());
            screen.findViewById(R.id.btn_entry).performClick();
            // The refusal arrives as a toast after the server replies, so the test polls for it.
            app.waitFor(() -> "用户名或密码错误".equals(AppRun.toast()));
            assertNull(shadowOf(screen).peekNextStartedActivity());
            assertFalse(LoginDataCenter.getInstance().isLogin());

            password.setText("12345678");
            screen.findViewById(R.id.btn_entry).performClick();
            app.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(screen.getString(R.string.entering_main_tab), AppRun.toast());
            JXMainTabActivity_ main = app.next(screen, JXMainTabActivity_.class);
            assertTrue(LoginDataCenter.getInstance().isLogin());
            // one main tab screen, opened as a login (not also as a Back from this screen)
            assertTrue(main.getIntent().getBooleanExtra("isFromAccountPassword", false));
            // app.next has already taken the main tab start, so a null here means no second screen
            // was started after it.
            assertNull(shadowOf(screen).peekNextStartedActivity());
        }
    }
}
