/*
 * Customer-service contact screen. The user enters a phone number, a description and a question,
 * and picks a province and city letter through the inherited custom keyboard. Commit sends the
 * text fields through the register-and-login RPC module. A ConnectServicesReturn event then
 * arrives on the main thread, opens the submit-success screen and closes this one. Keyboard picks
 * are written back through setKeyBroadText, keyed by MODE_PROVINCE or MODE_CITY.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.content.SharedPreferences;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.BaseBrandTypeChoiceActivity;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXSelector;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import de.greenrobot.event.EventBus;

/** 
* @description：联系客服
*/
@EActivity(R.layout.registerandlogin_activity_connectservices)
public class ConnectServicesActivity extends BaseBrandTypeChoiceActivity {
	
	@ViewById
	LinearLayout services_main;
	
	@ViewById
	TextView tv_title,
			 tv_phone,
			 commit;
	
	@ViewById
	JXSelector js_province,
		   js_city;
	
	/** 
	 * 省份选择模式（键盘）
	 */
	private static final int MODE_PROVINCE = 1;

	/** 
	 * 城市选择模式（键盘）
	 */
	private static final int MODE_CITY = 2;
	
	@ViewById
	EditText serices_phone,
			 serices_pdescription,
			 serices_questions;
	
	@ViewById
	KeyboardView keyboard_view;
	
	@StringRes
	String contact_customer_service;
	
	@Click(R.id.btn_back)
	void back(){
		finish();
	}
	
	@Click(R.id.commit)
	void clickCommit() {
		// 提交联系服务内容
		if (TextUtils.isEmpty(serices_phone.getText().toString())) {
			Toast.showShort(this,getString(R.string.please_entry_phone_number));
		}else {
			RpcSendManager.getInstance().RegisterAndLoadModul()
			.connectServices("", serices_phone.getText().toString(), serices_pdescription.getText().toString(), serices_questions.getText().toString(),
			ConnectServicesActivity.this);
		}
	}
	
	@AfterViews
	void init(){
		tv_title.setText(contact_customer_service);
		commit.setVisibility(View.VISIBLE);
		tv_phone.setText("云智驾号");
		initKeyBroad(keyboard_view);
		
		// The province and city selectors start with a default abbreviation and the letter A, and
		// keep them until the user picks another value from the keyboard.
		js_province.setText(getString(R.string.guangxi_abbreviation));
		js_province.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleProvinceKeyBroad(); // 判断键盘是否现实并设置监听事件
			}
		});
		
		js_city.setText("A");
		js_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { // 判断键盘是否现实并设置监听事件
				toggleCityKeyBroad();
			}
		});
		
		// 点击屏幕隐藏键盘
		services_main.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The keyboard is hidden only on a press-down whose view is not the keyboard, and
				// only when the keyboard view's tag is the Integer 0. Any other tag leaves it
				// shown.
				if (event.getAction()==MotionEvent.ACTION_DOWN&&!(v instanceof KeyboardView)) { // 判断触摸不是键盘
					if(keyboardView.getTag() instanceof Integer && ((Integer)keyboardView.getTag()).intValue() == 0){
						toggleKeyboard(false);
					}
				}
				// Returning false leaves the touch unconsumed, so the layout's normal touch
				// handling still runs.
				return false;
			}
		});
						
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager fm,
			Bundle savedInstanceState) {
		super.onCreate(sp, fm, savedInstanceState);
		this.setIsNeedCheckUserLoginState(false);// 不用登录判断也用登录框架
		this.setIsNeedTimeOutLockScreen(true);// 需要超时锁屏
		this.setIsNeedTokenLoginCheck(false); // 不用使用token登陆	
		// The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
		// rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	
	@Override
	protected void setKeyBroadText(int keyMode,String str){
		// Any mode other than the two constants is ignored, so a pick with an unknown mode changes
		// neither selector.
		switch (keyMode) {
		case MODE_PROVINCE:
			js_province.setText(str.toString());
			break;
		case MODE_CITY:
			js_city.setText(str.toString());
			break;
		default:
			break;
		}
	} 
	
	/** 
	 * 联系客服反馈提交接口
	 * @param paramObj
	 */
	public void onEventMainThread(RpcNetEvent.ConnectServicesReturn paramObj) {
		// A successful submission replaces this screen with the success screen. Finishing here
		// means Back does not return to the filled-in form.
		startActivity(SubmitSuccessActivity_.class);
		finish();
	}
	
}
