/*
 * Offers ways to verify the account before a gesture password is reset: the existing gesture, the
 * phone, or the login password, each opening its own screen. Which of the gesture and phone
 * options appear depends on the notShowType extra combined with the flags the presenter passes to
 * getButtonTag. The password option depends only on SharedPref.getLoginProblem(). The presenter is
 * created in onCreate and destroyed in onDestroy. A RESULT_OK arriving in onActivityResult is
 * passed back up and closes this screen; the back button reports RESULT_CANCELED.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.GestrueResetPresenter;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 重置手势密码
 */
@EActivity(R.layout.registerandlogin_activity_gesture_password_reset)
public class GestureResetActivity extends JXBaseActivity implements GestrueResetPresenter.IGestrueResetPresenter {

    /**
     * Option codes that callers can list in notShowType; only GESTURE_PASSWORD and PHONE are
     * checked in this class.
     */
    public final static int GESTURE_PASSWORD = 1;

    public final static int PHONE = 2;

    public final static int PASSWORD = 3;

    public final static int QUESTION = 4;

    public final static int EMAIL = 5;

    @ViewById
    PuTextButton tv_title;

    @ViewById
    TextView tv_password_verify;

    /**
     * Defaults to empty, which hides no option; the binarySearch calls below assume the array is
     * sorted ascending.
     */
    @Extra("notShowType")
    int[] notShowType = {};

    @ViewById
    LinearLayout tv_gesture_password_verify, tv_phone_verify;

    @StringRes
    String account_security_verification;

    @Extra("isShowPasswordVerify")
    int isShowPasswordVerify;

    private GestrueResetPresenter mGestrueResetPresenter;

    @AfterViews
    void initView() {
        tv_title.setText(account_security_verification);
        // A login-problem value of 0 hides the password option; any other value shows it.
        tv_password_verify.setVisibility(SharedPref.getLoginProblem() == 0 ? View.GONE : View.VISIBLE);
    }

    @Click(R.id.tv_back)
    void bakc() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Click(R.id.tv_gesture_password_verify)
    void gesturePasswordReg() {
        Intent intent = new Intent(this, OldCustmerEnterGestureLock_.class);
        intent.putExtra("isNeedAddFirstToast", false);
        intent.putExtra("goToPasswordReset", true);
        startActivity(intent);
    }

    @Click(R.id.tv_phone_verify)
    void phoneReg() {
        startActivity(VerifyPhoneNumberActivity_.class);
    }

    @Click(R.id.tv_password_verify)
    void passwordReg() {
        startActivity(GestruePasswordVerifyActivity_.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        mGestrueResetPresenter = new GestrueResetPresenter(this);
        mGestrueResetPresenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so teardown does not fail if the presenter was never assigned.
        if (mGestrueResetPresenter != null) {
            mGestrueResetPresenter.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open so another method can be tried.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish(false);
        }
    }

    @Override
    public void getButtonTag(boolean[] tags) {
        // The gesture option is hidden only when its code is in notShowType and tags[0] is false;
        // for example, notShowType {1,2} with tags {false,true} hides the gesture option but keeps
        // the phone option.
        tv_gesture_password_verify.setVisibility((Arrays.binarySearch(notShowType, GESTURE_PASSWORD) >= 0
                && !tags[0]) ? View.GONE : View.VISIBLE);
        // The phone option is shown unless PHONE is listed and tags[1] is false, so tags needs at
        // least two entries.
        tv_phone_verify.setVisibility((Arrays.binarySearch(notShowType, PHONE) < 0 || tags[1]) ? View.VISIBLE
                : View.GONE);
    }
}
