/*
 * Phone-number login with an SMS captcha. Text watchers enable the captcha button once the number
 * reaches Constant.PHONE_NUM_COUNT characters. They enable the enter button once both fields reach
 * their minimum lengths and the agreement box is checked. A captcha request goes through the
 * presenter; on success a main-looper Handler counts down 60 seconds while the button stays
 * locked. After login, the presenter's login state chooses between the main tab screen and
 * gesture-lock setup. The agreement text comes from a bundled HTML asset shown in a dialog that
 * cannot be cancelled.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.PhoneLoginPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_login)
public class LoginActivity extends JXBaseActivity implements PhoneLoginPresenter.ILoginView {

    @ViewById
    EditText edt_phone, edt_captcha;

    @ViewById
    Button bt_get_captcha;

    @ViewById
    Button bt_enter;

    @ViewById
    CheckBox login_ckbox;

    @ViewById
    LinearLayout login_ck_linear;

    @ViewById
    TextView tv_agree;
    @ViewById
    TextView tv_title;

    PhoneLoginPresenter presenter;

    /**
     * Created lazily on the first successful captcha request and then reused; its pending messages
     * are cleared in onDestroy.
     */
    Handler captchaTimeHandle;

    /**
     * Tracks whether the user has accepted the agreement; set by the dialog's agree button, by
     * clickCheckLinear and in register mode.
     */
    private boolean isCheck = false;

    private Dialog tipsDialog;

    /**
     * The last phone number a captcha was requested for, compared in sendcaptcha to decide whether
     * to reset the request count.
     */
    private String number = "";

    @StringRes
    String get_captcha;
    @StringRes
    String x_seconds_after_the_retransmission;
    @StringRes
    String regist_login;

    /**
     * True while the countdown runs, which stops the phone watcher from re-enabling the captcha
     * button mid-countdown.
     */
    protected boolean isLockCaptcha;

    /**
     * Defaults to true when the intent carries no isRegister extra.
     */
    private boolean isRegister;

    @Click(R.id.tv_back)
    void back() {
        finish(R.anim.hold, R.anim.slide_down);
    }

    @Click(R.id.tv_login_problem)
    void loginProblem() {
        startActivity(LoginProblemActivity_.class);
    }

    @Click(R.id.bt_change_login)
    void chooseAccountLogin() {
        back();
    }

    @Click(R.id.bt_enter)
    void enter() {
        presenter.enter();
    }

    /**
     * 获取验证码
     */
    @Click(R.id.bt_get_captcha)
    void sendcaptcha() {
        String str_pho = edt_phone.getText().toString();
        // The button tag counts repeat requests for the same number: a new number resets it to 0
        // and the same number increments it. For example, two requests for one number give tags 0
        // and then 1, so the second countdown ends showing re_get instead of get_captcha.
        if (!number.equals(str_pho)) {
            bt_get_captcha.setTag(0);
            number = str_pho;
        } else {
            if (bt_get_captcha.getTag() == null) {
                bt_get_captcha.setTag(0);
            } else {
                bt_get_captcha.setTag((Integer) bt_get_captcha.getTag() + 1);
            }
        }
        presenter.getVerificationCaptcha();
        edt_captcha.requestFocus();
    }

    @Click(R.id.login_ck_linear)
    protected void clickCheckLinear() {
        // isCheck holds the state before the toggle; if the box was unchecked, the agreement
        // dialog opens while the box becomes checked.
        isCheck = login_ckbox.isChecked();
        if (!isCheck) {
            tipsDialog.show();
        }
        login_ckbox.setChecked(!isCheck);
        // Re-evaluated here because the enter button also depends on the checkbox.
        limitPhoneButton(edt_phone.getText().toString(), edt_captcha.getText().toString());
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new PhoneLoginPresenter(this);
        presenter.create();
        isRegister = getIntent().getBooleanExtra("isRegister", true);

        // Built once per instance. With the disagree button hidden and cancelling disabled, the
        // agree button is the only way to close the dialog, and it also records acceptance.
        if (tipsDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.registerandlogin_dialog_reg_index, null, false);
            WebView wv = (WebView) view.findViewById(R.id.web_reg_index);
            wv.getSettings().setDefaultTextEncodingName("utf-8");
            wv.loadUrl("file:///android_asset/ysxy.html");
            tipsDialog = DialogTools.createSelfDialog(this, view);
            tipsDialog.setCanceledOnTouchOutside(false);
            tipsDialog.setCancelable(false);
            Button bt_nagreen = (Button) view.findViewById(R.id.bt_nagreen);
            bt_nagreen.setVisibility(View.GONE);
            Button bt_agreen = (Button) view.findViewById(R.id.bt_agreen);
            bt_agreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    isCheck = true;
                }
            });
        }
    }

    @AfterViews
    void initView() {

        // In register mode the agreement row is hidden and treated as accepted.
        if (isRegister) {
            login_ck_linear.setVisibility(View.GONE);
            login_ckbox.setChecked(!isCheck);
            isCheck = true;
        }

        // Runs in both modes, so the box always starts checked.
        login_ckbox.setChecked(true);
        tv_title.setText(regist_login);
        edt_phone.setText(SharedPref.getUserName2());
        tv_agree.setText("同意云智驾云平台");

        edt_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                limitPhoneButton(text.toString(), edt_captcha.getText().toString());
                limitGetPhoneCaptchaButton(text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        edt_captcha.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                limitPhoneButton(edt_phone.getText().toString(), text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        // The watchers were attached after the phone field was prefilled, so both buttons are
        // evaluated once here for the stored number.
        limitPhoneButton(edt_phone.getText().toString(), edt_captcha.getText().toString());
        limitGetPhoneCaptchaButton(edt_phone.getText().toString());
    }

    private void limiteGetCaptcha() {
        // Only one handler is created per activity, so later countdowns reuse it.
        if (captchaTimeHandle == null)
            captchaTimeHandle = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each message carries the seconds left and reschedules itself with count-1
                    // after 1000 ms. A start of 60 shows the labels 60 down to 1 and re-enables
                    // the button at 0, about 60 seconds later.
                    int count = (Integer) msg.obj;
                    if (count > 0) {
                        isLockCaptcha = true;
                        bt_get_captcha.setEnabled(false);
                        bt_get_captcha.setText(String.format(x_seconds_after_the_retransmission, count));
                        captchaTimeHandle.sendMessageDelayed(
                                captchaTimeHandle.obtainMessage(0, Integer.valueOf(count - 1)), 1000);
                    } else if (count <= 0) {
                        isLockCaptcha = false;
                        bt_get_captcha.setEnabled(true);
                        Integer i = (Integer) bt_get_captcha.getTag();
                        if (i.intValue() == 0 || i == null) {
                            bt_get_captcha.setText(getString(R.string.get_captcha));
                        } else {
                            bt_get_captcha.setText(getString(R.string.re_get));
                        }
                    }
                }
            };

        // 60 is boxed to an Integer here, matching the cast in handleMessage.
        captchaTimeHandle.sendMessage(captchaTimeHandle.obtainMessage(0, 60));
    }

    private void limitPhoneButton(String phone, String captcha) {
        // All three conditions are required; the lengths are minimums, so longer input also
        // passes.
        bt_enter.setEnabled(phone.length() >= Constant.PHONE_NUM_COUNT
                && captcha.length() >= Constant.PHONE_CAPTCHA_COUNT && login_ckbox.isChecked());
    }

    private void limitGetPhoneCaptchaButton(String phoneNumber) {
        // While locked, only the countdown handler changes the captcha button's enabled state.
        if (!isLockCaptcha)
            bt_get_captcha.setEnabled(phoneNumber.length() >= Constant.PHONE_NUM_COUNT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        // Drops pending countdown messages so that no more ticks reach the views once the activity
        // is destroyed.
        if (captchaTimeHandle != null) {
            captchaTimeHandle.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public Activity getActivity() {
        return LoginActivity.this;
    }

    @Override
    public void setPhone(String phone) {
        if (phone != null)
            edt_phone.setText(phone);
    }

    @Override
    public String getPhone() {
        return edt_phone.getText().toString().trim();
    }

    @Override
    public String getCaptcha() {
        return edt_captcha.getText().toString().trim();
    }

    @Override
    public void setCaptcha(String phone) {
        edt_captcha.setText(phone);
    }

    @Override
    public void getCaptchaResult(boolean result) {
        // A failed request starts no countdown, so the button stays usable.
        if (result)
            limiteGetCaptcha();
    }

    @Override
    public void loginResult(boolean result) {
        if (result) {
            Log_2.e("注册返回状态", presenter.getLoginState() + "");
            // States 0, 120 and 200 clear the fields and open the main screen. State 10 clears
            // them and opens gesture-lock setup without finishing this screen. Any other value
            // only shows an error toast.
            switch (presenter.getLoginState()) {
                case 0:
                    reset();
                    enterMainScene();
                    break;
                case 10:
                    reset();
                    Intent intent = new Intent(this, GestureLockActivity_.class);
                    startActivity(intent);
                    break;
                case 120:
                    // 成功
                    reset();
                    enterMainScene();
                    break;
                case 200:
                    // 成功
                    reset();
                    enterMainScene();
                    break;
                default:
                    Toast.showShort(getString(R.string.login_exception_exit_and_try_again));
            }

        }
    }

    /**
     * Finishes this screen first, then opens the main tab with isFromAccountPassword set and
     * closes the start and account-password login screens.
     */
    private void enterMainScene() {
        finish();

        Intent intent = new Intent(this, JXMainTabActivity_.class);
        intent.putExtra("isFromAccountPassword", true);
        startActivity(intent, R.anim.abc_fade_in, R.anim.abc_fade_out);

        MainApplication.getInstance().finishActivity(StartAppActivity_.class, false);
        MainApplication.getInstance().finishActivity(LoginForAccountPasswordActivity_.class, false);
    }

    /**
     * Empties both fields and re-evaluates the buttons with empty input, which disables enter; the
     * captcha button is left alone while a countdown holds the lock.
     */
    private void reset() {
        edt_phone.setText("");
        edt_captcha.setText("");
        limitGetPhoneCaptchaButton("");
        limitPhoneButton("", "");
    }

}
