package com.lanmerel.jiaxin_v2.module.registerAndLogin;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.PasswordRegisterActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with a phone number and an SMS code: a new user sets a password, then a gesture. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {

    @Test
    public void newPhoneWithTheSmsCodeGoesToGestureSetup() throws Exception {
        try (AppRun app = AppRun.start()) {
            app.first.findViewById(R.id.bt_start_index).performClick();
            LoginForAccountPasswordActivity_ account = app.next(app.first, LoginForAccountPasswordActivity_.class);
            account.findViewById(R.id.tv_choose_login).performClick();
            LoginActivity_ login = app.next(account, LoginActivity_.class);
            app.waitFor(() -> RpcManager.getInstance().isConnect());
            ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
            login.findViewById(R.id.bt_get_captcha).performClick();
            app.waitFor(() -> app.server.lastCode("13800000001") != null);
            ((EditText) login.findViewById(R.id.edt_captcha)).setText(app.server.lastCode("13800000001"));
            login.findViewById(R.id.login_ck_linear).performClick();
            login.findViewById(R.id.bt_enter).performClick();
            // a new user has no password yet: the server says so, and the app asks for one first
            app.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            PasswordRegisterActivity_ password = app.next(login, PasswordRegisterActivity_.class);
            ((EditText) password.findViewById(R.id.et_login_password_first)).setText("abc123456");
            ((EditText) password.findViewById(R.id.et_login_password_again)).setText("abc123456");
            password.findViewById(R.id.btn_password_save).performClick();
            app.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            app.next(login, GestureLockActivity_.class);
        }
    }
}
