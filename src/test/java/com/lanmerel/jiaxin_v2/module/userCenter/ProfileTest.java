/*
 * Walks a newly registered user through the profile screens. From the user centre it opens
 * PersonalCenterActivity_. For each of nickname, sex and signature it opens the edit activity,
 * fills it in and saves, and then uses saved() to hand the edit screen's result code back to the
 * profile. It then waits for the profile field to show the new value. For the avatar it registers
 * a crop activity, answers the gallery pick and the crop request with JPEG files made by jpeg(),
 * and finally waits for the success toast and for the stored user's icon to match the cropped
 * file's name.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ModifyNickNameActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ModifySexActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ModifySignatureActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.PersonalCenterActivity_;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile: nickname, sex and signature are each edited on their own screen and shown back
 * from the server; a new avatar is uploaded and becomes the user's on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void editingNicknameSexAndSignatureShowsTheServersNewValues() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000022", "12345678");
            main.findViewById(R.id.tab_myself).performClick();
            UserCenterHomeTest.userCenter(main).findViewById(R.id.userInfo).performClick();
            PersonalCenterActivity_ profile = app.next(main, PersonalCenterActivity_.class);
            // A freshly registered user's nickname starts out as the phone number.
            assertEquals("13800000022", text(profile, R.id.tv_nick_name));

            profile.findViewById(R.id.ll_nick_name).performClick();
            ModifyNickNameActivity_ nick = app.next(profile, ModifyNickNameActivity_.class);
            ((EditText) nick.findViewById(R.id.et_nick_name)).setText("老王");
            nick.findViewById(R.id.ptb_save).performClick();
            // Under Robolectric, startActivityForResult launches nothing and delivers no result,
            // so saved() has to pass the result back before the profile can refresh.
            saved(app, profile, nick);
            app.waitFor(() -> text(profile, R.id.tv_nick_name).equals("老王"));

            profile.findViewById(R.id.ll_sex).performClick();
            ModifySexActivity_ sex = app.next(profile, ModifySexActivity_.class);
            ((RadioButton) sex.findViewById(R.id.rb_female)).setChecked(true);
            sex.findViewById(R.id.ptb_save).performClick();
            saved(app, profile, sex);
            // "女" is the label the profile shows once female is chosen.
            app.waitFor(() -> text(profile, R.id.tv_sex).equals("女"));

            profile.findViewById(R.id.ll_signature).performClick();
            ModifySignatureActivity_ sign = app.next(profile, ModifySignatureActivity_.class);
            ((EditText) sign.findViewById(R.id.et_signature)).setText("开车不喝酒");
            sign.findViewById(R.id.ptb_save).performClick();
            saved(app, profile, sign);
            app.waitFor(() -> text(profile, R.id.tv_signature).equals("开车不喝酒"));

            // the avatar: a photo from the gallery, cut by the phone's cropper, goes to the server
            File photo = jpeg(new File(profile.getCacheDir(), "photo.jpg"));
            ResolveInfo cropper = new ResolveInfo();
            cropper.activityInfo = new ActivityInfo();
            cropper.activityInfo.packageName = "com.android.camera";
            cropper.activityInfo.name = "CropImage";
            shadowOf(profile.getPackageManager()).addResolveInfoForIntent(
                    new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(photo), "image/*"), cropper);
            profile.findViewById(R.id.portrait).performClick();
            ListView sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_btns);
            shadowOf(sources).performItemClick(1); // 从相册选择
            Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
            // The profile gets the photo's file URI as the picked image, and in reply it starts
            // the crop request that is read next.
            shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
            // The test acts as the cropper by writing a JPEG to the path given in the crop
            // intent's EXTRA_OUTPUT.
            File cut = jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            // The result intent carries no data, so the image exists only as the file at the
            // output path.
            shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
            app.waitFor(() -> "头像修改成功".equals(AppRun.toast()));
            // The icon is read from the local user database for the current user id and is
            // expected to equal the cropped file's name.
            app.waitFor(() -> cut.getName().equals(UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getIcon()));
        }
    }

    /**
     * Compresses a blank 48×48 ARGB bitmap to JPEG at quality 90, which gives a small valid image
     * file. It overwrites any existing file and returns the same File so the call can be used
     * inline.
     */
    private static File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Waits until the edit screen closes with its result and hands the result to the profile. */
    private static void saved(AppRun app, Activity profile, Activity edit) throws Exception {
        // Waits until the edit screen has called finish, so its result code is already set when it
        // is read below.
        app.waitFor(edit::isFinishing);
        // The intent the profile used to open the edit screen is handed back, so the result
        // matches that pending request.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(request, shadowOf(edit).getResultCode(), null);
    }

    /**
     * Throws if the id is missing from the activity's layout or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
