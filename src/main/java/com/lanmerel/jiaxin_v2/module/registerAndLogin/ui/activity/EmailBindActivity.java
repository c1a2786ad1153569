/*
 * Email-binding screen. The user types an email address, requests a captcha through
 * BindEmailPresenter, enters the received code and submits the binding. Two text watchers keep the
 * captcha button enabled only for a non-empty address, and the bind button only when both fields
 * are non-empty. When the presenter reports a sent captcha, a Handler counts down from 60 once per
 * second and locks the captcha button via isLockCaptcha until the count reaches zero. A successful
 * bind shows a toast, opens the gesture-lock screen and closes both this activity and the login
 * index activity.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.BindEmailPresenter;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * @description 绑定邮箱账号逻辑控制界面
 */
@EActivity(R.layout.registerandlogin_activity_bind_email)
@SuppressLint("NewApi")
public class EmailBindActivity extends JXBaseActivity implements BindEmailPresenter.IRegisterEmailView {
	
	/** 
	 * 控件
	 */
	@ViewById
	Button btn_regsave, btn_sendcaptcha;
	
	@ViewById
	EditText edt_email_adress, edt_captcha;
	
	@ViewById
	TextView tv_title,tv_error_alert;
	
	@StringRes
	String use_email_verify;

	@StringRes
	String x_seconds_after_the_retransmission, validation_success, get_captcha;
	
	/** 
	 * 获取邮箱验证码倒计时
	 */
	Handler captchaTimeHandle;
	
	/** 
	 * 获取验证码的控制
	 */
	protected boolean isLockCaptcha = false;
	
	
	BindEmailPresenter presenter;
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager fm,
			Bundle savedInstanceState) {
		super.onCreate(sp, fm, savedInstanceState);
		presenter = new BindEmailPresenter(this);
		presenter.create();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
		if(captchaTimeHandle!=null){
			// Every countdown message uses what 0, so this drops the pending tick and ends the
			// chain once the activity is destroyed.
			captchaTimeHandle.removeMessages(0);
		}
	}
	
	@AfterViews
	void initView(){
		tv_title.setText(use_email_verify);
		edt_email_adress.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both checks use trimmed text, so an address made only of spaces counts as empty.
				limiteGetEmailCaptcha(s.toString().trim());
				limiteSaveEmail(s.toString().trim(), edt_captcha.getText().toString().trim());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		edt_captcha.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				limiteSaveEmail(edt_email_adress.getText().toString().trim(), s.toString().trim());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Running the checks once after the views bind sets the initial button states, since the
		// watchers fire only on later edits.
		limiteGetEmailCaptcha(edt_email_adress.getText().toString().trim());
		limiteSaveEmail(edt_email_adress.getText().toString().trim(), edt_captcha.getText().toString().trim());
		
	}
	
	@Click(R.id.btn_back)
	void back(){
		finish();
	}
	
	/** 
	 * 获取邮箱验证码
	 */
	@Click(R.id.btn_sendcaptcha)
	public void sendCaptcha() {
		presenter.getEmailCaptcha();
	}
	
	/**
	 * 验证码倒计时剩余控制
	 */
	static class CaptchaTimeHandle extends Handler{
		/**
		 * The activity is held weakly so a delayed countdown message does not keep a destroyed
		 * activity in memory. Each tick rechecks it and does nothing once it is gone.
		 */
		WeakReference<EmailBindActivity> context;
		
		public CaptchaTimeHandle(EmailBindActivity context){
			this.context = new WeakReference<EmailBindActivity>(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(context.get() != null){
				int count = (Integer) msg.obj;
				if(count>0){
					context.get().isLockCaptcha = true;
					context.get().btn_sendcaptcha.setEnabled(false);
					context.get().btn_sendcaptcha.setText(String.format(context.get().x_seconds_after_the_retransmission, count));
					// Each tick schedules the next one a second later with the count reduced by
					// one. From a start of 60 the button shows 60, 59, … 1, and the message
					// carrying 0 re-enables it about 60 seconds later.
					context.get().captchaTimeHandle.sendMessageDelayed(context.get().captchaTimeHandle.obtainMessage(0, --count), 1000);
				}
				else if(count<=0){
					// Clearing the lock lets the email watcher control the captcha button again.
					context.get().isLockCaptcha = false;
					context.get().btn_sendcaptcha.setEnabled(true);
					context.get().btn_sendcaptcha.setText(context.get().get_captcha);
				}
			}
		}
	}
	
	/**
	 * 开始验证码倒计时（60秒）
	 */
	private void limiteGetCaptcha(){
		if(captchaTimeHandle == null){
			captchaTimeHandle = new CaptchaTimeHandle(this);
		}
		captchaTimeHandle.sendMessage(captchaTimeHandle.obtainMessage(0, 60));
	}
	
	/**
	 * 邮箱和验证码都不为空时，绑定按钮才可点击
	 * @param account 邮箱账号
	 * @param captcha 邮箱验证码
	 */
	private void limiteSaveEmail(String account, String captcha){
		btn_regsave.setEnabled(!StringUtil.isEmpty(account) && !StringUtil.isEmpty(captcha));
	}
	
	
	/**
	 * 不在倒计时中时，根据邮箱是否为空控制获取验证码按钮
	 * @param account
	 */
	private void limiteGetEmailCaptcha(String account){
		// During a countdown the button stays disabled no matter what the address holds.
		if(!isLockCaptcha){
			btn_sendcaptcha.setEnabled(!StringUtil.isEmpty(account));
		}
	}
	
	
	/**
	 * 绑定邮箱
	 */
	@Click(R.id.btn_regsave)
	public void bind() {
		presenter.bindEmail();
	}
	
	@Override
	public String getEmailAddress() {
		return edt_email_adress.getText().toString().trim();
	}

	@Override
	public String getEmailCaptcha() {
		return edt_captcha.getText().toString().trim();
	}

	@Override
	public void setEmailCaptcha(String captcha) {
		edt_captcha.setText(captcha);
	}

	@Override
	public void getRegisterEmailCaptchaReturn(boolean result) {
		if(result){
			this.limiteGetCaptcha();
		}
	}

	@Override
	public void registerEmailReturn(boolean result) {
		if(result){
			Toast.showImageShort(R.drawable.img_toast_right, validation_success);
			this.startActivity(new Intent(getActivity(), GestureLockActivity_.class));
			finish(false);
			// The login index screen is closed as well, so Back from the gesture-lock screen does
			// not lead to login.
			MainApplication.getInstance().finishActivity(LoginIndexActivity_.class, false);
		}
	}
	
}
