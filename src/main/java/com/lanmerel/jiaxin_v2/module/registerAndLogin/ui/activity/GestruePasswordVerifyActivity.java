/*
 * Asks for the login password and has GestruePasswordVerifyPresenter verify it. On success it
 * opens VerifyNewPhoneNumberActivity_ with the returned token in the "token" extra. The verify
 * button is enabled only while the trimmed password is non-empty. This screen stays open after
 * success, and closing it through finish() reports RESULT_CANCELED.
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

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.GestruePasswordVerifyPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_gesture_password_reset_password_verify)
public class GestruePasswordVerifyActivity extends JXBaseActivity implements GestruePasswordVerifyPresenter.IGestruePasswordVerifyPresenter {
	
	@ViewById
	Button bt_verify;
	@ViewById
	TextView tv_title;
	@ViewById
	EditText et_password_verify;
	@StringRes
	String authentication_login_password;

	private GestruePasswordVerifyPresenter presenter;
	@Click(R.id.btn_back)
	void back(){
		finish();
	}
	@Click(R.id.bt_verify)
	void verify(){
		presenter.verify();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}
	
	@AfterViews
	public void initView(){
		tv_title.setText(authentication_login_password);
		et_password_verify.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				limitSaveButton(s.toString().trim());
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Sets the initial button state, since the watcher reacts only to later edits.
		limitSaveButton(et_password_verify.getText().toString().trim());
	}
	
	private void limitSaveButton(String password){
		bt_verify.setEnabled(!StringUtil.isEmpty(password));
	}
	
	@Override
	public String getPassword() {
		// Returned untrimmed while the button check trims, so spaces around the password are
		// passed on as typed.
		return et_password_verify.getText().toString();
	}
	
	@Override
	public void gestruePasswordResult(boolean success,String token) {
		if(success){
			// Only the token is passed along, and a failed check does nothing here.
			Intent intent = new Intent(this, VerifyNewPhoneNumberActivity_.class);
			intent.putExtra("token", token);
			this.startActivity(intent);
		}
		
	}
	@Override
	public void finish() {
		this.setResult(Activity.RESULT_CANCELED);
		super.finish();
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager fm,
			Bundle savedInstanceState) {
		super.onCreate(sp, fm, savedInstanceState);
		
		presenter = new GestruePasswordVerifyPresenter(this);
		presenter.create();
		
	}
}
