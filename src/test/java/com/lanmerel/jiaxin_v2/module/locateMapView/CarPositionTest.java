package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.model.LatLng;
import com.framework.util.SharedPref;
import com.framework.util.Utils;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The car button on the map shows the car where the server's last GPS point puts it. */
@RunWith(RobolectricTestRunner.class)
public class CarPositionTest {

    @Test
    public void carButtonShowsTheControllersLastGpsPoint() throws Exception {
        try (AppRun app = AppRun.start()) {
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000051");
            map.getView().findViewById(R.id.btn_car_location1).performClick();
            // The stored position is the converted point, so the expected value goes through the
            // same Utils.converLatLngBd0911.
            LatLng car = Utils.converLatLngBd0911(new LatLng(23.1388, 113.3212));
            // the map centres on the car and keeps its position (stored as float)
            app.waitFor(() -> Math.abs(SharedPref.getLocationLat() - car.latitude) < 1e-5);
            // A float near 113 steps by about 7.6e-6, so 1e-5 is about the tightest tolerance that
            // still passes.
            assertEquals(car.longitude, SharedPref.getLocationLng(), 1e-5);
        }
    }
}
