/*
 * Checks the screen for a car's cloud controller: its details, editing the ICCID and SIM, freezing
 * it with the account password, activating it again, and deleting it. The car is added with a
 * device id, so its list row offers the cloud-control entry. The ICCID screen is driven as its own
 * activity, and its result is read back from the shadow. Deleting the controller is checked by
 * reloading the list and finding the car still present but without its controller icon.
 */
package com.lanmerel.jiaxin_v2.module.managerCar;

import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.open;
import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarCloudControlerInfoActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarInfoICCIDAndSimCarActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * My car's cloud controller, its ICCID and SIM (the ICCID must pass the lookup),
 * freeze (with my password) and activate, delete it: the car stays, without a controller.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudControllerTest {

    @Test
    public void controllerIsShownEditedFrozenActivatedAndDeleted() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000371", "12345678");
            // Adding the car with a device id is what gives it a controller to show, in contrast
            // to the empty id in CarInfoDetailTest.
            app.addCar("JX100001", "粤A37000");
            main.findViewById(R.id.myCar).performClick();
            ActivityController<CarListActivity_> list = open(main, CarListActivity_.class);
            ListView cars = list.get().findViewById(R.id.list_view_car);
            app.waitFor(() -> cars.getAdapter().getCount() == 1);
            row(cars, 0).findViewById(R.id.rl_cloud_control).performClick();
            CarCloudControlerInfoActivity_ info = open(list.get(), CarCloudControlerInfoActivity_.class).get();
            // The controller details load asynchronously; the Bluetooth name being filled means
            // that they have arrived.
            app.waitFor(() -> text(info, R.id.tv_bluetooth_name).equals("JX_0001"));
            assertEquals(info.getString(R.string.normal), text(info, R.id.tv_equipment_state));

            // An ICCID the lookup doesn't know can't be saved; a known one fills the SIM
            info.findViewById(R.id.rl_iccid_sim_card).performClick();
            CarInfoICCIDAndSimCarActivity_ iccidScreen = app.next(info, CarInfoICCIDAndSimCarActivity_.class);
            EditText iccid = iccidScreen.findViewById(R.id.et_iccid);
            EditText sim = iccidScreen.findViewById(R.id.et_sim_card);
            // The ICCID screen opens with the controller's current ICCID already filled in.
            assertEquals("89860000000000000001", iccid.getText().toString());
            iccid.setText("89860000000000000099");
            iccid.getOnFocusChangeListener().onFocusChange(iccid, false);
            // Leaving the field with an ICCID that the lookup does not know shows an error text
            // under the field.
            app.waitFor(() -> text(iccidScreen, R.id.tv_iccid_error).equals(iccidScreen.getString(R.string.iccid_validation_not_passed)));
            iccidScreen.findViewById(R.id.tv_title_right).performClick();
            // Saving is refused at once, with a toast that has the same text as the field error.
            assertEquals(iccidScreen.getString(R.string.iccid_validation_not_passed), CarScreens.toast());
            iccid.setText("89860000000000000003");
            iccid.getOnFocusChangeListener().onFocusChange(iccid, false);
            // A known ICCID makes the lookup fill the SIM, here "14500000003".
            app.waitFor(() -> sim.getText().toString().equals("14500000003"));
            iccidScreen.findViewById(R.id.tv_title_right).performClick();
            app.waitFor(iccidScreen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(iccidScreen).getResultCode());
            // The screen returns RESULT_OK, and the new SIM is in the result intent's "sim" extra.
            assertEquals("14500000003", shadowOf(iccidScreen).getResultIntent().getStringExtra("sim"));

            // Freezing asks to confirm, then for my password
            info.findViewById(R.id.tv_freeze).performClick();
            // In this confirm dialog, the negative button is the one that goes on to the password
            // dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
            password(app, "87654321");
            app.waitFor(() -> "密码错误".equals(CarScreens.toast()));
            // After a wrong password the state still reads normal.
            assertEquals(info.getString(R.string.normal), text(info, R.id.tv_equipment_state));
            info.findViewById(R.id.tv_freeze).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
            password(app, "12345678");
            app.waitFor(() -> text(info, R.id.tv_equipment_state).equals(info.getString(R.string.been_frozen)));
            // Freezing also shows the freeze-state panel.
            assertEquals(View.VISIBLE, info.findViewById(R.id.ll_freeze_state).getVisibility());
            // Activating asks for no password; the state returns to normal.
            info.findViewById(R.id.tv_activationa).performClick();
            app.waitFor(() -> text(info, R.id.tv_equipment_state).equals(info.getString(R.string.normal)));

            // Delete the controller; the screen closes and the car has no controller any more
            info.findViewById(R.id.tv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
            // Deleting closes the controller screen once the server has answered.
            app.waitFor(info::isFinishing);
            list.pause().resume();
            // After the list reloads, the car row's control icon is gone while the car itself
            // stays, as the count check on the next line shows.
            app.waitFor(() -> row(cars, 0).findViewById(R.id.iv_control).getVisibility() == View.GONE);
            assertTrue(cars.getAdapter().getCount() == 1);
        }
    }

    /**
     * Types the password into the latest dialog and confirms it, like CarScreens.answerDialog.
     */
    private static void password(AppRun app, String pw) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(pw);
        d.findViewById(R.id.btn_positive).performClick();
    }

    private static String text(Activity a, int id) {
        // Returns an empty string when the screen has no view with this id.
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }
}
