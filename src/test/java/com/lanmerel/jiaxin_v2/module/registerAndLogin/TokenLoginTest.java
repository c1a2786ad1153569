/*
 * Checks logging in again from a stored session. After a normal login, the token in SharedPref is
 * kept and the in-memory login flag is cleared. A new launcher activity is then built. When it
 * starts its next activity, that must be the main tabs with the needGesture extra set, the login
 * flag must be on again, and the token must be unchanged.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXMainActivity_;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start the app again with a saved session: the stored token logs in and the main tabs open. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {

    @Test
    public void theStoredTokenLogsInAgainAndTheMainTabsOpenAskingForTheGesture() throws Exception {
        try (AppRun app = AppRun.start()) {
            app.login("13900000020", "12345678");
            String token = SharedPref.getToken();
            // a new process: the session is only what SharedPref stored
            LoginDataCenter.getInstance().setIsLogin(false);

            // The launcher is built after the flag is cleared, so it sees a logged-out state that
            // still has a token stored.
            JXMainActivity_ launcher = Robolectric.buildActivity(JXMainActivity_.class).setup().get();
            app.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            JXMainTabActivity_ main = app.next(launcher, JXMainTabActivity_.class);
            // getBooleanExtra defaults to false here, so the assertion fails if the extra is
            // missing.
            assertTrue(main.getIntent().getBooleanExtra("needGesture", false));
            assertTrue(LoginDataCenter.getInstance().isLogin());
            // The token read before the restart must still be the stored one afterwards.
            assertEquals(token, SharedPref.getToken());
        }
    }
}
