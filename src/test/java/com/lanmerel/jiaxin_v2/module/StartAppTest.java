/*
 * Launches the entry activity with no stored session and reads the activity it starts. It builds
 * the start screen from that intent, checks that its two buttons fade in, and checks that the
 * start button opens account-password login.
 */
package com.lanmerel.jiaxin_v2.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanmerel.jiaxin_v2.AppHost;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.StartAppActivity_;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start the app with no stored session: the start screen, then the account-password login. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void withNoSessionTheStartScreenRevealsItsButtonsAndStartOpensLogin() {
        // Bound services are provided before the entry activity is built.
        AppHost.provideBoundServices();
        JXMainActivity_ main = Robolectric.buildActivity(JXMainActivity_.class).setup().get();
        // Running the posted startup work records the next activity to start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StartAppActivity_.class.getName(), next.getComponent().getClassName());

        // The start screen is built from the recorded intent, as Android would.
        StartAppActivity_ start = Robolectric.buildActivity(StartAppActivity_.class, next).setup().get();
        View startButton = start.findViewById(R.id.bt_start_index);
        View tryButton = start.findViewById(R.id.bt_test_index);
        // The buttons start fully transparent.
        assertEquals(0f, startButton.getAlpha(), 0f);
        // One second of looper time is enough for both buttons to reach full opacity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1f, startButton.getAlpha(), 0f);
        assertEquals(1f, tryButton.getAlpha(), 0f);

        startButton.performClick();
        assertEquals(LoginForAccountPasswordActivity_.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
