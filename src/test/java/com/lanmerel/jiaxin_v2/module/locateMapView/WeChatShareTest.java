/*
 * Opens a found place on the map, taps share and then the WeChat button in the popup. It then
 * unwraps the chooser intent to check the subject and the text handed to the share sheet.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a found place to a WeChat friend hands its title and map link to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void sharedPlaceCarriesItsMapLink() throws Exception {
        try (AppRun app = AppRun.start()) {
            ShowMapActivity_ place = MapScreens.openPlace(app, MapScreens.openMap(app, "13800000059"));
            place.findViewById(R.id.layout_share).performClick();
            // The popup is not reachable through the activity, so the latest one is taken from the
            // application's shadow.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.btn_share_wechat).performClick();
            assertFalse(popup.isShowing());
            // The app starts a chooser, and the actual share intent travels inside it as
            // EXTRA_INTENT.
            Intent chooser = shadowOf(place).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("广州塔", share.getStringExtra(Intent.EXTRA_SUBJECT));
            // The text is the address, a newline, then a map link whose query carries longitude,
            // latitude, place name and address.
            assertEquals("阅江西路222号\nhttp://maps.example/baidu/map/position.get?lng=113.3245&lat=23.1066"
                    + "&destianation=广州塔&detailedaddress=阅江西路222号", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
