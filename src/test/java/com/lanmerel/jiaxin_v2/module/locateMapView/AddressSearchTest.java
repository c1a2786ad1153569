package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.AddrSearchDBHelp;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.SearchAddrResultActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMultiAddrActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A typed name gives suggestions; a picked one opens on the map and is kept in the search
 * history; a keyword lists the places found near the map's position. The history's clear button
 * empties the list and the stored history.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    /**
     * The search screen stays open throughout. The history, clear and keyword steps all reuse it
     * and its list.
     */
    @Test
    public void pickedSuggestionOpensOnMapAndStaysInHistoryUntilCleared() throws Exception {
        try (AppRun app = AppRun.start()) {
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000056");
            Activity main = map.getActivity();
            map.getView().findViewById(R.id.edit_search).performClick();
            SearchAddrResultActivity_ search = app.next(main, SearchAddrResultActivity_.class);
            ListView list = search.findViewById(R.id.listView_addr);
            ((EditText) search.findViewById(R.id.atx_search)).setText("广州塔");
            // one suggestion and the list's closing clear-history row
            app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals("广州塔", name(list, 0));
            // Row 0 is the suggestion. The row after it is the clear-history row.
            list.performItemClick(null, 0, 0);
            // The map screen is started from the main activity, so its intent is awaited there,
            // not on the search screen.
            app.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            ShowMapActivity_ place = app.next(main, ShowMapActivity_.class);
            assertEquals("广州塔", ((TextView) place.findViewById(R.id.txt_map_addrssname)).getText().toString());
            assertEquals("阅江西路222号", ((TextView) place.findViewById(R.id.txt_map_addrssinfo)).getText().toString());

            // back on the search screen the place heads the history
            Instrumentation back = InstrumentationRegistry.getInstrumentation();
            // Pause then resume stands in for coming back from the map, so the search screen loads
            // its history again.
            back.callActivityOnPause(search);
            back.callActivityOnResume(search);
            app.waitFor(() -> list.getAdapter().getCount() == 2);
            assertEquals("广州塔", name(list, 0));

            // The row view is built from the adapter, and its clear button is pressed there, not
            // on a child of the ListView.
            list.getAdapter().getView(1, null, list).findViewById(R.id.btn_clear_search_history).performClick();
            // Clearing also drops the clear-history row, so the count is 0, not 1.
            assertEquals(0, list.getAdapter().getCount());
            assertTrue(AddrSearchDBHelp.getInstance().getAddressList(0).isEmpty());

            // With a keyword near the car (the car button puts the map there): each of the
            // places found is a plain row, without the history list's clear button
            map.getView().findViewById(R.id.btn_car_location1).performClick();
            // The keyword search looks near the map's stored position, so the test waits until
            // that position has moved to the car before searching.
            app.waitFor(() -> SharedPref.getLocationLat() > 23);
            ((EditText) search.findViewById(R.id.atx_search)).setText("广州");
            search.findViewById(R.id.btn_search_key).performClick();
            app.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            ShowMultiAddrActivity_ multi = app.next(main, ShowMultiAddrActivity_.class);
            ListView rows = multi.findViewById(R.id.listView_multi_addr);
            app.waitFor(() -> rows.getAdapter().getCount() == 2);
            // Both places found are plain rows, and neither shows the clear button.
            for (int i = 0; i < 2; i++) {
                assertEquals(View.GONE, rows.getAdapter().getView(i, null, rows).findViewById(R.id.btn_clear_search_history).getVisibility());
            }
        }
    }

    /**
     * Name text of the given row, from a view the adapter builds afresh.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txt_addr_name)).getText().toString();
    }
}
