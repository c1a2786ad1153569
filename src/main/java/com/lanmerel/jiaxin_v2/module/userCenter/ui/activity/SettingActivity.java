/*
 * Settings screen with two switches stored in SharedPref, a three-way interface style choice and a
 * logout entry. Choosing a style marks it with a checkmark, stores its number (1, 2 or 3) and
 * posts ChangeActionBarColor with the same number. Logout posts ExitLogin and closes the screen.
 * The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.util.SharedPref;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.LoginForAccountPasswordActivity_;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

public class SettingActivity extends JXBaseActivity implements View.OnClickListener {
	private PuTextButton tv_title;
	private SwitchButton gesture_start_up, operation_audio;
	private TextView tv_black_blue;
	private TextView tv_green_blue;
	private TextView tv_orange_red;
	private Drawable checked_blue;
	private LinearLayout ll_title;
	private TextView tv_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Plain registration without an isRegistered guard, so a second register on the same
		// instance would be rejected.
		EventBus.getDefault().register(this);
		// Must run before the init methods below, which all use the fields it sets.
		initViews();
		tv_title.setText("系统设置");
		tv_title.setOnClickListener(this);
		initGestureSetting();
		initInterfaceStyle();
		initOperationAudio();
		tv_exit.setOnClickListener(this);
	}

	private void initOperationAudio() {
		// The listener is set before setChecked, so the initial setChecked may fire it and write
		// back the value just read.
		operation_audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPref.setShareOperationAudio(isChecked);
			}
		});
		operation_audio.setChecked(SharedPref.getShareOperationAudio());
	}

	private void initGestureSetting() {
		gesture_start_up.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPref.setShareGestureLockStartUp(isChecked);
			}
		});
		gesture_start_up.setChecked(SharedPref.getShareGestureLockStartUp());
	}

	private void initInterfaceStyle() {
		// Stored 1, 2 and 3 select green-blue, black-blue and orange-red; any other value leaves
		// every option unmarked and posts nothing. Restoring goes through the same methods as a
		// click, so opening the screen posts ChangeActionBarColor again and rewrites the stored
		// style.
		switch (SharedPref.getInterfaceStyle()) {
		case 1:
			greenBlue();
			break;
		case 2:
			blackBlue();
			break;
		case 3:
			orangeRed();
			break;
		default:
			break;
		}
		tv_green_blue.setOnClickListener(this);
		tv_black_blue.setOnClickListener(this);
		tv_orange_red.setOnClickListener(this);
	}

	private void initViews() {
		tv_title = (PuTextButton) findViewById(R.id.tv_title);
		gesture_start_up = (SwitchButton) findViewById(R.id.gesture_start_up);
		operation_audio = (SwitchButton) findViewById(R.id.operation_audio);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_green_blue = (TextView) findViewById(R.id.tv_green_blue);
		tv_black_blue = (TextView) findViewById(R.id.tv_black_blue);
		tv_orange_red = (TextView) findViewById(R.id.tv_orange_red);
		checked_blue = getResources().getDrawable(R.drawable.checked_blue);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
	}

	/**
	 * Marks one option and clears the other two; the number posted matches the number that
	 * selectGreenBlue stores.
	 */
	private void greenBlue() {
		selectGreenBlue(true);
		selectBlackBlue(false);
		selectOrangeRed(false);
		EventBus.getDefault().post(
				new MainViewEvent.ChangeActionBarColor(1));
	}

	private void blackBlue() {
		selectBlackBlue(true);
		selectGreenBlue(false);
		selectOrangeRed(false);
		EventBus.getDefault().post(
				new MainViewEvent.ChangeActionBarColor(2));
	}

	private void orangeRed() {
		selectOrangeRed(true);
		selectGreenBlue(false);
		selectBlackBlue(false);
		EventBus.getDefault().post(
				new MainViewEvent.ChangeActionBarColor(3));
	}

	private void selectGreenBlue(boolean check) {
		// The third argument is the right-hand drawable, so the checkmark appears at the end of
		// the text.
		tv_green_blue.setCompoundDrawablesWithIntrinsicBounds(null,
				null, check ? checked_blue : null, null);
		// Only selecting stores a value; clearing only removes the checkmark.
		if (check) {
			SharedPref.setInterfaceStyle(1);
		}
	}

	private void selectBlackBlue(boolean check) {
		tv_black_blue.setCompoundDrawablesWithIntrinsicBounds(null,
				null, check ? checked_blue : null, null);
		if (check) {
			SharedPref.setInterfaceStyle(2);
		}
	}

	private void selectOrangeRed(boolean check) {
		tv_orange_red.setCompoundDrawablesWithIntrinsicBounds(null,
				null, check ? checked_blue : null, null);
		if (check) {
			SharedPref.setInterfaceStyle(3);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_green_blue:
			greenBlue();
			// Green-blue and black-blue also post ControlCarButtonBgChange; orange-red does not.
			controlCarButtonBgChange();
			break;

		case R.id.tv_black_blue:
			blackBlue();
			controlCarButtonBgChange();
			break;

		case R.id.tv_orange_red:
			orangeRed();
			break;
		case R.id.tv_exit:
			EventBus.getDefault().post(
					new MainViewEvent.ExitLogin());
			finish();
			break;
		case R.id.tv_title:
			finish();
			break;

		default:
			break;
		}
	}

	private void controlCarButtonBgChange() {
		// Posted from a new thread; EventBus still delivers it to onEventMainThread subscribers on
		// the main thread.
		new Thread() {

			@Override
			public void run() {
				super.run();
				EventBus.getDefault().post(
						new UIEvent.ControlCarButtonBgChange());
			}

		}.start();
	}

	// 检测登录
		boolean checkLogin() {
			// When not logged in, opens the login screen and returns false; otherwise returns
			// true.
			boolean ret_boolean = true;
			if (!LoginDataCenter.getInstance().isLogin()) {
				((BaseActivity) getActivity())
						.startActivity(LoginForAccountPasswordActivity_.class);
				ret_boolean = false;
			}
			return ret_boolean;
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
			EventBus.getDefault().unregister(this);
		}
		
		/**
		 * EventBus 2 rejects registering a subscriber that has no onEvent method, so this handler
		 * keeps the register call in onCreate valid.
		 */
		public void onEventMainThread(RpcNetEvent.ExitLoginReturn evt){
			
		}
}
