/*
 * Lets the user type or scan a device id, then asks for the login password in a dialog. It opens
 * MainframeTransferActivity with the password and the device id as extras. Views are bound by hand
 * in initView, and the next button stays disabled while the id field is empty. A scanned code is
 * cut after its first colon before it fills the field.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.framework.util.ServiceUtil;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXQRCodeCaptureActivity;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

public class AddDeviceIdActivity extends JXBaseActivity {
	
	/**
	 * Used as the back control: clicking it finishes the activity.
	 */
	PuTextButton tv_title;
	EditText et_erquipment_id;
	TextView tv_erquipment_id_error;
	ImageButton ib_scan_qr_code;
	JXButton btn_next_step;
	
	/**
	 * Extra keys under which the password and the device id are put on the intent to
	 * MainframeTransferActivity.
	 */
	private static final String PASS_WORD = "PASS_WORD";
	private static final String DEVICE_ID = "DEVICE_ID";
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager childFragmentManager, Bundle savedInstanceState) {
		super.onCreate(sp, childFragmentManager, savedInstanceState);
		setContentView(R.layout.controlcar_activity_add_device_id);
		// initView must run first, because the three setup methods after it call methods on the
		// view fields it assigns.
		initView();
		initTitle();
		initOpenQrCodeScan();
		initNextStep();
	}
	
	private void initNextStep() {
		btn_next_step.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoNextStep();
			}
		});
	}
	
	private void initOpenQrCodeScan() {
		ib_scan_qr_code.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), JXQRCodeCaptureActivity.class);
				// Request code 0 is the one onActivityResult matches to handle the scan result.
				AddDeviceIdActivity.this.startActivityForResult(intent, 0); 
			}
		});
	}

	private void initTitle() {
		tv_title.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		tv_title = (PuTextButton) findViewById(R.id.tv_title);
		et_erquipment_id = (EditText)findViewById(R.id.et_erquipment_id);
		tv_erquipment_id_error = (TextView)findViewById(R.id.tv_erquipment_id_error);
		btn_next_step = (JXButton)findViewById(R.id.btn_next_step);
		ib_scan_qr_code = (ImageButton)findViewById(R.id.ib_scan_qr_code);
		tv_title.setText(getString(R.string.input_deviceid));
		// Disabled at start because the field is empty; the text watcher re-enables it once text
		// is entered.
		btn_next_step.setEnabled(false);
		et_erquipment_id.addTextChangedListener(new CheckNextStepEnableTextWatcher());
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {
	        case 0:{
	        	if(resultCode==RESULT_OK){  
	        		// The scanner's text is read from the "result" extra; an empty code shows an
	        		// error instead of filling the field.
	        		String code = data.getExtras().getString("result"); 
	        		if (StringUtil.isEmpty(code)) {
	        			tv_erquipment_id_error.setText(getString(R.string.scanning_qr_code_error));
					} else {
						tv_erquipment_id_error.setText("");
						// Only text after the first colon is kept: "ID:12345" becomes "12345" and
						// "a:b:c" becomes "b:c"; a code with no colon is used unchanged.
						int deleteIndex = code.indexOf(":");
						if(deleteIndex >=0){
							code = code.substring(deleteIndex + 1, code.length());
		        		}
						et_erquipment_id.setText(code);
						// Moves the cursor to the end so further typing appends to the scanned id.
						ServiceUtil.setTheCursorToTheEndOfTheEditText(et_erquipment_id);
					}
	        	}
	        	break;
	        }
        }
	}
	
	private void gotoNextStep() {
		// The listener is registered before the dialog is built. An empty password shows a toast
		// and leaves the dialog open. Otherwise the device id is read from the field at that
		// moment, untrimmed, and the dialog is cancelled after the next screen starts.
		CustomDialog.setPassWrodListener(new CustomDialog.PassWrodListener() {
			@Override
			public void onClick(Dialog d, String pwd) {
				if (StringUtil.isEmpty(pwd)) {
					Toast.showShort(getActivity(), R.string.please_enter_login_password);
				} else {
					Intent intent = new Intent(AddDeviceIdActivity.this,MainframeTransferActivity.class);
					intent.putExtra(PASS_WORD, pwd);
					intent.putExtra(DEVICE_ID, et_erquipment_id.getText().toString());
					startActivity(intent);
					d.cancel();
				}
			}
		});
		
		Dialog d = CustomDialog.createOpenDebugToolPasswrod(getActivity());
		d.show();
	}
	
	class CheckNextStepEnableTextWatcher extends JXTextWatcher {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Re-evaluated on every edit, so clearing the field disables the button again.
			btn_next_step.setEnabled(!StringUtil.isEmpty(et_erquipment_id.getText().toString()));
		}
	}
}
