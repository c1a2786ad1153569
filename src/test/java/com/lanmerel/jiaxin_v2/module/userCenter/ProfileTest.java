package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ModifyNickNameActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ModifySexActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.ModifySignatureActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.activity.PersonalCenterActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile: nickname, sex and signature are each edited on their own screen and shown back from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void editingNicknameSexAndSignatureShowsTheServersNewValues() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000022", "12345678");
            main.findViewById(R.id.tab_myself).performClick();
            UserCenterHomeTest.userCenter(main).findViewById(R.id.userInfo).performClick();
            PersonalCenterActivity_ profile = app.next(main, PersonalCenterActivity_.class);
            assertEquals("13800000022", text(profile, R.id.tv_nick_name));

            profile.findViewById(R.id.ll_nick_name).performClick();
            ModifyNickNameActivity_ nick = app.next(profile, ModifyNickNameActivity_.class);
            ((EditText) nick.findViewById(R.id.et_nick_name)).setText("老王");
            nick.findViewById(R.id.ptb_save).performClick();
            saved(app, profile, nick);
            app.waitFor(() -> text(profile, R.id.tv_nick_name).equals("老王"));

            profile.findViewById(R.id.ll_sex).performClick();
            ModifySexActivity_ sex = app.next(profile, ModifySexActivity_.class);
            ((RadioButton) sex.findViewById(R.id.rb_female)).setChecked(true);
            sex.findViewById(R.id.ptb_save).performClick();
            saved(app, profile, sex);
            app.waitFor(() -> text(profile, R.id.tv_sex).equals("女"));

            profile.findViewById(R.id.ll_signature).performClick();
            ModifySignatureActivity_ sign = app.next(profile, ModifySignatureActivity_.class);
            ((EditText) sign.findViewById(R.id.et_signature)).setText("开车不喝酒");
            sign.findViewById(R.id.ptb_save).performClick();
            saved(app, profile, sign);
            app.waitFor(() -> text(profile, R.id.tv_signature).equals("开车不喝酒"));
        }
    }

    /** Waits until the edit screen closes with its result and hands the result to the profile. */
    private static void saved(AppRun app, Activity profile, Activity edit) throws Exception {
        app.waitFor(edit::isFinishing);
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(request, shadowOf(edit).getResultCode(), null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
