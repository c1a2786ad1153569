/*
 * Reaches the gesture lock screen through the e-mail binding flow, then feeds the lock view a
 * series of patterns. First comes one that is too short, then a first pattern followed by a
 * different repeat, and finally a matching pair. No screen may start until the pair matches, and
 * the saved gesture must be the SHA-256 of the drawn dots.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.framework.util.EncryUtil;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.EmailBindActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginIndexActivity_;
import com.lanmerel.jiaxin_v2.view.MyLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Set the gesture password: draw it twice; too short or a different repeat starts over. */
@RunWith(RobolectricTestRunner.class)
public class GestureSetTest {

    @Test
    public void aPatternDrawnTwiceIsSavedAndTheMainTabsOpen() throws Exception {
        try (AppRun app = AppRun.start()) {
            LoginIndexActivity_ index = (LoginIndexActivity_) app.login("13900000010", "12345678");
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_agreen).performClick();
            index.findViewById(R.id.login_index_email_bind).performClick();
            // The e-mail binding here only leads to the gesture screen; EmailBindTest checks its
            // details.
            EmailBindActivity_ email = app.next(index, EmailBindActivity_.class);
            ((EditText) email.findViewById(R.id.edt_email_adress)).setText("owner@example.com");
            email.findViewById(R.id.btn_sendcaptcha).performClick();
            app.waitFor(() -> app.server.lastCode("owner@example.com") != null);
            ((EditText) email.findViewById(R.id.edt_captcha)).setText(app.server.lastCode("owner@example.com"));
            email.findViewById(R.id.btn_regsave).performClick();
            app.waitFor(() -> shadowOf(email).peekNextStartedActivity() != null);
            GestureLockActivity_ screen = app.next(email, GestureLockActivity_.class);
            MyLockView lock = screen.findViewById(R.id.lv_lock);

            // after each pattern the view takes the next one once it has cleared it (3 s after a
            // refused one, 1 s after a first one)
            AppRun.draw(lock, 0, 1, 2); // three dots: too short
            // Each draw waits for isEnAbled, so the view is ready to take the next pattern.
            app.waitFor(lock::isEnAbled);
            AppRun.draw(lock, 0, 1, 2, 5);
            app.waitFor(lock::isEnAbled);
            // This five-dot pattern differs from the four dots drawn just before, so setup starts
            // over and the next draw counts as a first pattern again.
            AppRun.draw(lock, 0, 1, 2, 5, 8); // not the same
            app.waitFor(lock::isEnAbled);
            // None of the refused attempts has started a screen.
            assertNull(shadowOf(screen).peekNextStartedActivity());

            AppRun.draw(lock, 0, 1, 2, 5);
            app.waitFor(lock::isEnAbled);
            AppRun.draw(lock, 0, 1, 2, 5);
            // The second identical pattern completes setup, so the test waits for the started
            // screen rather than for isEnAbled.
            app.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(screen.getString(R.string.gesture_password_set_successfully), AppRun.toast());
            app.next(screen, JXMainTabActivity_.class);
            // The stored gesture is the SHA-256 of the dot indices written as digits in the order
            // drawn: dots 0, 1, 2, 5 give "0125".
            assertEquals(EncryUtil.SHA256("0125"), UserDBHelp.getInstance().getUserGesturePassword(SharedPref.getUserId()));
        }
    }
}
