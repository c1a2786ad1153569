/*
 * Account-security menu that sends the user on to phone-number, password or gesture changes. The
 * gesture path may first ask for the account password: the typed text goes out as an RPC, and the
 * matching EventBus reply is what opens the gesture screen. When a child screen finishes with
 * RESULT_OK, this screen closes with the same result.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.GestureLockActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.VerifyNewPhoneNumberActivity_;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.usercenter_activity_account_security)
public class AccountSecurityActivity extends JXBaseActivity {

    /**
     * Filled by AndroidAnnotations from the string resource with the same name.
     */
    @StringRes
    String account_security;

    @ViewById
    TextView tv_phone_change;//手机号码修改
    @ViewById
    TextView tv_password_change;//密码修改
    @ViewById
    TextView tv_gesture_change;//手势密码修改
    @ViewById
    PuTextButton tv_title;
    Dialog dialog;

    @AfterViews
    void initView() {
        tv_title.setText(account_security);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Click(R.id.tv_title)
    void bakc() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Click(R.id.tv_password_change)
    void passwordChange() {//密码修改
        Intent intent = new Intent(this, PasswordVerifyActivity_.class);
        // The token stored in SharedPref is handed to the next screen under the key token; the
        // phone-change path does the same.
        intent.putExtra("token", SharedPref.getToken());
        startActivity(intent);
    }

    @Click(R.id.tv_gesture_change)
    void gestureChange() {//手势修改
        // A value of 1 from getIsSetPassword routes the user through the password dialog first;
        // any other value opens gesture setup directly.
        if (SharedPref.getIsSetPassword() == 1) {
            CustomDialog.setPassWrodListener(new CustomDialog.PassWrodListener() {
                @Override
                public void onClick(Dialog dialog, String msg) {
                    // Only sends the check; the reply is handled in onEventMainThread below, which
                    // also closes the dialog held in the dialog field.
                    RpcSendManager.getInstance().RegisterAndLoadModul().verifyUserPassword(SharedPref.getUserIdForLogin(), msg, getActivity());
                }
            });
            dialog = CustomDialog.createOpenDebugToolPasswrod(getActivity());
            dialog.show();
        } else {
            startActivity(GestureLockActivity_.class);
        }
    }

    /**
     * Reply to verifyUserPassword, delivered on the main thread: closes the password dialog if one
     * was shown, then opens gesture setup.
     */
    public void onEventMainThread(RpcNetEvent.verifyUserPasswordReturn result) {
        if (dialog != null) {
            dialog.cancel();
        }
        startActivity(GestureLockActivity_.class);
    }

    @Click(R.id.tv_phone_change)
    void phoneChange() {//手机号码修改
        Intent intent = new Intent(this, VerifyNewPhoneNumberActivity_.class);
        intent.putExtra("token", SharedPref.getToken());
        startActivity(intent);
    }

    /**
     * 子页面返回成功结果时，本页也以成功结果关闭
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish(false);
        }
    }
}
