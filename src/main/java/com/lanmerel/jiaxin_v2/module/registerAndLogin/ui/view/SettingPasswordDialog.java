/*
 * Asks for a new password twice in a dialog. The save button is enabled only while both fields
 * hold non-blank text. On save, the trimmed values are compared: if they match, the password goes
 * to the caller's callback together with the dialog; otherwise a mismatch message is shown. The
 * dialog never dismisses itself, so the callback has to.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;

public class SettingPasswordDialog extends Dialog{
	
	EditText et_password,et_password_again;
	TextView tv_error;
	JXButton btn_save;

	OnClickListener onClickListener;
	/**
	 * One watcher is added to both fields, so editing either one re-checks both.
	 */
	CheckPasswordNotEmptyWatcher watcher;
	
	public interface OnClickListener{
		public void onClick(Dialog dialog ,String newPassword);
	}
	
	public SettingPasswordDialog(Context context,OnClickListener onClickListener) {
		super(context, R.style.jx_dialog);
		this.onClickListener = onClickListener;
		this.watcher = new CheckPasswordNotEmptyWatcher();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerandlogin_dialog_setting_password);
		
		et_password = (EditText) findViewById(R.id.et_password);
		et_password.addTextChangedListener(watcher);
		et_password_again = (EditText) findViewById(R.id.et_password_again);
		et_password_again.addTextChangedListener(watcher);
		tv_error = (TextView) findViewById(R.id.tv_error);
		btn_save = (JXButton) findViewById(R.id.btn_save);
		// Starts disabled because both fields start empty.
		btn_save.setEnabled(false);
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, a click does nothing, not even the mismatch message.
				if(onClickListener != null){
					if(et_password.getText().toString().trim().equals(et_password_again.getText().toString().trim())){
						onClickListener.onClick(SettingPasswordDialog.this, et_password.getText().toString().trim());
						// The error text is cleared only after the callback has been given the
						// password.
						tv_error.setText("");
					}else{
						tv_error.setText(getContext().getString(R.string.two_times_the_password_is_not_consistent));
					}
				}
			}
		});
		
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.onClickListener = null;
		this.watcher = null;
	}
	
	/**
	 * Works on trimmed text, so a field holding only spaces counts as empty and keeps the save
	 * button disabled.
	 */
	class CheckPasswordNotEmptyWatcher extends JXTextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			btn_save.setEnabled(
					!StringUtil.isEmpty(et_password.getText().toString().trim()) && 
					!StringUtil.isEmpty(et_password_again.getText().toString().trim()));
		}
	}
}
