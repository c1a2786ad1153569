/*
 * Collects a new password twice and hands it to SetPasswordPresenter once both entries match. Text
 * watchers on both fields keep the save button enabled only while neither field is empty. The save
 * button compares the two trimmed values: on a mismatch it shows a toast, otherwise it calls
 * presenter.setPassword with the trimmed first entry. The presenter reports back through
 * setPasswordReturn, which closes the screen on success. The presenter is created in onCreate and
 * released in onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.SetPasswordPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_register_password)
public class SetPasswordActivity extends JXBaseActivity implements SetPasswordPresenter.ISetPasswordView {

    SetPasswordPresenter presenter;

    @ViewById
    TextView tv_title;
    //第一次输入的密码
    @ViewById
    EditText et_login_password_first;
    //第二次输入的密码
    @ViewById
    EditText et_login_password_again;
    //密码错误时提示信息
    @ViewById
    TextView tv_password_error_alert;
    //用于密码的验证
    @StringRes
    String use_password_verify;
    //验证成功
    @StringRes
    String validation_success;
    //保存按钮
    @ViewById
    Button btn_password_save;

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @AfterViews
    public void initView(){
        tv_title.setText(use_password_verify);

        et_login_password_first.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the button on each keystroke, using the new text of this field and the
                // trimmed text of the other field.
                limitSaveButton(s.toString(), et_login_password_again.getText().toString().trim());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_login_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                limitSaveButton(et_login_password_first.getText().toString().trim(), s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Watchers fire only on changes, so this sets the button's starting state from whatever
        // the fields already hold.
        limitSaveButton(et_login_password_first.getText().toString().trim(), et_login_password_again.getText().toString().trim());
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its context through the view interface.
        return this;
    }

    @Click(R.id.back)
    void back(){
        finish();
    }

    @Click(R.id.btn_password_save)
    void save(){
        // Both sides are trimmed before comparing, so "abc " and "abc" count as equal and "abc" is
        // what gets sent.
        if(!et_login_password_first.getText().toString().trim().equals(et_login_password_again.getText().toString().trim())){
            Toast.showShort(R.string.two_times_the_password_is_not_consistent);
        }else{
            presenter.setPassword(et_login_password_first.getText().toString().trim());
        }
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new SetPasswordPresenter(this);
        presenter.create();
    }

    /**
     * 设置按钮可用
     */
    private void limitSaveButton(String firstPW, String secondPW) {
        // Only checks that both fields have text; whether they match is checked later in save.
        btn_password_save.setEnabled(!StringUtil.isEmpty(firstPW) && !StringUtil.isEmpty(secondPW));
    }

    @Override
    public void setPasswordReturn(boolean result) {
        // On false the screen stays open and the entered text is kept.
        if(result){
            finish();
        }
    }
}
