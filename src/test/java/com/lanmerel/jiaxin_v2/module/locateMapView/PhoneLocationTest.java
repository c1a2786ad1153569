package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B2: the phone button locates the phone through the system's location service. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLocationTest {

    @Test
    public void phoneButtonShowsThePhoneAndKeepsItsCity() throws Exception {
        try (AppRun app = AppRun.start()) {
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000052");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            map.getView().findViewById(R.id.btn_user_location1).performClick();
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(31.2401);
            here.setLongitude(121.4901);
            here.setTime(System.currentTimeMillis());
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).simulateLocation(here);
            app.waitFor(() -> "上海市".equals(SharedPref.getLocationCity()));
            assertEquals(31.2401, SharedPref.getLocationLat(), 1e-5);
        }
    }
}
