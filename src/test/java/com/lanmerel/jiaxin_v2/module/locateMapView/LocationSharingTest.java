/*
 * Opens the map for a new owner, turns on location sharing, confirms the dialog, and waits until
 * the stored share flag reports the server accepted it.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertTrue;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The owner turns car-location sharing on after confirming, and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class LocationSharingTest {

    @Test
    public void ownerConfirmsAndSharingIsOn() throws Exception {
        try (AppRun app = AppRun.start()) {
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000054");
            map.getView().findViewById(R.id.car_local_on_off).performClick();
            // tap returns false if no view with that text is found, so a missing confirm button
            // fails here.
            assertTrue(MapScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            app.waitFor(SharedPref::getShareLocal);
        }
    }
}
