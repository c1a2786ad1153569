/*
 * Runs one Robolectric session through the car screens. A newly registered user opens the car list
 * and adds a car with no device by choosing brand, series, year and trim. The user then goes back
 * to that car's row and binds a device id, a SIM number and a plate to it. Each screen is reached
 * from the one before through AppRun.next or CarScreens.open. The car list controller is paused
 * and resumed after each finished flow, and waitFor polls for toasts and counts that arrive after
 * server replies.
 */
package com.lanmerel.jiaxin_v2.module.managerCar;

import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.open;
import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarInfoBrandTypeActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarStartActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarStepOneActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.AddCarStepTwoActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CloudControlPublicityActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * (a) add an ordinary car, without a device, through the model picker; (b) bind a cloud
 * controller to it later from its row in my car list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdinaryCarTest {

    /**
     * Both halves use the same list controller and ListView, so the second half relies on the car
     * added in the first half being the row at position 0.
     */
    @Test
    public void ordinaryCarIsAddedThenGetsAController() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000311", "12345678");
            main.findViewById(R.id.myCar).performClick();
            ActivityController<CarListActivity_> list = open(main, CarListActivity_.class);
            list.get().findViewById(R.id.button_car_list_add_car).performClick();
            AddCarStartActivity_ start = app.next(list.get(), AddCarStartActivity_.class);
            start.findViewById(R.id.add_normal_car).performClick();
            AddCarInfoBrandTypeActivity_ picker = app.next(start, AddCarInfoBrandTypeActivity_.class);
            CarScreens.pickModel(app, picker, "丰田", "卡罗拉", "2016", "1.2T 自动GL-i");
            app.waitFor(() -> picker.getString(R.string.binding_vehicles_success).equals(CarScreens.toast()));
            CarScreens.after(400);
            assertTrue(picker.isFinishing());

            // The waits that follow expect this pause and resume to refill the list, so the new
            // car shows up without reopening the screen.
            list.pause().resume();
            ListView cars = list.get().findViewById(R.id.list_view_car);
            app.waitFor(() -> cars.getAdapter().getCount() == 1);
            View car = row(cars, 0);
            assertEquals("我的卡罗拉", ((TextView) car.findViewById(R.id.tv_car_name)).getText().toString());
            // A car with no device shows no control icon. The final wait checks that the icon
            // becomes visible once a device is bound.
            assertEquals(View.GONE, car.findViewById(R.id.iv_control).getVisibility());

            // (b) its cloud-control entry offers to add a device; the plate is typed on step two
            car.findViewById(R.id.rl_cloud_control).performClick();
            // For a car with no device, the cloud-control entry opens the publicity screen.
            // TransferAndLogTest uses a car with a device, and there the same entry opens the
            // controller info screen.
            CloudControlPublicityActivity_ publicity = app.next(list.get(), CloudControlPublicityActivity_.class);
            publicity.findViewById(R.id.btn_add_device).performClick();
            AddCarStepOneActivity_ one = app.next(publicity, AddCarStepOneActivity_.class);
            ((EditText) one.findViewById(R.id.et_erquipment_id)).setText("JX100002");
            // With only the equipment id filled in, Next stays disabled; the SIM number must be
            // entered as well.
            assertFalse(one.findViewById(R.id.btn_next_step).isEnabled());
            ((EditText) one.findViewById(R.id.et_sim_card)).setText("14500000002");
            one.findViewById(R.id.btn_next_step).performClick();
            app.waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
            ActivityController<AddCarStepTwoActivity_> two = open(one, AddCarStepTwoActivity_.class);
            // The summary joins the picks made earlier: brand, a space, series, the year in
            // parentheses followed by 年, a space, then trim. Changing the picks above means
            // changing this string too.
            assertEquals("丰田 卡罗拉(2016年) 1.2T 自动GL-i",
                    ((TextView) two.get().findViewById(R.id.tv_brand_models)).getText().toString());
            KeyboardView keyboard = two.get().findViewById(R.id.keyboard_view);
            // The province and city fields take their input from the on-screen KeyboardView, so
            // each field is clicked to focus it before its key is pressed.
            two.get().findViewById(R.id.js_province).performClick();
            CarScreens.pressKey(keyboard, "京");
            two.get().findViewById(R.id.js_city).performClick();
            CarScreens.pressKey(keyboard, "N");
            ((EditText) two.get().findViewById(R.id.et_plate_number)).setText("88A88");
            two.get().findViewById(R.id.btn_complete).performClick();
            app.waitFor(() -> two.get().getString(R.string.binding_equipment_success).equals(CarScreens.toast()));
            CarScreens.after(400);
            assertTrue(two.get().isFinishing());

            list.pause().resume();
            // The row is fetched again inside the lambda on every poll, because a row view taken
            // earlier would still show the old visibility.
            app.waitFor(() -> row(cars, 0).findViewById(R.id.iv_control).getVisibility() == View.VISIBLE);
            // The plate is the province key, the city key and the typed rest, joined with no
            // spaces: 京 + N + 88A88 gives 京N88A88.
            assertEquals("京N88A88", ((TextView) row(cars, 0).findViewById(R.id.tv_plate_number)).getText().toString());
        }
    }
}
