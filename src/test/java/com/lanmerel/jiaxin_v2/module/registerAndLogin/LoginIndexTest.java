/*
 * Checks the first-login chooser for an account with no security set up. Logging in lands on the
 * index screen, whose terms dialog opens first and must be agreed to. After that, each of the
 * three setup entries is clicked and the activity it starts is read from the shadow's queue of
 * started activities. A second index activity, built from the same intent, then declines the
 * terms, which must finish it.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.EmailBindActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginIndexActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.QuesRegisterActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** First login of an account with no security set up: agree to the terms, then choose what to set up. */
@RunWith(RobolectricTestRunner.class)
public class LoginIndexTest {

    @Test
    public void agreeingLeadsToTheThreeSetupsDecliningClosesTheScreen() throws Exception {
        try (AppRun app = AppRun.start()) {
            // app.login returns the activity it lands on; the cast expects this account to land on
            // the index screen.
            LoginIndexActivity_ index = (LoginIndexActivity_) app.login("13900000010", "12345678");
            // The terms dialog opens when the screen is created, so the latest dialog is that one.
            Dialog terms = ShadowDialog.getLatestDialog();
            assertTrue(terms.isShowing());
            terms.findViewById(R.id.bt_agreen).performClick();
            assertFalse(terms.isShowing());
            assertFalse(index.isFinishing());

            index.findViewById(R.id.login_index_password_register).performClick();
            // getNextStartedActivity removes the intent it returns, so each assertion sees only
            // the start caused by the click just before it.
            assertEquals(PasswordRegisterActivity_.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
            index.findViewById(R.id.login_index_ques_reg).performClick();
            assertEquals(QuesRegisterActivity_.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
            index.findViewById(R.id.login_index_email_bind).performClick();
            assertEquals(EmailBindActivity_.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

            // A fresh activity from the same intent shows its own terms dialog, so the latest
            // dialog now belongs to it, and declining there must finish it.
            LoginIndexActivity_ again = Robolectric.buildActivity(LoginIndexActivity_.class, index.getIntent()).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_nagreen).performClick();
            assertTrue(again.isFinishing());
        }
    }
}
