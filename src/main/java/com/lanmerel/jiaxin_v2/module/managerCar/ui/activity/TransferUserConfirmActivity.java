/*
 * Confirmation step of a car handover. It shows the recipient's nickname and the identifier passed
 * under the NAME extra, plus the car's plate, series and authorized count loaded by
 * presenter.getCar. Confirming opens a password dialog whose positive button sends the car id,
 * that identifier and the typed password to presenter.transferUser. On success, turnOverCarReturn
 * closes this screen along with the earlier handover, cloud-controller info and authorized-friends
 * screens.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import com.framework.util.Log_2;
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
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.TransferUserConfirmPresenter;
import com.lanmerel.jiaxin_v2.view.JXCircleImageView;
import com.lanmerel.jiaxin_v2.view.JXEditDialog;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarKey;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_transfer_car_confirm)
public class TransferUserConfirmActivity extends JXBaseActivity implements TransferUserConfirmPresenter.IturnOverCarView {

    TransferUserConfirmPresenter presenter;
    @StringRes
    String transferred_to_the_drive_users;

    @ViewById
    PuTextButton tv_title;

    @ViewById
    JXCircleImageView civ_user;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_jx_number;
    @ViewById
    TextView tv_plate_number;
    @ViewById
    TextView tv_brand_models;
    @ViewById
    TextView tv_granted_user;

    @Extra("AUTHORIZE_FRIEND_SELECT_ID")
    long userid; //用户登录ID
    @Extra("AUTHORIZE_FRIEND_SELECT_NAME")
    String userName;//用户名字
    @Extra("AUTHORIZE_FRIEND_SELECT_NICK_NAME")
    String userNickName;
    @Extra("CarID")
    long carid;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new TransferUserConfirmPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @AfterViews
    void initView() {
        tv_title.setText(transferred_to_the_drive_users);
        tv_title.setText("移交给云智驾用户");
        tv_user_name.setText(userNickName);
        tv_jx_number.setText(userName);
        Car car = presenter.getCar(carid);
        // With no stored car, the plate, series and authorized views keep their layout text.
        if(car!=null){
            tv_plate_number.setText(car.getLicense());
            tv_brand_models.setText(car.getSeries());
            CarKey carKey = car.getCarKey();
            if(carKey!=null){
                // Concatenating with "" turns the value into text, so an int is shown as a number
                // instead of being taken as a resource id by setText.
                tv_granted_user.setText("" + carKey.getAuthorized());
            }
        }
    }

    @Click(R.id.back)
    void back() {
        finish();
    }

    @Click(R.id.btn_confirm_to_move)
    void transferCar() {
        // The input type masks typed characters as a password.
        Dialog dialog = DialogTools.createJXEditDialog(this, getString(R.string.input_passsword), "", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                new JXEditDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onPsitive(Dialog dialog, String msg) {
                        Log_2.e("确认移交车辆", "车ID:" + carid +",用户名:"+ userName);
                        // The password goes to the presenter exactly as typed, and the dialog
                        // closes right after the call, without waiting for the result.
                        presenter.transferUser(carid,userName,msg);
                        dialog.cancel();
                    }
                });
        dialog.show();

    }

    @Override
    public void turnOverCarReturn(boolean result) {
        if(result){
            // Closing the whole handover chain means back navigation cannot land on a stale step;
            // on false nothing closes and the user can retry.
            finish();
            MainApplication.getInstance().finishActivity(TransferUserActivity_.class, false);
            MainApplication.getInstance().finishActivity(CarCloudControlerInfoActivity_.class, false);
            MainApplication.getInstance().finishActivity(AuthorizeFriendsListActivity_.class, false);
        }
    }
}
