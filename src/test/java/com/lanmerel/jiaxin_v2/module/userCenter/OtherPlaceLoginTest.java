/*
 * Registers a user through AppRun, opens the "myself" tab, then logs in as the same phone number
 * and password over a second raw socket to the RPC server. It waits until the app shows a dialog
 * whose message is the other-place-login notice. After that it checks that LoginDataCenter reports
 * no login and that the user centre's nickname falls back to the not-logged-in text.
 * UserCenterHomeTest's helpers find that page and read its text.
 */
package com.lanmerel.jiaxin_v2.module.userCenter;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.external.yhrpc.RpcConstant;
import com.framework.util.EncryUtil;
import com.lanmerel.jiaxin_v2.AppRun;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.parser.PkgParser;

import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The same user logs in on a second connection: the app says so and logs out locally. */
@RunWith(RobolectricTestRunner.class)
public class OtherPlaceLoginTest {

    @Test
    public void aLoginElsewhereShowsTheNoticeAndLogsOut() throws Exception {
        try (AppRun app = AppRun.start()) {
            JXMainTabActivity_ main = app.register("13800000024", "12345678");
            main.findViewById(R.id.tab_myself).performClick();

            // The login frame is filled in the same field order as in RpcFrameTest: a byte 1, the
            // phone number, the SHA-256 of the password, then a device string that differs from
            // this device's.
            Pkg login = Pkg.rawPkg();
            login.role = 1;
            login.cmd = Command.UC.User.CMD_UC_LOGIN_CODE;
            login.put((byte) 1);
            login.put("13800000024");
            login.put(EncryUtil.SHA256("12345678"));
            login.put("another-phone");
            String notice = main.getString(R.string.other_place_login_content);
            try (Socket other = new Socket(RpcConstant.SERVERIP, RpcConstant.SERVER_PORT)) {
                other.getOutputStream().write(PkgParser.parsers(login));
                other.getOutputStream().flush();
                // the notice the user sees, not the login flag the network thread drops before it
                app.waitFor(() -> {
                    Dialog shown = ShadowDialog.getLatestDialog();
                    // A missing or already dismissed dialog gives null instead of throwing, so
                    // waitFor keeps polling until the notice appears.
                    TextView msg = shown == null || !shown.isShowing() ? null : shown.findViewById(R.id.tv_msg);
                    return msg != null && notice.equals(msg.getText().toString());
                });
            }
            assertFalse(LoginDataCenter.getInstance().isLogin());
            // The nickname is polled, not asserted once, because the page may redraw after the
            // login flag has already been cleared.
            app.waitFor(() -> UserCenterHomeTest.text(UserCenterHomeTest.userCenter(main), R.id.tvNickName)
                    .equals(main.getString(R.string.not_login)));
        }
    }
}
