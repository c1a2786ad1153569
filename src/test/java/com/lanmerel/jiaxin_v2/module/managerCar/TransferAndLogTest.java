/*
 * Registers two accounts and gives the second one a car with a device. It then moves the car to
 * the first account through the controller info, transfer and confirm screens, answering the
 * password dialog along the way. Afterwards it opens the log from the car list's popup menu, reads
 * rows straight from the adapter, and filters them by type. Every check that follows a server
 * round trip is placed behind waitFor.
 */
package com.lanmerel.jiaxin_v2.module.managerCar;

import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.open;
import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarCloudControlerInfoActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarManagerLogActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.TransferUserActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.TransferUserConfirmActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Transfer my car to another user (by phone number, with my password): it leaves my list;
 * the car-management log shows the binding and the transfer, and filters by type.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferAndLogTest {
    /**
     * TO is registered first so that it exists as an account to receive the car. Both accounts use
     * PW, which the confirm dialog asks for.
     */
    static final String TO = "13800000412", OWNER = "13800000411", PW = "12345678";

    @Test
    public void carIsTransferredAndTheLogTellsIt() throws Exception {
        try (AppRun app = AppRun.start()) {
            // The receiving account is logged out before the owner registers, so the rest of the
            // test runs as the owner.
            CarScreens.logOut(app, app.register(TO, PW));
            JXMainTabActivity_ owner = app.register(OWNER, PW);
            app.addCar("JX100002", "粤A41000");
            ActivityController<CarListActivity_> list = CarScreens.carList(app, owner);
            ListView cars = list.get().findViewById(R.id.list_view_car);
            app.waitFor(() -> cars.getAdapter().getCount() == 1);
            // This car has a device, so the cloud-control entry opens the controller info screen
            // instead of the publicity screen that a car without a device leads to.
            row(cars, 0).findViewById(R.id.rl_cloud_control).performClick();
            CarCloudControlerInfoActivity_ info = app.next(list.get(), CarCloudControlerInfoActivity_.class);

            info.findViewById(R.id.tv_transfer).performClick();
            TransferUserActivity_ who = app.next(info, TransferUserActivity_.class);
            ((EditText) who.findViewById(R.id.et_user_number)).setText(TO);
            who.findViewById(R.id.btn_next_step).performClick();
            app.waitFor(() -> shadowOf(who).peekNextStartedActivity() != null);
            TransferUserConfirmActivity_ confirm = app.next(who, TransferUserConfirmActivity_.class);
            assertEquals(TO, ((TextView) confirm.findViewById(R.id.tv_jx_number)).getText().toString());
            confirm.findViewById(R.id.btn_confirm_to_move).performClick();
            CarScreens.answerDialog(PW);
            app.waitFor(confirm::isFinishing);
            assertEquals(confirm.getString(R.string.transfer_car_resp), CarScreens.toast());
            // A confirmed transfer closes the whole chain: the confirm screen, the number screen
            // and the controller info screen all finish.
            assertTrue(who.isFinishing() && info.isFinishing());
            list.pause().resume();
            app.waitFor(() -> cars.getAdapter().getCount() == 0);

            // The top menu's log
            list.get().findViewById(R.id.pib_menu).performClick();
            // The menu is shown in a PopupWindow, so its log entry is found through the
            // application shadow's latest popup, not through the activity's own views.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.ll_log).performClick();
            CarManagerLogActivity_ log = app.next(list.get(), CarManagerLogActivity_.class);
            ListView rows = log.findViewById(R.id.list_view_log);
            // The log list has header views. Unwrapping the HeaderViewListAdapter makes getCount
            // and getView cover log rows only, so index 0 is the newest entry.
            ListAdapter logs = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
            app.waitFor(() -> logs.getCount() == 2); // newest first: transferred, bound
            String transferred = text(logs, rows, 0), bound = text(logs, rows, 1);
            assertTrue(transferred, transferred.contains("粤A41000") && transferred.contains(TO));
            assertTrue(bound, bound.contains("粤A41000"));
            log.findViewById(R.id.cb_type).performClick();
            ViewGroup top = log.findViewById(R.id.fl_top);
            // The type filter list is the last child that the cb_type click added to fl_top, so it
            // is looked up from that child.
            ListView types = top.getChildAt(top.getChildCount() - 1).findViewById(R.id.list_btns);
            // Position 3 is passed as both the position and the id. After filtering, only the
            // transfer row should remain, and its text must equal the text read before.
            types.performItemClick(row(types, 3), 3, 3); // 转让
            app.waitFor(() -> logs.getCount() == 1);
            assertEquals(transferred, text(logs, rows, 0));
        }
    }

    /**
     * Builds a fresh row from the adapter with no recycled view. This lets any index be read
     * whether or not the ListView has laid that row out.
     */
    private static String text(ListAdapter logs, ListView list, int i) {
        return ((TextView) logs.getView(i, null, list).findViewById(R.id.tv_log)).getText().toString();
    }
}
