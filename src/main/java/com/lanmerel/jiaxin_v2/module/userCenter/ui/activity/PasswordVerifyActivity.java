/*
 * Hosts the change-password form and leaves checking and sending to PasswordVerifyPresenter. The
 * presenter is built and started in onCreate and stopped in onDestroy, and save() passes the tap
 * to it. The presenter reads the form through the interface getters: old password, new password,
 * repeated password, login user id and the token extra. It reports back through
 * registerPasswordResult. Only a true result shows the success toast and closes the screen. A
 * false result leaves the form open.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.userCenter.presenter.PasswordVerifyPresenter;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 修改登录密码：旧密码 + 两次新密码，由 PasswordVerifyPresenter 提交
 */
@EActivity(R.layout.usercenter_activity_password_verify)
public class PasswordVerifyActivity extends JXBaseActivity implements PasswordVerifyPresenter.IPasswordVerifyPresenter {
    @Extra("token")
    String token;
    @ViewById
    PuTextButton tv_title;
    @ViewById
    EditText et_old_password, et_new_password, et_new_password_again;
    @StringRes
    String change_password, change_password_success;
    PasswordVerifyPresenter presenter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
        // The presenter is created and then create() is called on it, pairing with destroy() in
        // onDestroy.
        presenter = new PasswordVerifyPresenter(this);
        presenter.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy runs after the superclass teardown, so the presenter stays attached until the
        // activity itself has finished destroying.
        presenter.destroy();
    }

    @AfterViews
    void initView() {
        tv_title.setText(change_password);
    }

    @Click(R.id.tv_title)
    void back() {
        finish();
    }

    @Click(R.id.btn_password_save)
    void save() {
        presenter.save();
    }

    @Override
    public void registerPasswordResult(boolean result) {
        if (result) {
            Toast.showImageShort(R.drawable.img_toast_right, change_password_success);
            finish();
        }
    }

    @Override
    public String getOldPassword() {
        // All three password getters trim the text, so spaces at the start or end are never part
        // of a password.
        return et_old_password.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return et_new_password.getText().toString().trim();
    }

    @Override
    public String getAgainPassword() {
        return et_new_password_again.getText().toString().trim();
    }

    @Override
    public int getUserId() {
        return SharedPref.getUserIdForLogin();
    }

    @Override
    public String getToken() {
        // Holds the "token" intent extra. It stays null when the launching intent did not supply
        // one.
        return token;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
