package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.SendPhoneDBHelp;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.SendAddrToPhoneActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * B9: a found place is sent to a typed phone number, and the number joins the send history.
 * B12: clearing the history after confirming empties the list and the stored numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class SendToPhoneTest {

    @Test
    public void placeSentToANumberThatThenStaysInHistoryUntilCleared() throws Exception {
        try (AppRun app = AppRun.start()) {
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000058");
            Activity main = map.getActivity();
            ShowMapActivity_ place = MapScreens.openPlace(app, map);
            place.findViewById(R.id.layout_share).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_share_phone).performClick();
            SendAddrToPhoneActivity_ send = app.next(main, SendAddrToPhoneActivity_.class);
            ((EditText) send.findViewById(R.id.edt_search_phone)).setText("13912345678");
            send.findViewById(R.id.btn_share_send_phone).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.waitFor(() -> "发送成功！".equals(AppRun.toast()));
            ListView history = send.findViewById(R.id.listview_history_phone);
            app.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
            assertEquals("13912345678", SendPhoneDBHelp.getInstance().getContactPhoneList(0).get(0).getPhone());

            // B12
            send.findViewById(R.id.layout_clear_btn).performClick();
            assertTrue(MapScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空"));
            assertEquals(0, history.getAdapter().getCount());
            assertEquals(View.GONE, send.findViewById(R.id.layout_clear_btn).getVisibility());
            assertTrue(SendPhoneDBHelp.getInstance().getContactPhoneList(0).isEmpty());
        }
    }
}
