/*
 * First step of handing a car over to another user. The user types an account or phone number, or
 * picks a friend from a chooser launched with request code 0, whose result fills the field. The
 * next button asks AuthorizationFriendPresenter to look up the field text. On success,
 * lookUserInfo opens TransferUserConfirmActivity with the found user's jx number, nickname and
 * this car id. The next button stays enabled only while the trimmed field is non-empty.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AuthorizationFriendPresenter;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetUserInfoResp;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_authorization_friend)
public class TransferUserActivity extends JXBaseActivity implements AuthorizationFriendPresenter.IAuthorizationFriendView {
    AuthorizationFriendPresenter presenter;
    @StringRes
    String transferred_to_the_drive_users;

    @Extra("CarID")
    long carid;//车id

    @ViewById
    PuTextButton tv_title;
    @ViewById
    TextView tv_phone;
    //用户名=手机号
    long userId;
    String userNmae;
    String userNickNmae;

    @ViewById
    EditText et_user_number;
    @ViewById
    JXButton btn_next_step;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new AuthorizationFriendPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the chooser started in openChoice; other codes and non-OK results
        // are ignored.
        if(requestCode == 0){
            switch (resultCode) {
                case RESULT_OK:
                    // Falls back to 0 when the chooser returns no id.
                    userId = data.getLongExtra("AUTHORIZE_FRIEND_SELECT_ID", 0);
                    userNmae = data.getStringExtra("AUTHORIZE_FRIEND_SELECT_NAME");
                    userNickNmae = data.getStringExtra("AUTHORIZE_FRIEND_SELECT_NICK_NAME");
                    // Only the name reaches the field, and nextStep looks up by field text alone,
                    // so the chooser's id and nickname are not sent on.
                    et_user_number.setText(userNmae);
                    break;
            }
        }
    }

    @AfterViews
    void initView() {
        tv_title.setText("移交给云智驾用户");
        tv_phone.setText("对方云智驾号/手机号");
        // Sets the starting state, because the watcher below reacts only to later edits.
        btn_next_step.setEnabled(!StringUtil.isEmpty(et_user_number.getText().toString().trim()));
        et_user_number.addTextChangedListener(new JXTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                btn_next_step.setEnabled(!StringUtil.isEmpty(charSequence.toString().trim()));
            }
        });
    }

    @Click(R.id.back)
    void back() {
        finish();
    }

    @Click(R.id.tv_user_manage)
    void openChoice() {
        startActivityForResult(new Intent(this, AuthorizedFriendsChoiceActivity_.class), 0);
    }

    @Click(R.id.btn_next_step)
    void nextStep() {
        presenter.lookUserInfo(et_user_number.getText().toString());
    }

    @Override
    public void lookUserInfo(boolean result, GetUserInfoResp getUserInfoResp) {
        if(result){

            // Reset to 0 so the confirm screen gets 0 for a looked-up user instead of an id left
            // over from an earlier chooser pick.
            userId = 0;
            userNmae = getUserInfoResp.getMobile();
            userNickNmae = getUserInfoResp.getNickname();
            String jxNum=getUserInfoResp.getJx();

            Intent intent = new Intent(this, TransferUserConfirmActivity_.class);
            intent.putExtra("AUTHORIZE_FRIEND_SELECT_ID", userId);
            // The NAME extra carries the jx number, not the mobile number kept in userNmae; the
            // confirm screen displays it and passes it to the transfer call.
            intent.putExtra("AUTHORIZE_FRIEND_SELECT_NAME", jxNum);
            intent.putExtra("AUTHORIZE_FRIEND_SELECT_NICK_NAME", userNickNmae);
            intent.putExtra("CarID", carid);
            startActivity(intent);
        }
    }
}
