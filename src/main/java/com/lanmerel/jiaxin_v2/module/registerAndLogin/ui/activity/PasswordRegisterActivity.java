/*
 * Lets the user type a password twice and hands it to RegisterPasswordVerifyPresenter, which reads
 * the inputs, the token and the user id back through this activity's getters and answers through
 * registerPasswordResult. The presenter is built and started in onCreate and released in
 * onDestroy. The save button is enabled only while both fields hold text, and it is re-checked on
 * every keystroke. On success the screen closes and then either posts an event, when the launching
 * intent set notSetPassword, or opens the main tab screen.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.RegisterPasswordVerifyPresenter;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_register_password)
public class PasswordRegisterActivity extends JXBaseActivity implements RegisterPasswordVerifyPresenter.IPasswordVerifyPresenter {
	@ViewById
	TextView tv_title,tv_password_error_alert;
	@ViewById
	EditText et_login_password_first,et_login_password_again;
	@ViewById
	Button btn_password_save;
	@StringRes
	String use_password_verify,change_password_success;
	/**
	 * Built in onCreate, so save and onDestroy can rely on it being set.
	 */
	RegisterPasswordVerifyPresenter presenter;
	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}

	@AfterViews
	public void initView(){
		tv_title.setText(use_password_verify);
		// Each watcher passes its own new text untrimmed and the other field's current text
		// trimmed, so the button tracks whichever field just changed.
		et_login_password_first.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				limitSaveButton(s.toString(),et_login_password_again.getText().toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {		}
			@Override
			public void afterTextChanged(Editable s) {		}
		});
		
		et_login_password_again.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				limitSaveButton(et_login_password_first.getText().toString().trim(),s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Sets the starting button state before any typing; with both fields empty, the button
		// starts disabled.
		limitSaveButton(et_login_password_first.getText().toString().trim(),et_login_password_again.getText().toString().trim());
	}
	
	/**
	 * 返回
	 */
	@Click(R.id.back)
	void back(){
		finish();
	}
	
	/**
	 * 确定
	 */
	@Click(R.id.btn_password_save)
	void save(){
		// No arguments are passed because the presenter pulls the inputs itself through
		// getPassword and getAgainPassword.
		presenter.save();
	}

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager fm,
			Bundle savedInstanceState) {
		super.onCreate(sp, fm, savedInstanceState);
		// The activity is the presenter's view, which is how the presenter reaches the getters and
		// registerPasswordResult.
		presenter = new RegisterPasswordVerifyPresenter(this);
		presenter.create();
	}
	@Override
	public String getPassword() {
		// Trimmed, so leading or trailing spaces never become part of the submitted password.
		return et_login_password_first.getText().toString().trim();
	}
	@Override
	public String getAgainPassword() {
		return et_login_password_again.getText().toString().trim();
	}
	@Override
	public void registerPasswordResult(boolean result) {
		 if(result){
			 Toast.showImageShort(R.drawable.img_toast_right, change_password_success);
			 finish(false);
			 // The extra defaults to false, so a launch without it goes to the main tab screen.
			 if(getIntent().getBooleanExtra("notSetPassword", false)){
				 // When the flag is set, the next step is left to whoever handles this event
				 // instead of opening the main tab here.
				 EventBus.getDefault().post(new RpcNetEvent.LoginSetPasswordBackReturn());
			 }else{
            	 startActivity(new Intent(getActivity(),JXMainTabActivity_.class));  
			 }
		 }
	}
	@Override
	public String getToken() {
		// Null when the launching intent carried no "token" extra.
		return getIntent().getStringExtra("token");
	}
	@Override
	public Activity getActivity() {
		return this;
	}
	@Override
	public int getUserId() {
		return SharedPref.getUserIdForLogin();
	}

	/**
	 * Enabled only when neither string is empty by StringUtil.isEmpty; for example "abc" and ""
	 * leaves the button disabled.
	 */
	private void limitSaveButton(String firstPW,String secondPW){
		btn_password_save.setEnabled(!StringUtil.isEmpty(firstPW)&&!StringUtil.isEmpty(secondPW));
	   }
}
