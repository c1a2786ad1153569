package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with a phone number and an SMS code: a new user sets a password and is logged in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {

    @Test
    public void newPhoneWithTheSmsCodeSetsAPasswordAndLandsOnTheMainTabs() throws Exception {
        try (AppRun app = AppRun.start()) {
            assertNotNull(app.register("13800000001", "abc123456"));
            assertTrue(LoginDataCenter.getInstance().isLogin());
        }
    }
}
