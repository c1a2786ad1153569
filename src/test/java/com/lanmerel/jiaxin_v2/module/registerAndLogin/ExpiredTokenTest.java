/*
 * Logs in, then simulates a restart by clearing the login flag and saving a token the server is
 * expected to refuse, then starts the launcher. The launcher must still open the main tabs. At the
 * same time the token, the saved user id and the login flag must be cleared, and the local user
 * record must change state.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainActivity_;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start the app again with a saved token the server no longer takes: the session is dropped. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredTokenTest {

    @Test
    public void aRefusedTokenLogsTheUserOutAndStillOpensTheMainTabs() throws Exception {
        try (AppRun app = AppRun.start()) {
            app.login("13900000020", "12345678");
            // The user id is kept here because it reads 0 once the session has been dropped.
            long userId = SharedPref.getUserId();
            // a new process, whose stored token the server has since replaced
            LoginDataCenter.getInstance().setIsLogin(false);
            // Only the in-memory login flag and the token are changed. The user id and the local
            // user record stay as the login left them.
            SharedPref.setToken("0123456789abcdef");

            JXMainActivity_ launcher = Robolectric.buildActivity(JXMainActivity_.class).setup().get();
            app.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            app.next(launcher, JXMainTabActivity_.class);
            app.waitFor(() -> SharedPref.getToken().isEmpty());
            assertFalse(LoginDataCenter.getInstance().isLogin());
            assertEquals(0, SharedPref.getUserId());
            // The local record is found by the id kept before the session was dropped, and it must
            // hold state 201.
            assertEquals(201, (int) UserDBHelp.getInstance().getUser(userId).getState());
        }
    }
}
