/*
 * Signs a user in with account and password. The two fields decide whether the entry button is
 * enabled. The presenter reads the fields through getAccount and getPassword and replies in
 * loginResult. It is built in onCreate and released in onDestroy, so entry and loginResult depend
 * on it existing between those two calls. On success, the presenter's login state decides whether
 * the user goes to the first-login screen or to the main tab. Leaving by back or finish always
 * opens the main tab with needGesture set to false.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.AccountPasswordLoginPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 账号密码登录
 *
 */
@EActivity(R.layout.registerandlogin_activity_login_account_password)
public class LoginForAccountPasswordActivity extends JXBaseActivity implements AccountPasswordLoginPresenter.IAccountPasswordLoginView {

    @ViewById
    TextView tv_title, commit;
    @ViewById
    EditText et_account, et_password;
    @ViewById
    Button btn_entry;


    @StringRes
    String welcome;

    AccountPasswordLoginPresenter presenter;

    @AfterViews
    public void initView() {
        tv_title.setText(welcome);
        commit.setVisibility(View.VISIBLE);
        commit.setText(R.string.regist);

        // Each watcher re-checks the button using the new text of its own field and the current
        // text of the other, so editing either field updates the button at once.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                limitLoginButton(s.toString().trim(), et_password.getText().toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                limitLoginButton(et_account.getText().toString().trim(), s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the button's starting state before any typing, since the watchers only fire on
        // later changes.
        limitLoginButton(et_account.getText().toString().trim(), et_password.getText().toString().trim());

        UserDBHelp.getInstance().getUser(SharedPref.getUserId());

        // The saved account name is filled in after the watchers are attached, so this fires the
        // account watcher and re-checks the button with the restored name.
        et_account.setText(SharedPref.getUserName2());

        et_account.setHint("请输入手机号码/云智驾账号");

    }

    private void limitLoginButton(String username, String password) {
        // Enabled only when both trimmed values are non-empty and the password reaches the minimum
        // length. With a minimum of 6, a typed " abc12 " trims to five characters and leaves the
        // button disabled.
        btn_entry.setEnabled(!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password) && password.length() >= Constant.PASSWORD_MIN_LENGTH);
    }

    /**
     * 点击返回按钮
     */
    @Click(R.id.rl_back)
    void back() {
        Intent intent = new Intent(this, JXMainTabActivity_.class);
        intent.putExtra("needGesture", false);
        startActivity(intent);
        finish(R.anim.hold, R.anim.slide_down);
    }

    /**
     * 点进入按钮
     */
    @Click(R.id.btn_entry)
    void entry() {
        // The presenter pulls the credentials back through getAccount and getPassword and answers
        // through loginResult.
        presenter.login();
    }

    /**
     * 选择手机号码登录
     */
    @Click(R.id.tv_choose_login)
    void chooseLoginPhoneMode() {
        startActivity(LoginActivity_.class);
    }

    /**
     * 点击注册
     */
    @Click(R.id.regist)
    void register() {

        Intent intent = new Intent(this, LoginActivity_.class);
        // Opens the same screen as the phone-login choice, but with isRegister passed as false.
        intent.putExtra("isRegister", false);
        startActivity(intent);

    }

    /**
     * 点击遇到问题
     */
    @Click(R.id.login_problem)
    void loginProblem() {

        startActivity(LoginProblemActivity_.class);

    }

    @Override
    public String getAccount() {
        return et_account.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void loginResult(boolean success) {
        if (success) {
            // Clearing both fields also disables the entry button before the next screen opens.
            reset();
            Toast.showShort(getActivity(), getString(R.string.entering_main_tab));
            // States 10, 120 and 200 lead to the main tab, and 0 leads to the first-login screen.
            // Any other state leaves the user here with empty fields and the toast already shown.
            switch (this.presenter.getLoginState()) {
                case 0:
                    Intent intent = new Intent(this, LoginIndexActivity_.class);
                    startActivity(intent);
                    break;
                case 10:
                    enterMainScene();
                    break;
                case 120:
                    enterMainScene();
                    break;
                case 200:
                    enterMainScene();
                    break;
                default:
                    break;
            }
        }

    }

    private void enterMainScene() {
        // This screen closes first. The main tab then opens with isFromAccountPassword set, and
        // any running start and phone-login screens are finished through the application object.
        finish(R.anim.hold, R.anim.slide_down);

        Intent intent = new Intent(this, JXMainTabActivity_.class);
        intent.putExtra("isFromAccountPassword", true);
        startActivity(intent, R.anim.abc_fade_in, R.anim.abc_fade_out);
        Log.e("进入主界面", "...");
        MainApplication.getInstance().finishActivity(StartAppActivity_.class, false);
        MainApplication.getInstance().finishActivity(LoginActivity_.class, false);
    }

    private void reset() {
        et_account.setText("");
        et_password.setText("");
        limitLoginButton("", "");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);

        this.presenter = new AccountPasswordLoginPresenter(this);
        this.presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();

    }

    /**
     * Every finish() call goes through back() and so
     * also starts JXMainTabActivity_ with needGesture set to false.
     */
    @Override
    public void finish() {
        this.back();
    }
}
