/*
 * Checks an account's security state from a phone number or account name typed by the user. Enter
 * sends the typed text to an RPC call. A GetUserInfoReturn event from the bus then either warns
 * that no phone is bound or stores the user's id and mobile and opens the gesture reset screen for
 * a result. The activity registers on the EventBus in onCreate and unregisters in onDestroy, which
 * limits event delivery to its lifetime. A RESULT_OK coming back from the child screen is passed
 * up and closes this screen as well.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.Listener.JXTextWatcher;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.registerandlogin_activity_check_account_security)
public class UserSecurityStateActivity extends JXBaseActivity {

    @ViewById
    EditText edt_phone;
    @ViewById
    JXButton bt_enter;
    @ViewById
    TextView tv_error;
    @ViewById
    PuTextButton tv_title;

    @Extra("isShowPasswordVerify")
    int isShowPasswordVerify;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fm, Bundle savedInstanceState) {
        super.onCreate(sp, fm, savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        tv_title.setText(R.string.check_account);
        tv_title.setText("检测云智驾账号");
        // The stored name is set before the watcher is attached, so this prefill fires no
        // callback.
        edt_phone.setText(SharedPref.getUserName2());
        edt_phone.setHint("请输入手机号码/云智驾账号");
        edt_phone.addTextChangedListener(new CheckPhoneWatcher());
        // Sets the first button state by hand, because the watcher only reacts to later edits.
        limitBtn(edt_phone.getText().toString());
    }

    /**
     * 统一返回上个页面方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen. A cancelled child screen leaves the user here to try
        // another account.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish(false);
        }
    }


    @Click(R.id.iv_back)
    void back() {
        finish();
    }

    @Click(R.id.bt_enter)
    void enter() {
        RpcSendManager.getInstance().RegisterAndLoadModul().checkUserSecurityState(edt_phone.getText().toString(), UserSecurityStateActivity.this);

    }

    protected void limitBtn(String s) {
        // Any non-empty text enables the button; for example, a single character is enough. An
        // empty field disables it.
        bt_enter.setEnabled(s.length() > 0 ? true : false);
    }

    class CheckPhoneWatcher extends JXTextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            limitBtn(s.toString());
        }
    }

    public void onEventMainThread(RpcNetEvent.GetUserInfoReturn resp){
        // A response with null user info is ignored and shows no feedback.
        if(resp.getUserInfo() != null){
            if(StringUtil.isEmpty(resp.getUserInfo().getMobile())){
                Toast.showShort(R.string.not_binding_phone);
            }else{
                int userid = resp.getUserInfo().getId();
                String userName = resp.getUserInfo().getMobile();
                // Saves the id and mobile so that later screens can read them, for example
                // VerifyPhoneNumberActivity via getUserIdForLogin.
                SharedPref.setUserIdForLogin(userid);
                SharedPref.setUserName(userName);
                Intent intent = new Intent(UserSecurityStateActivity.this, GestureResetActivity_.class);
                // The result of this request comes back through onActivityResult above.
                startActivityForResult(intent, 0);
            }
        }
    }

}
