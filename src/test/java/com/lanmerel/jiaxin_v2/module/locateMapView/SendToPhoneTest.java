/*
 * Drives the map's share flow end to end: a place is opened and shared to a typed number and to a
 * filtered phone contact. After each send, the send screen's history list and the stored send
 * records are checked. A history row is then removed through the screen's context-menu handler, a
 * new number is sent, and the history is cleared through its confirmation dialog. Toasts are reset
 * before later sends so each wait sees only the newest success message.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.SendPhoneDBHelp;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.SendAddrContactActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.SendAddrToPhoneActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;

import de.greenrobot.entity.SendPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A found place is sent to a typed phone number, and the number joins the send history, marked
 * online while its user is. A place is sent to one of the phone's contacts.
 * Clearing the history after confirming empties the list and the stored numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class SendToPhoneTest {

    @Test
    public void placeSentToANumberThatThenStaysInHistoryUntilCleared() throws Exception {
        try (AppRun app = AppRun.start()) {
            // This number is the user's own, so its history row is later marked online.
            LocateMapViewFragment map = MapScreens.openMap(app, "13800000058");
            Activity main = map.getActivity();
            ShowMapActivity_ place = MapScreens.openPlace(app, map);
            place.findViewById(R.id.layout_share).performClick();
            // The share layout opens a popup whose phone button leads to the send screen.
            popup().findViewById(R.id.btn_share_phone).performClick();
            SendAddrToPhoneActivity_ send = app.next(main, SendAddrToPhoneActivity_.class);
            // the user's own number: its user is online
            ((EditText) send.findViewById(R.id.edt_search_phone)).setText("13800000058");
            // The send goes ahead once the alert's negative button is pressed on the next line.
            send.findViewById(R.id.btn_share_send_phone).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.waitFor(() -> "发送成功！".equals(AppRun.toast()));
            // The send screen stays open, and this list is read again after later sends.
            ListView history = send.findViewById(R.id.listview_history_phone);
            // the history marks the number online
            app.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1 && shadowOf(
                    ((ImageView) history.getAdapter().getView(0, null, history).findViewById(R.id.image_isonline)).getDrawable())
                    .getCreatedFromResId() == R.drawable.icon_share_to_blue);
            // The stored record matches the typed number, not just the list row.
            assertEquals("13800000058", SendPhoneDBHelp.getInstance().getContactPhoneList(0).get(0).getPhone());

            // The phone's contacts, found by a name's first letter; the picked one gets the place
            ShadowToast.reset();
            place.findViewById(R.id.layout_share).performClick();
            popup().findViewById(R.id.btn_share_contact).performClick();
            SendAddrContactActivity_ contacts = app.next(main, SendAddrContactActivity_.class);
            ListView people = contacts.findViewById(R.id.listview_contacts);
            // All three contacts show before filtering; typing 李 leaves only 李强's entry, which is
            // the row picked next.
            assertEquals(3, people.getAdapter().getCount());
            ((EditText) contacts.findViewById(R.id.edt_search_phone_key)).setText("李");
            assertEquals(1, people.getAdapter().getCount());
            shadowOf(people).performItemClick(0);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.waitFor(() -> "发送成功！".equals(AppRun.toast()));
            // The contact's record keeps both the number and the contact's name.
            assertTrue(SendPhoneDBHelp.getInstance().getContactPhoneList(0).stream()
                    .anyMatch(p -> "13912345602".equals(p.getPhone()) && "李强".equals(p.getName())));

            // a number deleted from the history, once the history shows both numbers again; a new
            // number sent afterwards joins the history
            app.waitFor(() -> history.getAdapter().getCount() == 2);
            // Finds the own number's row rather than assuming the order of the two rows.
            int deleted = -1;
            for (int i = 0; i < history.getAdapter().getCount(); i++) {
                if ("13800000058".equals(((SendPhone) history.getAdapter().getItem(i)).getPhone())) deleted = i;
            }
            // A final copy that the anonymous menu item can capture.
            final int position = deleted;
            // Calls the context-menu handler directly with a menu item whose info names that row,
            // as a long press on that row would.
            send.onContextItemSelected(new RoboMenuItem(0) {
                @Override
                public ContextMenu.ContextMenuInfo getMenuInfo() {
                    return new AdapterView.AdapterContextMenuInfo(history, position, position);
                }
            });
            assertEquals(1, history.getAdapter().getCount());
            // Clears the earlier success toast so the wait below can only pass on this send's
            // toast.
            ShadowToast.reset();
            ((EditText) send.findViewById(R.id.edt_search_phone)).setText("13800000059");
            send.findViewById(R.id.btn_share_send_phone).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.waitFor(() -> "发送成功！".equals(AppRun.toast()));
            app.waitFor(() -> history.getAdapter().getCount() == 2);
            // The newest number heads the history.
            assertEquals("13800000059", ((SendPhone) history.getAdapter().getItem(0)).getPhone());

            send.findViewById(R.id.layout_clear_btn).performClick();
            // Clearing takes effect only after the dialog's 清空 is tapped; then the list empties,
            // the clear button hides and no stored numbers remain.
            assertTrue(MapScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空"));
            assertEquals(0, history.getAdapter().getCount());
            assertEquals(View.GONE, send.findViewById(R.id.layout_clear_btn).getVisibility());
            assertTrue(SendPhoneDBHelp.getInstance().getContactPhoneList(0).isEmpty());
        }
    }

    /**
     * Content of the latest popup window, which the share layout has just opened.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
