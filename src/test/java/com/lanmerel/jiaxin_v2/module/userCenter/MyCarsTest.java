/*
 * Registers a new user, adds two cars, and waits until both are in the local car table for that
 * user and in the car list's adapter. The menu popup puts the list into delete mode, which shows
 * the complete bar. Deleting the first car must give the freeze-first toast. Deleting the second
 * must leave one row, holding the first plate, and one car in the database. Rows are built through
 * the adapter by the row helper, so no layout pass is needed.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;

import de.greenrobot.entity.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My cars: in delete mode an owned car with an active controller must be frozen first; a car with
 * no controller is deleted at once and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {

    @Test
    public void deleteRefusesAnActiveOwnedCarAndRemovesOneWithoutController() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000021", "12345678");
            app.addCar("JX100001", "粤A21001");
            app.addCar("", "粤A21002");
            // Adding cars completes later, so the test polls the database by the current user id
            // until two rows exist.
            app.waitFor(() -> CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId()).size() == 2);
            main.findViewById(R.id.tab_myself).performClick();
            UserCenterHomeTest.userCenter(main).findViewById(R.id.myCar).performClick();
            CarListActivity_ cars = app.next(main, CarListActivity_.class);
            ListView list = cars.findViewById(R.id.list_view_car);
            // The adapter may be missing or short while the list loads, so both cases are waited
            // out.
            app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

            cars.findViewById(R.id.pib_menu).performClick();
            // The menu opens a PopupWindow; the application's shadow keeps the latest one, and its
            // content view holds the delete item.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.ll_delete).performClick();
            assertEquals(View.VISIBLE, cars.findViewById(R.id.rl_complete).getVisibility());

            // Rows are found by plate, so the test does not depend on the order of the list.
            row(list, "粤A21001").findViewById(R.id.rl_delete).performClick();
            assertEquals(cars.getString(R.string.cannot_delete_device_please_freeze_first), ShadowToast.getTextOfLatestToast());

            row(list, "粤A21002").findViewById(R.id.rl_delete).performClick();
            // The deletion completes later, so the adapter count is polled until it drops from 2
            // to 1.
            app.waitFor(() -> list.getAdapter().getCount() == 1);
            assertEquals("粤A21001", ((Car) list.getAdapter().getItem(0)).getLicense());
            assertTrue(CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId()).size() == 1);
        }
    }

    /** The list row of the car with this plate, as the list's adapter makes it. */
    private static View row(ListView list, String license) {
        // getView with a null convertView builds a new row view bound to the item, carrying
        // whatever click handlers the adapter gives it.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The first car whose plate is equal wins.
            if (license.equals(((Car) adapter.getItem(i)).getLicense())) return adapter.getView(i, null, list);
        }
        // Failing here names the missing plate instead of failing later on a null row.
        throw new AssertionError("no row for " + license);
    }
}
