/*
 * Collects the account or phone number of the person a car (from the "CarID" extra) should be
 * authorized to. The user either types it or picks a friend from AuthorizedFriendsChoiceActivity_,
 * which is started for a result with request code 0. The next-step button stays enabled only while
 * the trimmed input is non-empty. Pressing it asks the presenter to look the user up. lookUserInfo
 * then opens AuthorizedFriendConfirmActivity_ with the user's jx value, nickname and the car id.
 * The presenter lives from onCreate to onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import com.framework.util.Log_2;
import android.app.Activity;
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
public class AuthorizationFriendActivity extends JXBaseActivity implements AuthorizationFriendPresenter.IAuthorizationFriendView {
    @ViewById
    PuTextButton tv_title;
    @ViewById
    TextView tv_phone;
    @ViewById
    EditText et_user_number;
    @ViewById
    JXButton btn_next_step;

    @StringRes
    String authorization_to_friends;
    /**
     * Not read on this screen, only forwarded unchanged as "CarID" to the confirm screen.
     */
    @Extra("CarID")
    long carid;

    AuthorizationFriendPresenter presenter;
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
        presenter = new AuthorizationFriendPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * The last chosen user. Both a friend-list result and a successful lookup overwrite these
     * fields.
     */
    long userId;
    String userNmae;
    String userNickNmae;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used in openChoice. Other request codes fall through
            // untouched, and a cancelled pick leaves the fields as they were.
            case 0: { // 从好友列表返回

                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        // Falls back to 0 when the result carries no id extra.
                        userId = data.getLongExtra("AUTHORIZE_FRIEND_SELECT_ID", 0);
                        userNmae = data.getStringExtra("AUTHORIZE_FRIEND_SELECT_NAME");
                        userNickNmae = data.getStringExtra("AUTHORIZE_FRIEND_SELECT_NICK_NAME");
                        // Setting the text fires the text watcher, so a non-blank picked name also
                        // enables the next-step button.
                        et_user_number.setText(userNmae);
                        break;
                    }
                }
                break;
            }
        }
    }

    @AfterViews
    void initView() {
        // 装载数据
        tv_title.setText(authorization_to_friends);
        tv_phone.setText("\u5bf9\u65b9\u4e91\u667a\u9a7e\u53f7/\u624b\u673a\u53f7");
        // Sets the starting state the watcher would give, so a field that already holds text is
        // not left with a disabled button.
        btn_next_step.setEnabled(!StringUtil.isEmpty(et_user_number.getText().toString().trim()));
        et_user_number.addTextChangedListener(new JXTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming keeps whitespace-only input, such as "   ", from enabling the button.
                btn_next_step.setEnabled(!StringUtil.isEmpty(s.toString().trim()));
            }
        });
    }

    @Click(R.id.titlebar_back_click_area)
    void back() {
        finish();
    }

    @Click(R.id.rl_ID_selector)
    void openChoice() {
        Intent intent = new Intent(this, AuthorizedFriendsChoiceActivity_.class);
        startActivityForResult(intent, 0);
    }

    @Click(2131689936)
    void nextStep() {
        // Sends the untrimmed text. lookUserInfo is the view callback that receives the outcome.
        presenter.lookUserInfo(et_user_number.getText().toString());
        Log_2.e("\u6388\u6743\u7ed9\u4eb2\u53cb\uff0c\u8bf7\u6c42\u7528\u6237\u4fe1\u606f", et_user_number.getText().toString());
    }

    @Override
    public void lookUserInfo(boolean result, GetUserInfoResp data) {
        // On failure nothing happens and the user stays on this screen.
        if (result) {
            // The lookup resets userId to 0, so the confirm screen receives 0 as its id extra.
            userId = 0;
            userNmae = data.getMobile();
            userNickNmae = data.getNickname();
            String jx = data.getJx();
            // Navigation needs a non-empty jx. The jx value travels as the NAME extra, and the
            // confirm screen both shows it and sends it as the authorization target.
            if (!StringUtil.isEmpty(jx)) {
                Intent intent = new Intent(this, AuthorizedFriendConfirmActivity_.class);
                intent.putExtra("AUTHORIZE_FRIEND_SELECT_ID", userId);
                intent.putExtra("AUTHORIZE_FRIEND_SELECT_NAME", jx);
                intent.putExtra("AUTHORIZE_FRIEND_SELECT_NICK_NAME", userNickNmae);
                intent.putExtra("CarID", carid);
                startActivity(intent);
            }
        }
    }
}
