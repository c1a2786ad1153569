package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.JxBDNaviActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone navigation from a found place opens the navigator with that place as the destination. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void phoneNavigationLeadsToThePlace() throws Exception {
        try (AppRun app = AppRun.start()) {
            // Goes through the same search a person uses, so the destination comes from the picked
            // suggestion.
            ShowMapActivity_ place = MapScreens.openPlace(app, MapScreens.openMap(app, "13800000057"));
            place.findViewById(R.id.btn_mobile_navigation).performClick();
            // The destination is shown as latitude,longitude, exactly as the place list gives
            // them, without the conversion applied to car points.
            JxBDNaviActivity navigator = app.next(place, JxBDNaviActivity.class);
            // the place list puts 广州塔 at 23.1066 N, 113.3245 E
            assertEquals("23.1066,113.3245", ((TextView) navigator.findViewById(R.id.tv_navi_dest)).getText().toString());
        }
    }
}
