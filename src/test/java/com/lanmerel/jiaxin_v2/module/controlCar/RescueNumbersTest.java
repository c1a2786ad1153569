/*
 * Adds, lists and deletes a rescue number and adds a designated-driver number, each screen opened
 * from the more page through ControlRun. After each save the test waits for the add screen to
 * finish, then reopens the list. Results are checked both in the per-user tables, keyed by the
 * logged-in user's id, and, for rescue numbers, in the list rows. Last, it opens the insurance
 * page and expects three stored insurer numbers.
 */
package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.DesignatedDriverDBHelp;
import com.lanmerel.jiaxin_v2.db.InsurancePhoneDBHelp;
import com.lanmerel.jiaxin_v2.db.SOSPhoneDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.AddDesignatedDriverActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.AddSOSActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.CarInsuranceActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.DesignatedDriverActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.SOSActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rescue and designated-driver numbers are added, listed and deleted; insurers are listed. */
@RunWith(RobolectricTestRunner.class)
public class RescueNumbersTest {

    @Test
    public void addListAndDeleteRescueAndDriverNumbersAndListInsurers() throws Exception {
        try (AppRun app = AppRun.start()) {
            ControlRun run = new ControlRun(app, "13800000013");
            SOSActivity_ sos = run.more(R.id.btn_rescue, SOSActivity_.class);
            // The rescue list's header right button opens the add screen; the driver list below
            // uses a different button id for the same step.
            sos.findViewById(R.id.ib_head_right).performClick();
            AddSOSActivity_ add = app.next(sos, AddSOSActivity_.class);
            ((EditText) add.findViewById(R.id.et_name)).setText("王师傅");
            ((EditText) add.findViewById(R.id.et_phone)).setText("13911112222");
            add.findViewById(R.id.pt_save).performClick();
            // The add screen finishing is what marks the number as saved; the list is only
            // reopened after that.
            app.waitFor(add::isFinishing);

            // The list is reopened through the more page so it loads with the new number.
            SOSActivity_ list = run.more(R.id.btn_rescue, SOSActivity_.class);
            // The stored rows are filtered by the logged-in user's id, so only this user's numbers
            // count toward the one expected.
            app.waitFor(() -> SOSPhoneDBHelp.getInstance().getListByUserId(com.framework.util.SharedPref.getUserId()).size() == 1);
            assertEquals("13911112222", SOSPhoneDBHelp.getInstance().getListByUserId(com.framework.util.SharedPref.getUserId()).get(0).getPhone());
            ListView rows = list.findViewById(R.id.listView);
            app.waitFor(() -> rows.getChildCount() == 2); // the "W" section, then 王师傅's row
            // Index 1 is the number's own row, below the section header, so its delete button
            // removes the only stored rescue number.
            rows.getChildAt(1).findViewById(R.id.delete_button).performClick();
            // Deletion is judged by the plain toast's text, not by the row leaving the list.
            app.waitFor(() -> "删除救援电话成功".equals(ShadowToast.getTextOfLatestToast()));

            DesignatedDriverActivity_ drivers = run.more(R.id.btn_driver, DesignatedDriverActivity_.class);
            drivers.findViewById(R.id.tv_right).performClick();
            AddDesignatedDriverActivity_ addDriver = app.next(drivers, AddDesignatedDriverActivity_.class);
            ((EditText) addDriver.findViewById(R.id.et_name)).setText("李代驾");
            ((EditText) addDriver.findViewById(R.id.et_phone)).setText("13933334444");
            addDriver.findViewById(R.id.pt_save).performClick();
            app.waitFor(addDriver::isFinishing);
            // The returned screen is not used; the check that follows reads the database for this
            // user's drivers.
            run.more(R.id.btn_driver, DesignatedDriverActivity_.class);
            app.waitFor(() -> DesignatedDriverDBHelp.getInstance().getListByUserId(com.framework.util.SharedPref.getUserId()).size() == 1);

            run.more(R.id.btn_insurance, CarInsuranceActivity_.class);
            // No insurer is added in this test, yet exactly three stored numbers are expected for
            // this user once the insurance page is open.
            app.waitFor(() -> InsurancePhoneDBHelp.getInstance().getListByUserId(com.framework.util.SharedPref.getUserId()).size() == 3);
        }
    }
}
