/*
 * Verifies the currently bound phone with an SMS captcha. The number is prefilled from the stored
 * user name. Watchers on both fields keep the get-captcha and enter buttons in step with the input
 * lengths. A captcha response event starts a 60-second countdown, run by a Handler that posts to
 * itself once a second and keeps the captcha button locked. Enter submits the stored user id,
 * number, captcha and device IMEI. A PhoneLoginReturnForgetPwd event then forwards its temporary
 * token to PasswordRegisterActivity_ for a result, and RESULT_OK returning from there closes this
 * screen.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.framework.util.JXUtils;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.JXEditTextWithDeleteButton;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_verify_phone_number)
public class VerifyPhoneNumberActivity extends JXBaseActivity {

    @ViewById
    JXEditTextWithDeleteButton edt_phone;
    @ViewById
    JXEditTextWithDeleteButton edt_captcha;
    @ViewById
    ImageView phone;
    @ViewById
    ImageView more;
    @ViewById
    JXButton bt_get_captcha;
    @ViewById
    JXButton bt_enter;
    @ViewById
    PuTextButton tv_title;

    @StringRes
    String x_seconds_after_the_retransmission;
    @StringRes
    String reget;

    /**
     * Shared by the countdown and the watchers, so that typing during a countdown cannot re-enable
     * the captcha button.
     */
    private boolean isLockCaptcha = false;
    private Handler captchaTimeHandle;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (captchaTimeHandle != null) {
            // Drops any pending countdown messages so the handler does not update views after the
            // activity is gone.
            captchaTimeHandle.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * 统一返回上个页面方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish(false);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @AfterViews
    void initView() {
        tv_title.setText(R.string.verifying_binding_mobile_phone_number);
        String userName = SharedPref.getUserName();
        edt_phone.setText(userName);
        edt_phone.addTextChangedListener(new EditTextWatcher());
        edt_captcha.addTextChangedListener(new EditTextWatcher());
        // setText above ran before the watchers were added, so both button states are set here by
        // hand.
        limitPhoneButton(edt_phone.getText().toString(), edt_captcha.getText().toString());
        limitGetPhoneCaptchaButton(edt_phone.getText().toString());
    }

    protected void limiteGetCaptcha() {
        // 60秒倒数，倒数期间锁定获取验证码按钮
        if (captchaTimeHandle == null) {
            // The Handler is created on first use and reused afterwards. The no-arg constructor
            // binds it to the calling thread's looper, which is the main thread when it is reached
            // from the onEventMainThread handlers.
            captchaTimeHandle = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // msg.obj carries the remaining seconds as a boxed Integer.
                    int time = (Integer) msg.obj;
                    if (time > 0) {
                        isLockCaptcha = true;
                        bt_get_captcha.setEnabled(false);
                        bt_get_captcha.setText(String.format(x_seconds_after_the_retransmission, time));
                        // Trace: 60 shows "60" and queues 59 one second later, and so on down to
                        // 1, which queues 0. The message for 0 unlocks the button and shows the
                        // reget text, so the lock lasts about 60 seconds.
                        captchaTimeHandle.sendMessageDelayed(captchaTimeHandle.obtainMessage(0, time - 1), 1 * 1000L);
                    } else if (time <= 0) {
                        isLockCaptcha = false;
                        bt_get_captcha.setEnabled(true);
                        bt_get_captcha.setText(reget);
                    }
                }
            };
        }
        captchaTimeHandle.sendMessage(captchaTimeHandle.obtainMessage(0, 60));
    }


    @Click(R.id.iv_back)
    void back() {
        finish();
    }

    @Click(R.id.bt_get_captcha)
    void getCaptcha() {
        RpcSendManager.getInstance().RegisterAndLoadModul().getRegisterCaptcha(edt_phone.getText().toString(), this);
    }

    @Click(R.id.bt_enter)
    void enter() {
        RpcSendManager.getInstance().RegisterAndLoadModul().rerifyBoundNumber(SharedPref.getUserIdForLogin(), edt_phone.getText().toString(), edt_captcha.getText().toString(), JXUtils.getPhoneImei(),
                this);
    }

    private void limitPhoneButton(String phone, String captcha) {
        // Enter needs both the phone number and the captcha to reach their minimum lengths from
        // Constant.
        bt_enter.setEnabled((phone.length() >= Constant.PHONE_NUM_COUNT) && (captcha.length() >= Constant.PHONE_CAPTCHA_COUNT));
    }

    private void limitGetPhoneCaptchaButton(String phone) {
        // During a countdown the button stays disabled whatever the phone text is.
        if (!isLockCaptcha) {
            bt_get_captcha.setEnabled(phone.length() >= Constant.PHONE_NUM_COUNT ? true : false);
        }
    }

    class EditTextWatcher extends JXTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // One watcher class serves both fields and reads both fields directly rather than s,
            // so an edit in either field re-evaluates both buttons.
            limitPhoneButton(edt_phone.getText().toString(), edt_captcha.getText().toString());
            limitGetPhoneCaptchaButton(edt_phone.getText().toString());
        }
    }


    public void onEventMainThread(RpcNetEvent.GetRegisterCaptchaReturn evt) {
        limiteGetCaptcha();
    }


    public void onEventMainThread(RpcNetEvent.PhoneLoginReturnForgetPwd loginResp) {
    	// The temporary token is passed to the password screen under the "token" extra.
    	String token = loginResp.getData().getTemptoken();
		Intent i = new Intent(VerifyPhoneNumberActivity.this, PasswordRegisterActivity_.class);
		i.putExtra("token",token);
		startActivityForResult(i, 0);
		// The typed number is saved as the user name, and initView prefills it from there the next
		// time.
		SharedPref.setUserName(edt_phone.getText().toString());
    }
}
