/*
 * Asks the user to draw a gesture password and closes with RESULT_OK when it passes. MyLockView
 * hands each drawn gesture to sendPassWord, which keeps it for getPassword. It then either has the
 * presenter check it on the device or sends it to the server, depending on isGetGustureFromLocal.
 * Server replies arrive as EventBus events on the main thread, with registration done in onCreate,
 * and end in enterResult, the callback the presenter's view interface declares. A failure either
 * shows an error tip and clears the view, or starts a per-second countdown in waitHandler once the
 * presenter's input count equals the wait count. That countdown locks input and finally resets the
 * stored count.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import com.framework.util.Log_2;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.TimeUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.OldEnterGestureLockPresenter;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.MyLockView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 已有账号密码登录进入手势密码页面
 */
@SuppressLint("HandlerLeak")
@EActivity(R.layout.registerandlogin_activity_old_custmer_enter_gesture)
public class OldCustmerEnterGestureLock extends JXBaseActivity
        implements MyLockView.SendPasswordEvent, OldEnterGestureLockPresenter.IEnterGestureLockPresenterView {

    /**
     * Defaults to true, so the first-toast hook in onCreate runs unless the caller passes false.
     */
    @Extra("isNeedAddFirstToast")
    boolean isNeedAddFirstToast = true;
    @ViewById
    MyLockView old_custmer_enter_gesture;
    @ViewById
    TextView tv_tips;
    /**
     * Chooses the check in sendPassWord: true verifies through the presenter on the device, and
     * false sends the gesture to the server.
     */
    @Extra("isGetGustureFromLocal")
    boolean isGetGustureFromLocal;
    @Extra("goToPasswordReset")
    boolean goToPasswordReset;//为true时验证手势成功后跳转到密码设置界面
    Dialog dialog;

    int time_error = 0;

    @StringRes
    String wait_gesture_password_lock;//等待倒计时提示

    Handler waitHandler; //倒计时

    private String password = "";
    /**
     * Milliseconds used both as the delay before the lock view clears after a failed or unsent
     * gesture and as how long the error tip stays shown.
     */
    private int waitTime = 1000; // 画密码一次显示的时间

    OldEnterGestureLockPresenter presenter;


    /**
     * Uses presenter and waitHandler, both created in onCreate, so it depends on onCreate having
     * run first.
     */
    @AfterViews
    public void setMyLockView() {
        old_custmer_enter_gesture.setSendPasswordEvent(this);
        tv_tips.setText(Constant.register_top_tip_one);

        // 如果输入次数达到等待次数
        if (presenter.getGestureLockInputCount() == Constant.WAIT_GESTURE_PASSWORD_COUNT) {

            // If the stored input count already equals the wait count, the view opens disabled. If
            // the time since the last input is still within the wait time, the countdown resumes
            // with the seconds left: with a 30000 ms wait and 12000 ms elapsed, the message
            // carries 18.
            old_custmer_enter_gesture.setEnAble(false);
            Long time = TimeUtil.currentTimeToContrastTimeIsMoreThanValue(presenter.getGestureLockInputTime());
            // 如果时间间隔没有超过等待时间证明还在锁住状态
            if (time <= Constant.WAIT_GESTURE_PASSWORD_TIME) {
                // 发送该消息
                waitHandler.sendMessage(waitHandler.obtainMessage(0, Math.round((Constant.WAIT_GESTURE_PASSWORD_TIME - time) / 1000)));
            }

        }
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 记录进入手势密码界面的当前时间
        Constant.setRunningBackgroundTime(TimeUtil.getCurrentTime());
        if (isNeedAddFirstToast) {
            addFirstToast(getLocalClassName());
        }

        this.presenter = new OldEnterGestureLockPresenter(this);
        this.presenter.create();

        // Receives the seconds left in msg.obj. Above zero it blocks touches, shows the formatted
        // wait tip and reposts itself after 1000 ms with one second less. At zero it re-enables
        // the view, restores the normal tip and resets the stored input count to 0. Starting from
        // 3, it shows 3, 2 and 1, then unlocks one second after showing 1.
        waitHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                int count = Integer.parseInt(msg.obj.toString());

                if (count > 0) {//大于零 禁止滑动

                    old_custmer_enter_gesture.setCanTouch(false);
                    tv_tips.setText(String.format(wait_gesture_password_lock, count));
                    //发送该消息
                    waitHandler.sendMessageDelayed(waitHandler.obtainMessage(0, --count), 1000);

                } else if (count <= 0) {

                    old_custmer_enter_gesture.setEnAble(true);
                    tv_tips.setText(Constant.register_top_tip_one);

                    // 倒计时结束后重置手势密码输入次数
                    SharedPref.setGestureLockInputCount(0);
                }

            }

        };
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
        if (waitHandler != null) {
            // Dropping every pending countdown message stops the handler from reaching the views
            // after the screen is destroyed.
            waitHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 忘记手势锁
     */
    @Click(R.id.forget_gesture_lock)
    void forgetPassword() {
        startActivity(new Intent(OldCustmerEnterGestureLock.this, LoginProblemActivity_.class));


    }

    /**
     * 用户登出
     */
    @Click(R.id.button_user_logout)
    void userLogin() {
        // The logout event goes to EventBus subscribers, and then this screen closes and the
        // account-password login opens.
        EventBus.getDefault().post(new MainViewEvent.ExitLogin());
        finish();
        startActivity(new Intent(OldCustmerEnterGestureLock.this, LoginForAccountPasswordActivity_.class));
    }

    /**
     * 通知界面发送密码
     */
    @Override
    public void sendPassWord(String password) {
        // Stored so the presenter can read the drawn gesture back through getPassword while enter
        // runs.
        this.password = password;

        //获取手势密码
        //如果从本地获取手势密码
        if (isGetGustureFromLocal) {
            presenter.enter();

            //如果从网络验证手势密码
        } else {
            //如果网络连接正常
            if (RpcManager.getInstance().isConnect()) {

                RpcSendManager.getInstance().RegisterAndLoadModul().verifyGesturePassword2(SharedPref.getUserIdForLogin(), password, OldCustmerEnterGestureLock.this);

                //如果网络连接异常
            } else {
                // With no server connection, the attempt is not reported through enterResult or
                // setGestureLockFail. The view just clears after waitTime and an error toast
                // appears.
                old_custmer_enter_gesture.initAll(waitTime, true);
                Toast.showLong(getActivity(), getString(R.string.link_server_error));
            }

        }
    }

    /******************************************* event bus ********************************************/

    public void onEventMainThread(RpcNetEvent.VerifyGesturePasswordReturn loginResp) {

        // Success is judged only by a non-empty token in the reply, and that token replaces the
        // stored one before any other step.
        String token = loginResp.getData().getToken();
        if (!StringUtil.isEmpty(token)) {
            Log_2.e("手势密码网络验证", "成功");
            SharedPref.setToken(token);
            Log_2.e("token", token);
            if (goToPasswordReset) {

                LoginDataCenter.getInstance().setGestureLockSuccess();
                Intent intent = new Intent(this, PasswordRegisterActivity_.class);
                intent.putExtra("token", token);
                startActivity(intent);
            }
            // The flag is reset only after a reply that succeeds, so a failed try before it does
            // not stop the password screen from opening.
            goToPasswordReset = false;
            enterResult(true);

        } else {
            Log_2.e("手势密码网络验证", "错误1");
            LoginDataCenter.getInstance().setGestureLockFail();
            enterResult(false);
        }


    }

    public void onEventMainThread(RpcNetErrorEvent.LoginGusterLockReturn eMsg) {

        // If the error text matches the configured gesture-error response and the stored input
        // count has reached the lock count, the account state is changed to 120 on the server.
        // Either way, the attempt ends as a failure.
        String err_msg = eMsg.getMsg().getErrMsg();

        //如果错误信息与限制登录信息一致并且连续输错次数超过固定次数就进行冻结操作
        if (err_msg.equals(Constant.gesture_error_response)
                && SharedPref.getGestureLockInputCount() >= Constant.LOCK_GESTURE_PASSWORD_COUNT) {

            RpcSendManager.getInstance().RegisterAndLoadModul().changeUserState(SharedPref.getUserName(), 120, null);
        }
        Log_2.e("手势密码网络验证", "错误2");
        LoginDataCenter.getInstance().setGestureLockFail();
        enterResult(false);


    }

    /******************************************* event bus ********************************************/


    void showErrorDialog() {
        // The dialog and its button listener are built on the first call and reused afterwards.
        // The button dismisses the dialog and opens the gesture reset screen.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.registerandlogin_dialog_login_password_error_toomuch, null);
            Button bt = (Button) view.findViewById(R.id.bt_reset_password);
            bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    startActivity(GestureResetActivity_.class);
                }
            });
            builder.setView(view);
            dialog = builder.create();

        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void enterResult(boolean success) {
        if (success) {
            setResult(Activity.RESULT_OK);
            // RESULT_OK is set before finishing, so a caller that started this screen for a result
            // learns that the gesture passed.
            finish(false);
        } else {

            // 如果达到限制输入次数就开始倒计时，否则回到手势密码输入情况
            if (presenter.getGestureLockInputCount() == Constant.WAIT_GESTURE_PASSWORD_COUNT) {
                // Only an exact match with the wait count starts the countdown, counting in whole
                // seconds of the wait time: a 30000 ms wait sends 30. Otherwise the error tip
                // shows for waitTime and the view clears after the same delay.
                old_custmer_enter_gesture.setEnabled(false);
                // 倒计时按秒计数
                waitHandler.sendMessage(waitHandler.obtainMessage(0, Constant.WAIT_GESTURE_PASSWORD_TIME / 1000));
            } else {

                tv_tips.setText(Constant.gesture_errortip);
                tv_tips.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tv_tips.setText(Constant.register_top_tip_one);

                    }
                }, waitTime);
                old_custmer_enter_gesture.initAll(waitTime, true);
            }
            // The lock view is put in its error state on every failure, whichever branch ran.
            old_custmer_enter_gesture.setError();
        }
    }
}
