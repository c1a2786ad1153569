/*
 * Base activity that tints the status bar, starts the RPC service, ties a token-login presenter to
 * the resume and pause cycle, and can send the user to a gesture-lock screen when the app comes
 * back from the background. onStop and onResume share state through Constant. After each stop, a
 * background thread waits 300 ms, checks whether the top activity still belongs to this package,
 * and records the foreground flag and the time the app left. On the next resume, those values
 * decide whether the lock screen opens. Subclasses switch each behaviour through the protected
 * setters.
 */
package com.lanmerel.jiaxin_v2.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.FragmentManager;

import com.framework.base.BaseActivity;
import com.framework.util.DialogTools;
import com.framework.util.JXLogger;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.TimeUtil;
import com.framework.util.Toast;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.TokenLoginPresenter;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity.OldCustmerEnterGestureLock_;
import com.lanmerel.jiaxin_v2.service.JXRpcService;

import java.util.List;

public class JXBaseActivity extends BaseActivity implements TokenLoginPresenter.ITokenLoginView {
	// 是否验证用户状态
	private boolean isNeedCheckUserLoginState = false;
	// 是否需要登录验证
	private boolean isNeedTokenLoginCheck = false;
	// 是否需要超时锁屏(为true即重写onstop方法)
	public  boolean isNeedTimeOutLockScreen = true;
	// 是否需要改变状态栏颜色
	private boolean isNeedChangeStateBarColor = true;
	
	/**
	 * Used as the intent extra key that tells the gesture-lock screen it was opened for a local
	 * gesture check.
	 */
	private String isGetGustureFromLocal = "isGetGustureFromLocal";

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Built once in onCreate; create() runs on every post-resume and destroy() on every pause, so
	 * it is only active while the activity is in front.
	 */
	TokenLoginPresenter tokenLoginPresenter;

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
		tokenLoginPresenter = new TokenLoginPresenter(this);
		// The tint is applied only from API level 19. The flag is read nowhere else, so it must be
		// set before onCreate runs to have any effect.
		if (isNeedChangeStateBarColor && Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.title_bg));
		}
		// Runs on every onCreate of every subclass; for a service that is already running, this
		// only delivers another start command.
		startService(new Intent(this, JXRpcService.class));
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// onPostResume runs after onResume has finished, so the presenter starts only once the
		// resume work, including any lock-screen launch, is done.
		tokenLoginPresenter.create();
	}

	@Override
	protected void onPause() {
		super.onPause();
		tokenLoginPresenter.destroy();
	}

	/**
	 * Created lazily on the first failure and then reused, so repeated failures show the same
	 * dialog instead of stacking new ones.
	 */
	private Dialog tokenDialog;

	@Override
	public void tokenLoginResult(boolean result, String msg) {
		// A successful result, or a subclass that never enabled the check, leaves the screen
		// untouched.
		if (isNeedTokenLoginCheck && !result) {
			if (tokenDialog == null) {
				tokenDialog = DialogTools.createJXDialog(this, 1, getString(R.string.login_unusual), msg, getString(R.string.please_relogin), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}				});
			}
			// The back key and outside touches cannot close the dialog; only its button, which
			// calls cancel(), dismisses it.
			tokenDialog.setCancelable(false);
			tokenDialog.setCanceledOnTouchOutside(false);
			tokenDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored user id of 0 counts as not logged in. The toast replaces the lock-screen check
		// entirely.
		if (isNeedCheckUserLoginState && 0 == SharedPref.getUserId())
			Toast.showShort(getString(R.string.login_exception_exit_and_try_again));
		else {
			if (isNeedTimeOutLockScreen) {
				// The state check can itself show the token dialog when the stored state is 201.
				boolean isUnnormal = isUnnormalTockenLogin(); // 是否是异常登陆

				// The flag is false only when the last onStop thread found another package's
				// activity on top, meaning this resume is a return from outside the app.
				if (!isUnnormal && !Constant.getIsCurrentRunningForeground()) { // 前台恢复,如果登陆是正常的
					String gs = UserDBHelp.getInstance().getUserGesturePassword(
							SharedPref.getUserId());

					// Locking also requires a stored gesture password, the 500 threshold against
					// the recorded background time, and the gesture-lock-at-startup preference.
					if (!StringUtil.isEmpty(gs)) { // 为true即存在手势密码,则要验证手势密码,但到期时间暂定为500毫秒
						if (TimeUtil
								.checkCurrentTimeToContrastTimeIsMoreThanValue(
										Constant.getRunningBackgroundTime(),
										500) && SharedPref.getShareGestureLockStartUp()) {
							Log.e("JXBaseActivity的onResume方法执行",
									"打开本地手势密码");
							Intent intent = new Intent(this,
									OldCustmerEnterGestureLock_.class);
							intent.putExtra(isGetGustureFromLocal, true);
							startActivity(intent, 0, 0);
						}
					}
				}
			}
		}
	}

	/**
	 * 是否是异常token登陆(异常登陆包括:被顶,密码被过)
	 */
	protected boolean isUnnormalTockenLogin() {
		// Only states 200 and 120 count as normal. For example, state 201 reports a login from
		// elsewhere through tokenLoginResult and returns true, while state 300 returns true
		// without a message.
		boolean isUnnormal = false;
		int state = UserDBHelp.getInstance().getUserState(SharedPref.getUserId());
		if (state != 200 && state != 120) {
			if (state == 201) {
				tokenLoginResult(false,
						getString(R.string.login_error_elsewhere));
			}
			isUnnormal = true;
		}
		return isUnnormal;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isNeedTimeOutLockScreen) {
			// Runs off the main thread so the 300 ms sleep does not block the UI. The wait lets
			// the next activity reach the top, so moving between this app's own screens is not
			// counted as leaving.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(300);
						boolean isCurrentRunningForeground = isRunningForeground();
						if (!isCurrentRunningForeground) {
							// The time is stamped only when the app really went to the background,
							// so onResume measures from the moment the user left.
							Constant.setRunningBackgroundTime(TimeUtil.getCurrentTime());
						}
						Constant.setIsCurrentRunningForeground(isCurrentRunningForeground);
					} catch (Exception e) {
					}
				}
			}.start();
		}
	}

	/**
	 * Compares the top activity's class name against a fixed package prefix rather than
	 * getPackageName(). A null class name returns false.
	 */
	private boolean isRunningForeground() {
		String packageName = "com.lanmerel.jiaxin_v2";
		String topActivityClassName = getTopActivityName(this);
		JXLogger.kLog().i(
				"packageName=" + packageName + ",topActivityClassName="
						+ topActivityClassName);
		if (packageName != null && topActivityClassName != null
				&& topActivityClassName.startsWith(packageName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取正在运行的应用程序中栈顶的activity
	 * 
	 * @param context
	 *            应用程序上下文
	 * @return 在前台显示着的activity对应的类名
	 * */
	private String getTopActivityName(Context context) {
		// Asks for at most one running task and reads the top activity of the first one.
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos != null) {
			ComponentName f = runningTaskInfos.get(0).topActivity;
			topActivityClassName = f.getClassName();
		}
		return topActivityClassName;
	}

	public String getPackageName(Context context) {
		String packageName = context.getPackageName();
		return packageName;
	}

	protected void setIsNeedCheckUserLoginState(boolean isNeedCheckUserLoginState) {
		this.isNeedCheckUserLoginState = isNeedCheckUserLoginState;
	}

	/**
	 * This field is also public, so it can be changed directly as well as through this setter.
	 */
	protected void setIsNeedTimeOutLockScreen(boolean isNeedTimeOutLockScreen) {
		this.isNeedTimeOutLockScreen = isNeedTimeOutLockScreen;
	}



	protected void setIsNeedChangeStateBarColor(boolean isNeedChangeStateBarColor) {
		this.isNeedChangeStateBarColor = isNeedChangeStateBarColor;
	}

	public void setIsNeedTokenLoginCheck(boolean isNeedTokenLoginCheck) {
		this.isNeedTokenLoginCheck = isNeedTokenLoginCheck;
	}
}
