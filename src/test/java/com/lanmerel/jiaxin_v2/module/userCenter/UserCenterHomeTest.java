/*
 * Provides userCenter() and text(), which the other user-centre tests reuse, plus one test. That
 * test registers a user, adds one car through AppRun and opens the myself tab. It checks the user
 * name, nickname, car count and version text, then checks that tapping my car starts
 * CarListActivity_.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user centre tab shows the logged-in user from the server and opens "my car". */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHomeTest {

    /** The user centre page of the main tabs. */
    static View userCenter(JXMainTabActivity_ main) {
        // Returns the view of the first UserCenterFragment among the fragments the support manager
        // currently holds. It throws AssertionError if the tab hasn't created one, and the view
        // can be null if the fragment has no view yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) return f.getView();
        }
        throw new AssertionError("no user centre");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMyselfTabShowsTheUserAndOpensMyCars() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000020", "12345678");
            app.addCar("JX100001", "粤A20000");
            main.findViewById(R.id.tab_myself).performClick();
            View page = userCenter(main);
            // The user name is awaited because it is filled in only after the tab opens; the other
            // fields are read after it.
            app.waitFor(() -> text(page, R.id.tvUserName).equals("13800000020"));
            assertEquals("13800000020", text(page, R.id.tvNickName));
            assertEquals("已拥有1辆车", text(page, R.id.tvCarNum));
            assertEquals("v2.0", text(page, R.id.versonName));

            page.findViewById(R.id.myCar).performClick();
            // Robolectric only records the started intent without launching it, so the test checks
            // the intent's target class.
            assertEquals(CarListActivity_.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
