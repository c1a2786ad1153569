package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;
import com.lanmerel.jiaxin_v2.view.JXLoadDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone button locates the phone through the system's location service. A car with no
 * GPS point yet leaves the map to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLocationTest {

    @Test
    public void phoneButtonShowsThePhoneAndKeepsItsCity() throws Exception {
        try (AppRun app = AppRun.start()) {
            // For a car whose controller has no GPS point yet: once the pager settles on the map
            // page (as time passes), the page asks for the car's position under a loading dialog;
            // the answer has no point, the loading closes and the map is left to the phone
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000052", "JX100003");
            // The pager belongs to the car tab, which is the map fragment's parent.
            ViewPager pager = map.getParentFragment().getView().findViewById(R.id.vp_car);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            pager.computeScroll(); // as its frames draw it, the pager's scroll ends on the map page
            // Called twice, as two drawn frames would call it.
            pager.computeScroll();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(LocateMapViewFragment.is_first_enter);
            Dialog loading = null;
            // The last loading dialog found wins. If none is found, entry is null and the wait
            // below throws.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(R.id.tv_msg);
                if (d instanceof JXLoadDialog && map.getString(R.string.is_loading_data).equals(text.getText().toString())) {
                    loading = d;
                }
            }
            Dialog entry = loading;
            app.waitFor(() -> !entry.isShowing());
            // Granted before the tap, so the phone button can ask for the phone's position.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            map.getView().findViewById(R.id.btn_user_location1).performClick();
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(31.2401);
            here.setLongitude(121.4901);
            // The fix is timed now so it counts as a current position.
            here.setTime(System.currentTimeMillis());
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).simulateLocation(here);
            // The city is waited for because it is worked out from the fix after it arrives.
            app.waitFor(() -> "上海市".equals(SharedPref.getLocationCity()));
            // The latitude is stored as a float, hence the 1e-5 tolerance.
            assertEquals(31.2401, SharedPref.getLocationLat(), 1e-5);
        }
    }
}
