/*
 * Entry activity that, on start, either signs in with the saved token or hands control to a
 * handler that decides where to go. It registers for EventBus events and passes a main-looper
 * handler to AppInit.init. If a token and user name are stored and the RPC link is up, it sends a
 * token login, or treats an existing login as success. Both the success event and the error event
 * finish this screen and open the main tab screen with needGesture set. When no token login is
 * under way, MyHandle sends the user to the start screen.
 */
package com.lanmerel.jiaxin_v2.module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.framework.base.BaseActivity;
import com.framework.util.JXUtils;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.AppInit;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.StartAppActivity_;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.main_activity)
public class JXMainActivity extends BaseActivity{

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		// Registered before any login request goes out, so the return event cannot arrive unheard.
		EventBus.getDefault().register(this);
		// The handler holds the activity only weakly, so AppInit's reference does not keep a
		// finished activity alive.
		handler = new MyHandle(Looper.getMainLooper(), this);
		AppInit.init(MainApplication.getInstance(),handler);
		// Without both a token and a user name, onCreate does nothing more, and navigation is left
		// to the handler's message.
		if(!StringUtil.isEmpty(SharedPref.getToken())&&!StringUtil.isEmpty(SharedPref.getUserName())){
			if(RpcManager.getInstance().isConnect() && !SharedPref.getIsBleIn()){
				if (!LoginDataCenter.getInstance().isLogin()) {
					// Set before sending so the ConnectOpen handler does not send a second token
					// login.
					isTokenLogin = true;
					RpcSendManager.getInstance().RegisterAndLoadModul().loginByToken(SharedPref.getUserName(), SharedPref.getToken()
							, JXUtils.getPhoneImei(), null); 
				}else {
					// Already logged in: the success handler is called directly with a null-data
					// event, so it takes the same path as a fresh login.
					onEventMainThread(new RpcNetEvent.LoginByTokenReturn(null));
				}
			}
		}
	}

	MyHandle handler;

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void finish() {
		// Routes the plain finish() call, such as the one in the success handler, through the
		// framework's finish(false).
		super.finish(false);
	}
	
	
	public void onEventMainThread(RpcNetEvent.LoginByTokenReturn evt){
		finish();
		Intent intent = new Intent(this, JXMainTabActivity_.class);
		intent.putExtra("needGesture", true);
		startActivity(intent, 0, 0);
	}
	
	
	/**
	 * A failed token login still opens the main tab, the same as success.
	 */
	public void onEventMainThread(RpcNetErrorEvent.LoginByTokenReturn evt){
		finish(false);
		Intent intent = new Intent(this, JXMainTabActivity_.class);
		intent.putExtra("needGesture", true);
		startActivity(intent, 0, 0);
	}
	
	private boolean isTokenLogin;
	/**
	 * Covers the case where the link was closed during onCreate: once it opens, the token login is
	 * sent once, with the same checks plus the isTokenLogin guard.
	 */
	public void onEventMainThread(RpcNetEvent.ConnectOpen evt){
		if (!isTokenLogin && !SharedPref.getIsBleIn() && !LoginDataCenter.getInstance().isLogin()
				&& !StringUtil.isEmpty(SharedPref.getToken()) && !StringUtil.isEmpty(SharedPref.getUserName())) {
			isTokenLogin = true;
			RpcSendManager.getInstance().RegisterAndLoadModul().loginByToken(SharedPref.getUserName(), SharedPref.getToken()
					, JXUtils.getPhoneImei(), null); 
		}
	}
	
	/**
	 * Static, so it carries no hidden reference to the outer activity; the activity is reached
	 * only through the WeakReference.
	 */
	static class MyHandle extends Handler {
		private WeakReference<BaseActivity> activity;
		private Runnable runnable;

		public MyHandle(Looper looper, BaseActivity activity) {
			super(looper);
			this.activity = new WeakReference<BaseActivity>(activity);
			runnable = new Runnable() {
				@Override
				public void run() {
					// The conditions are checked again when the runnable fires, because a login
					// may have finished or the activity may have closed in the meantime.
					if (!LoginDataCenter.getInstance().isLogin() && !StringUtil.isEmpty(SharedPref.getToken()) 
							&& MyHandle.this.activity.get()!=null && !MyHandle.this.activity.get().isFinishing()) {
						MyHandle.this.activity.get().finish(false);
						MyHandle.this.activity.get().startActivity(StartAppActivity_.class, 0, 0);
					}
				}
			};
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!LoginDataCenter.getInstance().isLogin()) {
				if (!StringUtil.isEmpty(SharedPref.getToken()) 
						&& !StringUtil.isEmpty(SharedPref.getUserName())) {
					// Credentials exist, so a login may still be pending. The runnable is handed
					// to TimeRegularCallManager with 4000 as its first timing value, and the
					// redirect waits for that later re-check.
					TimeRegularCallManager.getInstance().addCall(runnable, 4000, 1, 0, false);
				} else {
					// With no stored credentials there is nothing to wait for, so the redirect
					// happens at once if the activity still exists.
					if (activity.get()!=null) {
						activity.get().finish(false);
						activity.get().startActivity(StartAppActivity_.class, 0, 0);
					}
				}
			}
		}
	}
}
