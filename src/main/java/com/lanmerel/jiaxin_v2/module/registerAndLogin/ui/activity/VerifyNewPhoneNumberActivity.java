/*
 * Reuses the parent's layout, watchers and 60-second captcha countdown to verify a new phone
 * number for binding. The prefilled number is cleared. Captcha requests and the final submit both
 * carry the stored login user id, and the submit also sends a token read from the launching
 * intent. A GetNewRegisterCaptchaReturn event starts the countdown. A RegisterPasswordReturn event
 * shows a success toast and moves on to the main tab screen.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.content.Intent;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_verify_phone_number)
public class VerifyNewPhoneNumberActivity extends VerifyPhoneNumberActivity {

    @StringRes
    String validation_success;
    
    @AfterViews
    @Override
    void initView() {
        // The parent runs first so its watchers and initial button states are in place. The text
        // changes below then override its prefill and title.
        super.initView();
        tv_title.setText(R.string.verifying_new_binding_phone_number);
        // The field is cleared after the parent has attached its watchers, so both buttons are
        // recomputed from the empty field and start disabled.
        edt_phone.setText("");
        edt_phone.setHint(R.string.input_new_binding_phone_number);
    }

    @Override
    void getCaptcha() {
        RpcSendManager.getInstance().RegisterAndLoadModul().getNewRegisterCaptcha(SharedPref.getUserIdForLogin(),edt_phone.getText().toString(),this);
    }

    @Override
    void enter() {
        ///需要传用户id 手机号   验证码    token
        RpcSendManager.getInstance().RegisterAndLoadModul().rerifyNewBoundNumber(SharedPref.getUserIdForLogin(),getToken(),edt_phone.getText().toString(), edt_captcha.getText().toString(), this);
    }

    /**
     * Returns null when the launching intent has no "token" extra.
     */
    public String getToken(){
        return getIntent().getStringExtra("token");
    }
    
    /**
     * This handles the new-number captcha response. The parent's handler for
     * GetRegisterCaptchaReturn is still inherited and subscribed.
     */
    public void onEventMainThread(RpcNetEvent.GetNewRegisterCaptchaReturn evt) {
        limiteGetCaptcha();

    }

    public void onEventMainThread(RpcNetEvent.RegisterPasswordReturn evt) {
        Toast.showImageShort(R.drawable.img_toast_right, validation_success);
        Intent i = new Intent(getActivity(), JXMainTabActivity_.class);
        startActivity(i);
        finish(false);
    }
}
