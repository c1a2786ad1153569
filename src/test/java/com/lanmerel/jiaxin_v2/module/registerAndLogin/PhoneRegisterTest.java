package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with a phone number and an SMS code: a new user sets a password and a gesture and is logged in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {

    @Test
    public void newPhoneWithTheSmsCodeSetsAPasswordAndAGestureAndLandsOnTheMainTabs() throws Exception {
        try (AppRun app = AppRun.start()) {
            // as on a slow phone, the background thread that stores the login is still busy when
            // the new user's next screen is chosen
            EventBus.getDefault().register(new BusyBackground());
            // The login flag is checked only after the delayed flow has finished.
            assertNotNull(app.register("13800000001", "12345678"));
            assertTrue(LoginDataCenter.getInstance().isLogin());
        }
    }

    /** Keeps EventBus's background thread busy for a second from the end of the password setup. */
    public static class BusyBackground {
        /**
         * EventBus picks this method by its name and calls it on its background thread; the sleep
         * only delays that thread.
         */
        public void onEventBackgroundThread(RpcNetEvent.LoginSetPasswordBackReturn evt) throws InterruptedException {
            Thread.sleep(1000);
        }
    }
}
