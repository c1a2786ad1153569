/*
 * Shows the first-login security screen. Each time the views are set up, it opens a blocking
 * dialog showing a bundled HTML agreement, which the user must accept to stay here. The screen
 * then offers links to set a password, a security question or an email binding, and the password
 * link passes the stored token along.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 初次登录界面
 *
 */
@EActivity(R.layout.registerandlogin_activity_login_index)
public class LoginIndexActivity extends JXBaseActivity {

    String curFragment;

    @ViewById
    TextView tv_title;
    @StringRes
    String safe_verify;

    Dialog tipsDialog;

    @AfterViews
    void initView() {
        tv_title.setText(safe_verify);

        // The dialog view holds a WebView that reads the bundled HTML as UTF-8, plus an accept
        // button and a decline button.
        View view = LayoutInflater.from(this).inflate(R.layout.registerandlogin_dialog_reg_index, null, false);
        WebView wv = (WebView) view.findViewById(R.id.web_reg_index);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.loadUrl("file:///android_asset/ysxy.html");
        tipsDialog = DialogTools.createSelfDialog(this, view);
        // Neither a touch outside nor the back key closes the dialog, so one of its two buttons
        // has to be pressed.
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setCancelable(false);

        Button bt_nagreen = (Button) view.findViewById(R.id.bt_nagreen);
        bt_nagreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining closes this whole screen, not just the dialog.
                finish();
            }
        });

        Button bt_agreen = (Button) view.findViewById(R.id.bt_agreen);
        bt_agreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipsDialog.cancel();
                // After acceptance the dialog reference is dropped, so no dialog object is kept. A
                // new one is built only if the views are set up again.
                tipsDialog = null;
            }
        });
        tipsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 点击返回按钮
     */
    @Click(R.id.rl_back)
    void bakc() {
        finish();
    }

    @Click(R.id.login_index_password_register)
    void passwordReg() {
        // the password is set with the token the login stored
        startActivity(new Intent(this, PasswordRegisterActivity_.class).putExtra("token", SharedPref.getToken()));
    }

    @Click(R.id.login_index_ques_reg)
    void questionReg() {
        startActivity(QuesRegisterActivity_.class);
    }

    @Click(R.id.login_index_email_bind)
    void emailReg() {
        startActivity(EmailBindActivity_.class);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);

    }
}
