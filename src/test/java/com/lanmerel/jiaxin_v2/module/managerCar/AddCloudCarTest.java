/*
 * Drives the whole add-a-car-with-controller flow in Robolectric, from registering a user to
 * seeing the new car in my car list. Screens are reached in two ways: through CarScreens.open,
 * which returns a controller so that a screen can later be paused, resumed or given a new intent,
 * or through app.next, which returns the started activity itself. Server answers arrive
 * asynchronously, so each check that depends on one polls with app.waitFor instead of asserting at
 * once. Results that a finishing screen sends back are delivered by hand with receiveResult or
 * newIntent.
 */
package com.lanmerel.jiaxin_v2.module.managerCar;

import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.open;
import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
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
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.WayToInstallForCloudControlerActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.WayToInstallForCloudControlerActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From my car list, add a car that has a cloud controller: device id and ICCID
 * (the SIM comes from the ICCID lookup; an unknown device is refused, and the next one is checked),
 * then plate, purchase channel and model; the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCloudCarTest {

    @Test
    public void carWithControllerIsAddedThroughTheTwoSteps() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000031", "12345678");
            main.findViewById(R.id.myCar).performClick();
            // The list is kept as a controller so that pausing and resuming it at the end makes it
            // reload and show the new car.
            ActivityController<CarListActivity_> list = open(main, CarListActivity_.class);
            list.get().findViewById(R.id.button_car_list_add_car).performClick();
            AddCarStartActivity_ start = app.next(list.get(), AddCarStartActivity_.class);
            start.findViewById(R.id.add_cloud_controller_car).performClick();
            AddCarStepOneActivity_ one = app.next(start, AddCarStepOneActivity_.class);

            ((EditText) one.findViewById(R.id.et_erquipment_id)).setText("JX199999");
            EditText iccid = one.findViewById(R.id.et_iccid);
            EditText sim = one.findViewById(R.id.et_sim_card);
            iccid.setText("89860000000000000001");
            assertFalse(one.findViewById(R.id.btn_next_step).isEnabled());
            // Calling the listener directly with hasFocus false is what starts the ICCID lookup;
            // merely setting the text does not make the SIM appear.
            iccid.getOnFocusChangeListener().onFocusChange(iccid, false); // the user leaves the field
            // The lookup is answered asynchronously, so the test polls until the SIM field has
            // text.
            app.waitFor(() -> sim.getText().length() > 0);
            assertEquals("14500000001", sim.getText().toString());
            assertTrue(one.findViewById(R.id.btn_next_step).isEnabled());
            one.findViewById(R.id.btn_next_step).performClick(); // the server refuses a controller it doesn't know
            // The refusal shows up only as a toast; step one stays open, so the same screen is
            // used for the second try.
            app.waitFor(() -> "云控器不存在".equals(CarScreens.toast()));
            ((EditText) one.findViewById(R.id.et_erquipment_id)).setText("JX100001");
            Thread.sleep(1100); // the button takes one tap a second
            one.findViewById(R.id.btn_next_step).performClick(); // the next check is answered
            // peekNextStartedActivity leaves the intent in the queue, so that open on the next
            // line can still take it and build step two from it.
            app.waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
            ActivityController<AddCarStepTwoActivity_> two = open(one, AddCarStepTwoActivity_.class);

            // plate: province and city from the plate keyboard, the rest typed
            KeyboardView keyboard = two.get().findViewById(R.id.keyboard_view);
            // Tapping the province field shows the plate keyboard; pressKey asserts that it is
            // visible, so it must come after this click.
            two.get().findViewById(R.id.js_province).performClick();
            CarScreens.pressKey(keyboard, "粤");
            two.get().findViewById(R.id.js_city).performClick();
            CarScreens.pressKey(keyboard, "A");
            ((EditText) two.get().findViewById(R.id.et_plate_number)).setText("31C01");

            // purchase channel: an area, then a shop of it; the choice comes back as a new intent
            two.get().findViewById(R.id.ra_purchase_channels).performClick();
            WayToInstallForCloudControlerActivity areas = app.next(two.get(), WayToInstallForCloudControlerActivity.class);
            tap((ListView) areas.findViewById(R.id.listView), "华东地区");
            WayToInstallForCloudControlerActivity2 shops = app.next(areas, WayToInstallForCloudControlerActivity2.class);
            ListView shopList = shops.findViewById(R.id.listView);
            // The shop list loads asynchronously; the wait ends once it holds more than one row.
            app.waitFor(() -> shopList.getAdapter().getCount() > 1);
            tap(shopList, "天河汽车服务中心");
            // The shop screen hands its choice over by starting step two again. newIntent delivers
            // that intent to the step-two screen that already exists, so the plate typed above is
            // kept.
            two.newIntent(shadowOf(shops).getNextStartedActivity());
            assertEquals("天河汽车服务中心", ((TextView) two.get().findViewById(R.id.tv_purchase_channels)).getText().toString());

            // Complete stays disabled while no model is chosen, even though the plate and the
            // purchase channel are set.
            assertFalse(two.get().findViewById(R.id.btn_complete).isEnabled());
            two.get().findViewById(R.id.ra_brand_models).performClick();
            ActivityController<AddCarInfoBrandTypeActivity_> picker = open(two.get(), AddCarInfoBrandTypeActivity_.class);
            CarScreens.pickModel(app, picker.get(), "大众", "速腾", "2016", "1.6L 自动舒适型");
            assertTrue(picker.get().isFinishing());
            // The picker's result code and intent are passed to step two as its activity result;
            // without this step, the model would never reach step two.
            shadowOf(two.get()).receiveResult(picker.get().getIntent(),
                    shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
            assertTrue(two.get().findViewById(R.id.btn_complete).isEnabled());

            two.get().findViewById(R.id.btn_complete).performClick();
            app.waitFor(() -> two.get().getString(R.string.binding_vehicles_success).equals(CarScreens.toast()));
            // Lets the main looper run for 400 ms so that the delayed closing of both steps
            // happens before the isFinishing checks.
            CarScreens.after(400);
            assertTrue(two.get().isFinishing());
            assertTrue(one.isFinishing());

            list.pause().resume(); // back on my car list, which reloads
            ListView cars = list.get().findViewById(R.id.list_view_car);
            app.waitFor(() -> cars.getAdapter().getCount() == 1);
            // The plate joins the two keyboard keys and the typed rest: "粤" + "A" + "31C01" gives
            // "粤A31C01".
            assertEquals("粤A31C01", ((TextView) CarScreens.row(cars, 0).findViewById(R.id.tv_plate_number)).getText().toString());
            // For the owner's own car, the name shown is "我的" followed by the series picked in the
            // model picker, here "速腾".
            assertEquals("我的速腾", ((TextView) CarScreens.row(cars, 0).findViewById(R.id.tv_car_name)).getText().toString());
        }
    }
}
