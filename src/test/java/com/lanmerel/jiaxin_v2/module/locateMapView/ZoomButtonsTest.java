/*
 * Taps the map's zoom-in button past the map's limit, then one zoom-out, and checks each button's
 * icon by the drawable resource it was created from.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Zooming in to the map's limit greys the zoom-in button; one step back out enables it again. */
@RunWith(RobolectricTestRunner.class)
public class ZoomButtonsTest {

    @Test
    public void zoomInButtonGreysAtTheLimitOnly() throws Exception {
        try (AppRun app = AppRun.start()) {
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000053");
            View screen = map.getView();
            ImageButton in = screen.findViewById(R.id.btn_zoom_in_map);
            // The next assertion holds only if these 25 taps reach the zoom limit.
            for (int i = 0; i < 25; i++) {
                in.performClick();
            }
            // getCreatedFromResId compares the resource id, since drawable objects cannot be
            // compared directly.
            assertEquals(R.drawable.btn_img_zoom_in_disabled, shadowOf(in.getDrawable()).getCreatedFromResId());
            screen.findViewById(R.id.btn_zoom_out_map).performClick();
            assertEquals(R.drawable.btn_img_zoom_in_map, shadowOf(in.getDrawable()).getCreatedFromResId());
            // The zoom-out button keeps its normal icon throughout.
            assertEquals(R.drawable.btn_img_zoom_out_map,
                    shadowOf(((ImageButton) screen.findViewById(R.id.btn_zoom_out_map)).getDrawable()).getCreatedFromResId());
        }
    }
}
