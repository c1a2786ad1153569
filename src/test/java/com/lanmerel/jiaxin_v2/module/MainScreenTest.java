package com.lanmerel.jiaxin_v2.module;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.JXViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: a user with no car is offered to add one; the status icons tell the server and car state; the tabs switch pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void aUserWithNoCarIsOfferedToAddOneTheStatusIconsTellTheirStateAndTheTabsSwitchPages() throws Exception {
        // Closing the run at the end of the block tears down the app between tests.
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000016", "12345678");
            // the car poll finds that the new user has no car and offers to add one
            String noCar = main.getString(R.string.no_control_of_car_hint);
            // The car poll runs asynchronously, so this waits until the dialog with the exact hint
            // text is showing.
            app.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && d.findViewById(R.id.tv_msg) != null && noCar.equals(((TextView) d.findViewById(R.id.tv_msg)).getText().toString())));
            // back on the main screen later (it resumes), the server icon follows the network
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // The pause before the resume makes this a real return to the foreground. The server
            // icon takes its state on resume.
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnResume(main);

            main.findViewById(R.id.iv_server).performClick();
            assertEquals(main.getString(R.string.connect_server_success), ShadowToast.getTextOfLatestToast());
            main.findViewById(R.id.iv_car_link).performClick();
            // The new user has no car, so the car link icon reports it offline.
            assertEquals(main.getString(R.string.car_offline), ShadowToast.getTextOfLatestToast());

            JXViewPager pager = main.findViewById(R.id.vp_pager);
            // two pages, two tabs: the home tab has no page and is not shown
            assertEquals(View.GONE, main.findViewById(R.id.tab_home_page).getVisibility());
            main.findViewById(R.id.tab_myself).performClick();
            // Page indices are: my page 1, car control page 0.
            assertEquals(1, pager.getCurrentItem());
            main.findViewById(R.id.tab_car_control).performClick();
            assertEquals(0, pager.getCurrentItem());
        }
    }
}
