/*
 * Checks editing of an ordinary car's details: the mileage through a dialog that rejects text that
 * is not a number, the note on its own screen, and the photo through a gallery pick and a crop.
 * The detail screen shows its data as a card inside a RecyclerView. The helpers at the bottom bind
 * a fresh card row from the adapter each time they are called, so every read sees the adapter's
 * current data. Saved edits are awaited through the success toast and the reloaded card.
 */
package com.lanmerel.jiaxin_v2.module.managerCar;

import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.open;
import static com.lanmerel.jiaxin_v2.module.managerCar.CarScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarInfoDetailActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarInfoSettingForNoteOrBluethoothNameActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity_;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;
import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My car's information, opened from its picture in my car list; the mileage (a number, in a
 * dialog), the note and the photo are edited and the card reloads with them.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInfoDetailTest {

    @Test
    public void mileageAndNoteAreEdited() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000321", "12345678");
            app.addCar("", "粤B32000"); // an ordinary car: its mileage is typed by the owner
            main.findViewById(R.id.myCar).performClick();
            ActivityController<CarListActivity_> list = open(main, CarListActivity_.class);
            ListView cars = list.get().findViewById(R.id.list_view_car);
            app.waitFor(() -> cars.getAdapter().getCount() == 1);
            // The car's picture in its list row is what opens the detail screen.
            row(cars, 0).findViewById(R.id.civ_car).performClick();
            ActivityController<CarInfoDetailActivity_> detail = open(list.get(), CarInfoDetailActivity_.class);
            CarInfoDetailActivity_ d = detail.get();
            // The details arrive asynchronously; the engine text being filled is the sign that the
            // card is loaded.
            app.waitFor(() -> cardText(d, R.id.tv_engine_capacity).equals("1.6L 自动舒适型"));
            assertEquals("粤B32000", cardText(d, R.id.tv_plate_number));
            // Before the owner types a mileage, the card shows the "unknown" text.
            assertEquals(d.getString(R.string.unknown), cardText(d, R.id.tv_trip_distance));

            card(d).findViewById(R.id.rl_trip_distance).performClick();
            Dialog mileage = ShadowDialog.getLatestDialog();
            ((EditText) mileage.findViewById(R.id.et_content)).setText("12a");
            mileage.findViewById(R.id.btn_positive).performClick();
            // The invalid input is rejected without a server call, so the toast is checked at once
            // without waiting.
            assertEquals(d.getString(R.string.mileage_setting_wrong), CarScreens.toast());
            // The dialog is opened again and fetched anew rather than reusing the first one.
            card(d).findViewById(R.id.rl_trip_distance).performClick();
            mileage = ShadowDialog.getLatestDialog();
            ((EditText) mileage.findViewById(R.id.et_content)).setText("1200");
            mileage.findViewById(R.id.btn_positive).performClick();
            app.waitFor(() -> d.getString(R.string.amend_car_device_info_resp).equals(CarScreens.toast()));
            // A mileage of "1200" is shown on the card with a unit, as "1200KM".
            app.waitFor(() -> cardText(d, R.id.tv_trip_distance).equals("1200KM"));

            card(d).findViewById(R.id.rl_note).performClick();
            CarInfoSettingForNoteOrBluethoothNameActivity_ note = app.next(d, CarInfoSettingForNoteOrBluethoothNameActivity_.class);
            ((EditText) note.findViewById(R.id.et_input)).setText("每周六保养，加95号油，车库B2层");
            // The note has 17 characters and the hint shows 3 left, so the field allows 20 in all.
            assertEquals(String.format(note.getString(R.string.remaining_words), 3), text(note, R.id.tv_residue_word_number_hint));
            // The right-hand title button saves the note; the note screen then finishes, and the
            // card reloads with the new text.
            note.findViewById(R.id.tv_title_right).performClick();
            app.waitFor(note::isFinishing);
            app.waitFor(() -> cardText(d, R.id.tv_note).equals("每周六保养，加95号油，车库B2层"));

            // the car's photo, picked from the gallery and cropped, goes up; the card reloads with it
            ComponentName cropper = new ComponentName("com.android.camera", "com.android.camera.CropImage");
            // A crop activity with a matching intent filter is added to the shadow package
            // manager, so that a CROP intent for an image resolves to an activity.
            IntentFilter crops = new IntentFilter("com.android.camera.action.CROP", "image/*");
            crops.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(d.getPackageManager()).addActivityIfNotPresent(cropper);
            shadowOf(d.getPackageManager()).addIntentFilterForActivity(cropper, crops);
            ShadowToast.reset();
            d.findViewById(R.id.iv_change_pic).performClick();
            ListView sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_btns);
            // Row 1 of the popup's button list picks the gallery as the photo source.
            shadowOf(sources).performItemClick(1);
            Intent gallery = shadowOf(d).getNextStartedActivityForResult().intent;
            // The gallery's answer is a content URI; the screen then starts the crop for it.
            shadowOf(d).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            Intent crop = shadowOf(d).getNextStartedActivityForResult().intent;
            // The crop intent names its output file in EXTRA_OUTPUT; the test plays the cropper
            // and writes a 64×32 JPEG to that path.
            File photo = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            try (FileOutputStream out = new FileOutputStream(photo)) { // the cropper writes where it is told
                Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The crop result carries no data; the screen uses the file it told the cropper to
            // write.
            shadowOf(d).receiveResult(crop, Activity.RESULT_OK, new Intent());
            app.waitFor(() -> d.getString(R.string.amend_car_device_info_resp).equals(CarScreens.toast()));
            // Once the upload is saved, the card data's portrait field holds the file name of the
            // cropped photo.
            app.waitFor(() -> photo.getName().equals(cardData(d).getProtrait()));
        }
    }

    /** The car details the card shows. */
    @SuppressWarnings("unchecked")
    private static GetCarDeviceDetailsResp cardData(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_main);
        // The card's data is item 0 of the adapter's data list, while card() binds adapter
        // position 1 to build the same card's view.
        return ((ParallaxRecyclerAdapter<GetCarDeviceDetailsResp>) list.getAdapter()).getData().get(0);
    }

    /** The card row of the screen's list, as the list binds it now. */
    @SuppressWarnings("unchecked")
    private static View card(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_main);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A view holder is created and bound for position 1 on every call, so the view returned
        // reflects the data as it is now, not as it was first laid out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        return row.itemView;
    }

    private static String text(android.app.Activity a, int id) {
        TextView v = a.findViewById(id);
        // Returns an empty string when the screen has no view with this id.
        return v == null ? "" : v.getText().toString();
    }

    private static String cardText(android.app.Activity a, int id) {
        // Each call builds a new card, so repeated polling inside waitFor sees updated values.
        return ((TextView) card(a).findViewById(id)).getText().toString();
    }
}
