package com.lanmerel.jiaxin_v2.module.controlCar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.GebugToolsActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment.CarMoreControlFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A29: the installer's debug tools open only with their password. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    @Test
    public void onlyTheirPasswordOpensTheDebugTools() throws Exception {
        try (AppRun app = AppRun.start()) {
            ControlRun run = new ControlRun(app, "13800000017");
            run.shows(R.id.tx_lock, "车锁已关");
            run.fragment(CarMoreControlFragment_.class)
                    .getView().findViewById(R.id.btn_tools).performClick();
            EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.et_msg);
            password.setText("12345678");
            run.confirm();
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            password.setText("88888888");
            Thread.sleep(1100); // the dialog's button takes one tap a second
            run.confirm();
            app.waitFor(() -> shadowOf(run.main).peekNextStartedActivity() != null);
            app.next(run.main, GebugToolsActivity.class);
        }
    }
}
