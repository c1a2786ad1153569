package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.framework.util.SharedPref;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarFragment;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.SearchAddrResultActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListMenuActivity_;

import java.util.List;

/** The way to the map in job tests: a registered user with car JX100001 picks it, then the car tab's map sub-tab. */
final class MapScreens {
    private MapScreens() {
    }

    /**
     * Uses controller JX100001.
     */
    static LocateMapViewFragment openMap(AppRun app, String phone) throws Exception {
        return openMap(app, phone, "JX100001");
    }

    /** As above, with the controller (a device of the server's seed) the car is added with. */
    static LocateMapViewFragment openMap(AppRun app, String phone, String deviceNo) throws Exception {
        JXMainTabActivity_ main = app.register(phone, "12345678");
        // The plate is 粤A plus the phone's digits from index 6. For example, 13800000051 gives
        // 粤A00051. A phone shorter than 7 characters throws.
        app.addCar(deviceNo, "粤A" + phone.substring(6));
        main.findViewById(R.id.tv_title).performClick();
        CarListMenuActivity_ menu = app.next(main, CarListMenuActivity_.class);
        ListView list = ((PullToRefreshListView) menu.findViewById(R.id.list_view_car)).getRefreshableView();
        // Position 1, because position 0 is the pull-to-refresh header.
        list.performItemClick(null, 1, 0);
        // A positive id means a car has been picked.
        app.waitFor(() -> SharedPref.getShareSelectDeviceId() > 0);
        // the car list closes and the main screen comes back: its pages resume and ask about the car
        menu.finish();
        Instrumentation back = InstrumentationRegistry.getInstrumentation();
        back.callActivityOnPause(main);
        back.callActivityOnResume(main);
        // The owner flag is set once the resumed pages have heard back about the car.
        app.waitFor(SharedPref::getIsOwner);
        CarFragment car = find(main.getSupportFragmentManager().getFragments(), CarFragment.class);
        // The map is a child of the car tab, shown under its rb_maintenance sub-tab.
        car.getView().findViewById(R.id.rb_maintenance).performClick();
        // Returns null if the sub-tab has not added the map fragment.
        return find(car.getChildFragmentManager().getFragments(), LocateMapViewFragment.class);
    }

    /** The map page of a place found as a person finds it: search, the suggestion 广州塔, its map. */
    static ShowMapActivity_ openPlace(AppRun app, LocateMapViewFragment map) throws Exception {
        Activity main = map.getActivity();
        map.getView().findViewById(R.id.edit_search).performClick();
        SearchAddrResultActivity_ search = app.next(main, SearchAddrResultActivity_.class);
        ListView list = search.findViewById(R.id.listView_addr);
        ((EditText) search.findViewById(R.id.atx_search)).setText("广州塔");
        // Two rows: the suggestion and the clear-history row.
        app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        app.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return app.next(main, ShowMapActivity_.class);
    }

    /** Taps the view showing the given text inside {@code root} (a dialog's button, a list row). */
    static boolean tap(View root, String text) {
        // Depth-first; the first view with the text is clicked. Its performClick result is
        // returned, and a false result lets the search go on to later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First fragment of the type in list order, or null.
     */
    static <T> T find(List<?> fragments, Class<T> type) {
        for (Object f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
