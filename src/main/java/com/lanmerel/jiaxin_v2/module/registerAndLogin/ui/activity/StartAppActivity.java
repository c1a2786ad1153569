/*
 * Start screen that, one second after its first resume, reveals the background image and fades in
 * two buttons. The start button goes to the main tab screen with needGesture when a token is
 * stored or the BLE flag is set, and otherwise goes to account and password login. The test button
 * opens the simulation screen. StartAppPresenter is built in onCreate, started on every resume,
 * destroyed on every pause, and reports back through tokenLogin.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.framework.base.BaseActivity;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.SimulationActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.LoginImageManager;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.StartAppPresenter;
import com.lanmerel.jiaxin_v2.view.CircleImageView;
import com.lanmerel.jiaxin_v2.view.JXButton;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@SuppressLint({ "NewApi" })
@EActivity(R.layout.registerandlogin_activity_start_app)
public class StartAppActivity extends BaseActivity implements IView,StartAppPresenter.IStartAppView {
	@ViewById
	JXButton bt_start_index,bt_test_index;
	@ViewById
	ImageView iv_startapp_bg;
	@ViewById
	CircleImageView iv_startapp_bg1;
	StartAppPresenter presenter;
	@Click(R.id.bt_test_index)
	void testCon() {
		startActivity(SimulationActivity_.class);
	}

	@Click(R.id.bt_start_index)
	void enterCon() {
		// For example, an empty token with the BLE flag set still goes to the main tab, and the
		// flag is cleared so that route is taken only once.
		if (!StringUtil.isEmpty(SharedPref.getToken()) || SharedPref.getIsBleIn()) {
			SharedPref.setIsBleIn(false);
			Intent i = new Intent(this, JXMainTabActivity_.class);
			i.putExtra("needGesture", true);
			startActivity(i, 0, 0);
		} else {
			startActivity(LoginForAccountPasswordActivity_.class);
		}
		// The start screen closes in both branches.
		finish();
	}
	
	@AfterViews
	public void initView(){
		// onResume posts to this handler, so it has to be created once the views exist.
		startHandler=new MyHandler(this);
	}
	
	Handler startHandler;
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		// Only built here; the presenter is started in onResume.
		presenter = new StartAppPresenter(this);
		addFirstToast(this.getLocalClassName());
		// The login icon is loaded only when none is held yet.
		if (LoginImageManager.getInstance().getLoginIcon()==null) {
			LoginImageManager.getInstance().init(this);
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	 @Override 
	protected void onResume() { 
		 super.onResume();	
		 // Paired with destroy in onPause, so the presenter runs only while this screen is in
		 // front.
		 presenter.create();
		// The start flag makes the reveal run only once per instance, even after later resumes.
		if (!start) {
			start = true;
			// The message is sent with what set to 0, and MyHandler does not look at it; the delay
			// is 1000 ms.
			startHandler.sendEmptyMessageDelayed(0, 1000);
		}
	 }
	 @Override 
	protected void onPause() { 
		 super.onPause();		 
		 presenter.destroy();
	 }
      @Override
	protected void onStop() {
		 super.onStop();	
		 
	}
	 
	 @Override
	public void finish() {
		 // Every finish() here goes through BaseActivity's finish(false).
		 finish(false);
	}
	 private boolean start;
	 // Static with a weak reference, so a pending delayed message does not keep the activity
	 // alive; if it has been collected, the message does nothing.
	 static class MyHandler extends Handler{
			private WeakReference<StartAppActivity> activity;
		 public MyHandler(StartAppActivity activity) {
			this.activity=new WeakReference<>(activity);
		}
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final StartAppActivity parent = activity.get();
				if(parent!=null){
					AlphaAnimation animation = new AlphaAnimation(0,1);
					animation.setDuration(1000);
					// On API 21 and up, a circle grows from the image centre with radius 0 up to
					// the view height over 1000 ms. Older versions scale iv_startapp_bg1 from 10%
					// to full size around its parent's centre over 500 ms, then show the
					// background at the end.
					if(Build.VERSION.SDK_INT>=21){
						parent.iv_startapp_bg.setAlpha(1f);
						Animator circularReveal = ViewAnimationUtils.createCircularReveal(parent.iv_startapp_bg, parent.iv_startapp_bg.getWidth()/2 , parent.iv_startapp_bg.getHeight()/2, 0, parent.iv_startapp_bg.getHeight());
						circularReveal.setDuration(1000);
						circularReveal.start();
					}else{
					ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f,1f,0.1f,1f, 
							ScaleAnimation.RELATIVE_TO_PARENT,0.5f, ScaleAnimation.RELATIVE_TO_PARENT,0.5f);
					scaleAnimation.setDuration(500);
					parent.iv_startapp_bg1.setVisibility(View.VISIBLE);
					scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							parent.iv_startapp_bg.setAlpha(1f);
						}
					});
					parent.iv_startapp_bg1.startAnimation(scaleAnimation);

					}
					// Both buttons share one fade from 0 to 1 over 1000 ms, and setting alpha to 1
					// keeps them visible after the animation.
					parent.bt_test_index.startAnimation(animation);
					parent.bt_start_index.startAnimation(animation);
					parent.bt_test_index.setAlpha(1f);
					parent.bt_start_index.setAlpha(1f);
					
				}
			}
	     };
	@Override
	public void tokenLogin(boolean result) {
		Intent i;
		if (result) {
			// On success the main tab screen is opened with needGesture set.
			i = new Intent(this, JXMainTabActivity_.class);
			i.putExtra("needGesture", true);
			finish();
		} else {
			// On failure the main tab screen is still opened, started from the application
			// context, and this screen is closed.
			i = new Intent(MainApplication.getInstance(), JXMainTabActivity_.class);
			finish();
		}
		startActivity(i);
	}
}
