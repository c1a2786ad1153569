/*
 * Opens the car-control settings of a newly registered user and toggles the switch for using a
 * gesture on car commands. If the database has no gesture for the current user, turning the switch
 * on must show a dialog and leave the switch off, the SharedPref flag false and the command list
 * hidden. The test then stores a gesture through LoginDataCenter. With a gesture stored, the
 * switch stays on, the flag is saved, the command list shows, and the find-car switch saves its
 * own flag.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.framework.util.SharedPref;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ControlSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Car-control settings: gesture for car commands needs a stored gesture (without one the
 * set-gesture dialog opens and the switch goes back off); with one it shows the per-command list.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlSettingsTest {

    @Test
    public void gestureForCarCommandsNeedsAStoredGesture() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000026", "12345678");
            main.findViewById(R.id.tab_myself).performClick();
            UserCenterHomeTest.userCenter(main).findViewById(R.id.controlSettings).performClick();
            ControlSettingActivity settings = app.next(main, ControlSettingActivity.class);
            SwitchButton gesture = settings.findViewById(R.id.sb_car_gesture);
            View commands = settings.findViewById(R.id.ll_car_cmd_gesture);

            // registering draws a gesture only when the app asks for one (see AppRun.register)
            if (StringUtil.isEmpty(UserDBHelp.getInstance().getUserGesturePassword(SharedPref.getUserId()))) {
                // Turning the switch on in code has to reach the settings screen the way a tap
                // would, since the assertions below read what the screen did.
                gesture.setChecked(true);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                // The switch is back off, and the test itself did not turn it off.
                assertFalse(gesture.isChecked());
                assertFalse(SharedPref.getGestureCar());
                assertEquals(View.GONE, commands.getVisibility());
                // Stores AppRun.GESTURE as the user's gesture so the next attempt takes the
                // allowed path; when registering already stored a gesture, this block is skipped.
                LoginDataCenter.getInstance().setGestureLockPassword(AppRun.GESTURE, true);
            }
            // Both paths reach this point with a gesture stored, so the switch must now stay on.
            gesture.setChecked(true);
            assertTrue(SharedPref.getGestureCar());
            assertEquals(View.VISIBLE, commands.getVisibility());
            ((SwitchButton) settings.findViewById(R.id.sb_find_car)).setChecked(true);
            // The find-car switch saves its own SharedPref flag, apart from the general gesture
            // flag.
            assertTrue(SharedPref.getGestureFindCar());
        }
    }
}
