/*
 * Email-captcha verification screen. The user asks GestrueEmailVerifyPresenter to send a code,
 * enters it and submits it for checking. The submit button is enabled only while the trimmed code
 * is non-empty. When the presenter reports the code was sent, an anonymous Handler counts down
 * from 60 once per second with the request button disabled. actionCallback sets RESULT_OK before
 * closing, while the overridden finish(), used by the back button, sets RESULT_CANCELED.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.GestrueEmailVerifyPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_gesture_password_reset_email_verify)
public class GestrueEmailVerifyActivity extends JXBaseActivity implements GestrueEmailVerifyPresenter.IGestrueEmailVerifyPresenter {
	@ViewById
	Button bt_gestrue_email_get_verify,bt_gestrue_email_verify;
	@ViewById
	TextView tv_title;
	@ViewById
	EditText edt_gestrue_email_verify;
	@StringRes
	String get_captcha;
	@StringRes
	String email_verify;
	@StringRes
	String x_seconds_after_the_retransmission;
	
	Handler captchaTimeHandle;
	
	@AfterViews
	void initView(){
		tv_title.setText(email_verify);
		edt_gestrue_email_verify.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				limiteReset(s.toString().trim());
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Called once after the views bind so the submit button starts in the right state before
		// any typing.
		limiteReset(edt_gestrue_email_verify.getText().toString().trim());
	}
	
	@Click(R.id.btn_back)
	void back(){
		finish();
	}
	
	/**
	 * 获取邮箱随机验证码
	 */
	@Click(R.id.bt_gestrue_email_get_verify)
	void getserverVerify(){
		presenter.getserverVerify();
	}
	
	/**
	 * 邮箱验证码——验证码提交
	 */
	@Click(R.id.bt_gestrue_email_verify)
	void Verify(){
		presenter.Verify();
	}

	private GestrueEmailVerifyPresenter presenter;
	@Override
	public Activity getActivity() {
		return this;
	}
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
		super.onCreate(sp, fm, savedInstanceState);
		presenter = new GestrueEmailVerifyPresenter(this);
		presenter.create();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
		// Passing null clears every pending message, ending the countdown so the handler stops
		// touching views after destroy.
		if(captchaTimeHandle!=null)captchaTimeHandle.removeCallbacksAndMessages(null);
	}
	
	/**
	 * 开始验证码倒计时（60秒）
	 */
	@SuppressLint("HandlerLeak")
	private void limiteGetCaptcha(){
		if(captchaTimeHandle == null){
			captchaTimeHandle = new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int count = (Integer) msg.obj;
					if(count>0){
						bt_gestrue_email_get_verify.setEnabled(false);
						bt_gestrue_email_get_verify.setText(String.format(x_seconds_after_the_retransmission, count));
						// Each step waits a second with the count reduced by one. A start of 60
						// shows 60 down to 1, and the message carrying 0 restores the button and
						// its normal label.
						captchaTimeHandle.sendMessageDelayed(captchaTimeHandle.obtainMessage(0, --count), 1000);
					}
					else if(count<=0){
						bt_gestrue_email_get_verify.setEnabled(true);
						bt_gestrue_email_get_verify.setText(get_captcha);
					}
				};
			};
		}
		// This button is re-enabled only by the countdown reaching zero; no text watcher touches
		// it.
		captchaTimeHandle.sendMessage(captchaTimeHandle.obtainMessage(0, 60));
	}
	
	private void limiteReset(String captcha){
		bt_gestrue_email_verify.setEnabled(!StringUtil.isEmpty(captcha));
	}
	
	//********IGestrueEmailVerifyPresenter********
	public String getVerify() {
		// The code is returned untrimmed, although the submit button's state is decided from the
		// trimmed text.
		return edt_gestrue_email_verify.getText().toString();
	}
	public void actionCallback(boolean tag) {
		if(tag){
			this.setResult(Activity.RESULT_OK);
			// finish(false) is the base class's overload, not the finish() override below.
			this.finish(false);
		}
	}
	@Override
	public void finish() {
		this.setResult(Activity.RESULT_CANCELED);
		super.finish();
	}
	@Override
	public void getRegisterEmailCaptchaReturn(boolean result) {
		if(result){
			this.limiteGetCaptcha();
		}
	}
}
