package com.lanmerel.jiaxin_v2.module;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.JXViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen: the status icons tell the server and car state; the tabs switch pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theStatusIconsTellTheirStateAndTheTabsSwitchPages() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000016", "abc123456");
            // back on the main screen later (it resumes), the server icon follows the network
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnResume(main);

            main.findViewById(R.id.iv_server).performClick();
            assertEquals(main.getString(R.string.connect_server_success), ShadowToast.getTextOfLatestToast());
            main.findViewById(R.id.iv_car_link).performClick();
            assertEquals(main.getString(R.string.car_offline), ShadowToast.getTextOfLatestToast());

            JXViewPager pager = main.findViewById(R.id.vp_pager);
            main.findViewById(R.id.tab_myself).performClick();
            assertEquals(1, pager.getCurrentItem());
            main.findViewById(R.id.tab_car_control).performClick();
            assertEquals(0, pager.getCurrentItem());
        }
    }
}
