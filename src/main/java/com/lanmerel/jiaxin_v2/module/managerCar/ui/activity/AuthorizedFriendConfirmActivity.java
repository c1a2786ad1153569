/*
 * Final step of authorizing a car to another user. It shows the chosen user's nickname and the
 * value passed as the NAME extra, plus the car's plate and series, which the presenter looks up by
 * car id. Tapping the main button opens a masked password dialog. The password, car id and
 * userName then go to presenter.authorizedUser. On success addAuthorizationReturn closes this
 * screen and asks MainApplication to finish AuthorizationFriendActivity_ as well. When opened
 * through the list screen, the user ends up back on that list.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.widget.TextView;

import com.framework.util.DialogTools;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AuthorizedFriendConfirmPresenter;
import com.lanmerel.jiaxin_v2.view.JXCircleImageView;
import com.lanmerel.jiaxin_v2.view.JXEditDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_authorized_friend_confirm)
public class AuthorizedFriendConfirmActivity extends JXBaseActivity implements AuthorizedFriendConfirmPresenter.IAuthorizedFriendConfirmView {
    @ViewById
    PuTextButton tv_title;
    @ViewById
    JXCircleImageView civ_user;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_jx_number;
    @ViewById
    TextView tv_notes;
    @ViewById
    TextView tv_plate_number;
    @ViewById
    TextView tv_brand_models;

    @Extra("CarID")
    long carid;
    @Extra("AUTHORIZE_FRIEND_SELECT_ID")
    String userid;
    /**
     * Holds the jx value sent by AuthorizationFriendActivity. It is shown as the number and used
     * as the authorization target.
     */
    @Extra("AUTHORIZE_FRIEND_SELECT_NAME")
    String userName;
    @Extra("AUTHORIZE_FRIEND_SELECT_NICK_NAME")
    String userNickName;

    AuthorizedFriendConfirmPresenter presenter;
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sp, fragmentManager, savedInstanceState);
        presenter = new AuthorizedFriendConfirmPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @StringRes
    String transferred_to_the_drive_users;
    @AfterViews
    void initView() {
        // 装载数据
        tv_title.setText("\u79fb\u4ea4\u7ed9\u4e91\u667a\u9a7e\u7528\u6237");
        tv_notes.setText("\u8f66\u8f86\u6388\u6743\u7ed9\u4e91\u667a\u9a7e\u7528\u6237\u540e\uff0c\u6388\u6743\u7528\u6237\u5c06\u62e5\u6709\u8be5\u8f66\u8f86\u7684\u63a7\u5236\u6743\u9650\u3002");
        tv_user_name.setText(userNickName);
        tv_jx_number.setText(userName);

        // If no car is found, the plate and model views keep their layout contents.
        Car car = presenter.getCar(carid);
        if (car != null) {
            tv_plate_number.setText(car.getLicense());
            tv_brand_models.setText(car.getSeries());
        }
    }

    @Click(R.id.titlebar_back_click_area)
    void back() {
        finish();
    }

    @Click(R.id.main_button)
    void transferCar() {
        // The two empty strings give the dialog empty starting text, and the password input type
        // hides what is typed.
        Dialog dialog = DialogTools.createJXEditDialog(this, getString(R.string.input_passsword), "", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, new JXEditDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPsitive(Dialog dialog, String str) {
                // The password is passed exactly as typed, empty input included, and the dialog
                // closes after the request is made.
                presenter.authorizedUser(carid, userName, str);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void addAuthorizationReturn(boolean result) {
        // On failure the screen stays open, so the user can try the password again.
        if (result) {
            finish();
            MainApplication.getInstance().finishActivity(AuthorizationFriendActivity_.class, false);
        }
    }
}
