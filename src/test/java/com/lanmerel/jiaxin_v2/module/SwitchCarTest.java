/*
 * Registers a user, adds two cars, opens the car list from the main title, taps the second car,
 * and checks both the title and the stored selected-car id.
 */
package com.lanmerel.jiaxin_v2.module;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListMenuActivity_;

import de.greenrobot.entity.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Switch the current car: the slide-in car list, tap a car, the main title follows. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCarTest {

    @Test
    public void tappingACarInTheSlideInListMakesItTheCurrentCar() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000018", "12345678");
            app.addCar("JX100001", "粤A11111");
            app.addCar("JX100002", "粤A22222");

            main.findViewById(R.id.tv_title).performClick();
            // Tapping the title starts the car-list activity, which app.next builds.
            CarListMenuActivity_ menu = app.next(main, CarListMenuActivity_.class);
            ListView list = ((PullToRefreshListView) menu.findViewById(R.id.list_view_car)).getRefreshableView();
            // The row is looked up by license and type, because the list can hold items that are
            // not Car entries. row stays -1 if no match is found.
            int row = -1;
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof Car && "粤A22222".equals(((Car) item).getLicense())) row = i;
            }
            list.performItemClick(null, row, 0);
            // Idling lets the selection reach the main screen before the title is read.
            ShadowLooper.idleMainLooper();

            assertEquals("粤A22222", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
            // The selected car id is kept in shared preferences and resolved through the car
            // table.
            assertEquals("粤A22222", CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId()).getLicense());
        }
    }
}
