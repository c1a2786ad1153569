/*
 * Screen for asking another user for authorization. The target is typed or picked from
 * AuthorizedFriendsChoiceActivity_, started with request code 0. The send button follows whether
 * the number field holds any text. The presenter is created in onCreate and destroyed in
 * onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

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
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.AuthorizationRequestPresenter;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.managercar_activity_authorization_request)
public class AuthorizationRequestActivity extends JXBaseActivity implements AuthorizationRequestPresenter.IAuthorizationRequestView {
    @ViewById
    PuTextButton tv_title;
    @ViewById
    TextView tv_phone;
    @ViewById
    EditText et_user_number;
    @ViewById
    EditText et_message;
    @ViewById
    JXButton btn_send;

    AuthorizationRequestPresenter presenter;
    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle savedInstanceState) {
        super.onCreate(sp, fragmentManager, savedInstanceState);
        presenter = new AuthorizationRequestPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Filled from the choice screen's result and otherwise not read here.
     */
    String userId;
    String userName;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK result fills the fields whatever its
        // request code.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                userId = data.getStringExtra("AUTHORIZE_FRIEND_SELECT_ID");
                userName = data.getStringExtra("AUTHORIZE_FRIEND_SELECT_NAME");
                // Setting the text triggers the watcher, which enables the send button for a
                // non-empty name.
                et_user_number.setText(userName);
                break;
            }
        }
    }

    @AfterViews
    void initView() {
        // 装载数据
        tv_title.setText(getString(R.string.request_authorization));
        tv_phone.setText("\u5bf9\u65b9\u4e91\u667a\u9a7e\u53f7/\u624b\u673a\u53f7");
        // No initial setEnabled call is made, so btn_send keeps its layout state until the first
        // text change.
        et_user_number.addTextChangedListener(new JXTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the friend screen, the text is not trimmed, so whitespace alone enables
                // sending.
                btn_send.setEnabled(!StringUtil.isEmpty(s.toString()));
            }
        });
    }

    @Click(R.id.titlebar_back_click_area)
    void back() {
        finish();
    }

    @Click(R.id.rl_ID_selector)
    void openChoiceUserList() {
        Intent intent = new Intent(this, AuthorizedFriendsChoiceActivity_.class);
        startActivityForResult(intent, 0);
    }

    @Click(R.id.bt_send)
    void send() {
    }

}
