/*
 * Checks the car-track calendar for a seeded controller: it opens the map via MapScreens, opens
 * the calendar, and finds marked day cells with a recursive view search. It then simulates leaving
 * and returning to the calendar to check its months are rebuilt without duplicates, and taps a
 * marked day to open the track map. The map's zoom and centre are read only after the map has
 * reached its final zoom, because the centre is set asynchronously.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.framework.util.Utils;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.PathCalendarActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calendar marks the days the car drove; tapping one draws that day's track from its first point. */
@RunWith(RobolectricTestRunner.class)
public class CarTrackTest {

    @Test
    public void tappedTrackDayShowsTheWholeDaysRoute() throws Exception {
        try (AppRun app = AppRun.start()) {
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000055");
            map.getView().findViewById(R.id.btn_show_calendar).performClick();
            PathCalendarActivity_ calendar = app.next(map.getActivity(), PathCalendarActivity_.class);
            ViewGroup days = calendar.findViewById(R.id.layout_calendar);
            // the controller drove on 1 and 2 December (seed): only those days are marked
            app.waitFor(() -> trackDay(days, "1") != null);
            // Day 3 has no track, so no selected cell shows it.
            assertEquals(null, trackDay(days, "3"));
            // back on the calendar the months are drawn anew, each still once
            int months = days.getChildCount();
            // The first month view is kept by reference so a redraw can be detected by identity
            // rather than by content.
            View first = days.getChildAt(0);
            Instrumentation back = InstrumentationRegistry.getInstrumentation();
            back.callActivityOnPause(calendar);
            back.callActivityOnResume(calendar);
            // Until the first child is a new object the old months are still shown; comparing the
            // count afterwards shows the redraw replaced the months instead of adding more.
            app.waitFor(() -> days.getChildAt(0) != first);
            assertEquals(months, days.getChildCount());
            trackDay(days, "1").performClick();
            ShowMapActivity_ track = app.next(map.getActivity(), ShowMapActivity_.class);
            assertEquals("00:00 至 24:00", ((TextView) track.findViewById(R.id.txt_duration_time)).getText().toString());
            MapView mapView = track.findViewById(R.id.bmapView);
            // The seed point is converted with the same utility the app uses, so expected and
            // shown coordinates are in the same system.
            LatLng start = Utils.converLatLngBd0911(new LatLng(23.1376, 113.3245));
            // The centre is read only once zoom reaches 19, which is the sign the track has been
            // framed.
            app.waitFor(() -> mapView.getMap().getMapStatus().zoom == 19f);
            MapStatus status = mapView.getMap().getMapStatus();
            assertEquals(start.latitude, status.target.latitude, 1e-6);
            assertEquals(start.longitude, status.target.longitude, 1e-6);
        }
    }

    /** The marked (selected) day cell showing the given day number, or null. */
    private static View trackDay(View root, String day) {
        // A cell counts only if it is a TextView that is both selected and showing exactly the
        // given day number.
        if (root instanceof TextView && root.isSelected() && day.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The search is depth-first in child order and returns the first match, so with duplicate
        // cells the earliest one wins.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = trackDay(((android.view.ViewGroup) root).getChildAt(i), day);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
