/*
 * Reuses the main tab screen as a car-control-only view for Bluetooth quick control. It hides the
 * tab bar, shows the Bluetooth, menu and car-control title views, and gives BleManager the key of
 * the stored selected car. Constant.isRapidBleControl is true while the screen lives and is
 * cleared in onDestroy, which also stops the BLE connection. An exit event, or back while not
 * logged in, clears the BLE-in preference, posts ExitLoginReturn and returns to the start screen.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.CarKeyDBHelp;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.StartAppActivity_;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.main_activity_tabs)
public class BleRapidContrActivity extends JXMainTabActivity {

	
	@AfterViews
	protected void mInit() {
		// EventBus throws if a subscriber registers twice, so registration only happens when not
		// already registered.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		Constant.isRapidBleControl = true;
		tab_group.check(R.id.tab_car_control);
		tab_group.setVisibility(View.GONE);
		iv_blue.setVisibility(View.VISIBLE);
		ib_menu.setVisibility(View.VISIBLE);
		title_car_control.setVisibility(View.VISIBLE);
		vp_pager.setScanScroll(false);
		// The key is looked up by the car id stored in shared preferences.
		BleManager.getInstance().setSelectedKey(CarKeyDBHelp.getInstance().getCarKeyByCarId(SharedPref.getShareSelectCarId()));
		Log.e("蓝牙快速登录", "mInit()方法执行");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops the BLE connection so it does not outlive this screen.
		BleManager.stopBleConnect();
		Constant.isRapidBleControl = false;
	}

    // ** EventBus回调 **//
	@SuppressWarnings("unused")
	public void onEventMainThread(MainViewEvent.ExitBleCarControl evt){
		// Same exit steps as a back press while logged out.
		SharedPref.setIsBleIn(false);
		EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
		startActivity(StartAppActivity_.class);
		finish();
	}
	@SuppressWarnings("unused")
	public void onEventMainThread(MainViewEvent.START2LOGIN evt){
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This exit only happens when no login is active; the key is still passed to
		// onKeyDownMethod afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& !LoginDataCenter.getInstance().isLogin()) {
			SharedPref.setIsBleIn(false);
			EventBus.getDefault().post(new RpcNetEvent.ExitLoginReturn());
			startActivity(StartAppActivity_.class);
			finish();
		} 
		// Every key, handled above or not, goes on to the base handler, whose result is returned.
		return onKeyDownMethod(keyCode, event);
	}
}
