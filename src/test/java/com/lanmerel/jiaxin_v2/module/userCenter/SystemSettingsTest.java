/*
 * Registers a user and opens system settings from the user centre. Tapping the orange-red style
 * must store style 3 in SharedPref and remove the tick drawable from the green-blue option.
 * Flipping the start-up gesture switch must store its new state. The main activity is then resumed
 * by hand, and its action bar background is expected to be the red title colour.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.framework.util.SharedPref;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System settings: the orange-red style turns the main bar red; the start-up gesture switch is saved. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {

    @Test
    public void theOrangeRedStyleIsTickedSavedAndRedOnTheMainBar() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000027", "12345678");
            main.findViewById(R.id.tab_myself).performClick();
            UserCenterHomeTest.userCenter(main).findViewById(R.id.systemSettings).performClick();
            SettingActivity settings = app.next(main, SettingActivity.class);

            TextView orange = settings.findViewById(R.id.tv_orange_red);
            orange.performClick();
            assertEquals(3, SharedPref.getInterfaceStyle());
            // Index 2 of getCompoundDrawables is the right-hand drawable (order: left, top, right,
            // bottom), where the tick sits.
            assertNull(((TextView) settings.findViewById(R.id.tv_green_blue)).getCompoundDrawables()[2]);
            SwitchButton startUp = settings.findViewById(R.id.gesture_start_up);
            // Flipping from the current state means the check holds whatever the default is.
            startUp.setChecked(!startUp.isChecked());
            assertEquals(startUp.isChecked(), SharedPref.getShareGestureLockStartUp());

            // callActivityOnResume runs main's onResume directly, which is where the bar is
            // expected to pick up the saved style.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            assertEquals(main.getResources().getColor(R.color.title_bg_red),
                    ((ColorDrawable) main.findViewById(R.id.rl_action_bar).getBackground()).getColor());
        }
    }
}
