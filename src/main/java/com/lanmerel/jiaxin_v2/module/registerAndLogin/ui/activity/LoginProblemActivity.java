/*
 * Lists help options for users who cannot sign in. A phone change and a forgotten password both
 * lead to the security-state screen, told apart only by a stored flag, and another item opens
 * customer service. The Bluetooth key item enters quick car control without a server login. If it
 * is used while signed out, the backup copies of the saved account values are first written back
 * into the active ones. The back key reopens the main tab when it is not running.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.BleRapidContrActivity_;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 遇到问题
 *
 */
@EActivity(R.layout.registerandlogin_activity_problem)
public class LoginProblemActivity extends JXBaseActivity {
    @ViewById
    TextView tv_title, chance_phone, forget_password, connect_service;
    @ViewById
    RelativeLayout item_ble_key;
    @StringRes
    String login_problem;

    /**
     * 回退当前界面
     */
    @Click(R.id.rl_back)
    void back() {
        finish();
    }

    @AfterViews
    void init() {
        tv_title.setText(login_problem);

    }

    @Click({R.id.forget_password, R.id.chance_phone, R.id.connect_service})
    protected void itemClick(View view) {
        // Phone change and forgotten password open the same screen. Only the stored login-problem
        // value, 1 or 0, tells that screen which case applies.
        int id = view.getId();
        if (id == R.id.chance_phone) {
            Intent intent = new Intent(this, UserSecurityStateActivity_.class);
            startActivity(intent);
            SharedPref.setLoginProblem(1);
        } else if (id == R.id.forget_password) {
            Intent intent = new Intent(this, UserSecurityStateActivity_.class);
            startActivity(intent);
            SharedPref.setLoginProblem(0);
        } else if (id == R.id.connect_service) {
            startActivity(ConnectServicesActivity_.class);
        }
    }

    @Click(R.id.item_ble_key)
    protected void startBleRapidContr() {
        // 未登录时将信息还原回蓝牙登录的状态
        if (!BleManager.isBleOpen()) {
            Toast.showShort("请先打开蓝牙连接");
        } else {

            // While signed out, the Bluetooth-entry flag is set. Each active saved value (user id,
            // name, token, selected car, device, Bluetooth name and serial number) is then
            // overwritten by the getter of the same name ending in 2, so the control screen works
            // from that stored account.
            if (!LoginDataCenter.getInstance().isLogin()) {
                // 标记为蓝牙进入
                SharedPref.setIsBleIn(true);
                SharedPref.setUserId(SharedPref.getUserId2());
                SharedPref.setUserName(SharedPref.getUserName2());
                SharedPref.setToken(SharedPref.getToken2());
                SharedPref.setShareSelectCarId(SharedPref.getShareSelectCarId2());
                SharedPref.setShareSelectDeviceId(SharedPref.getShareSelectDeviceId2());
                SharedPref.setShareSelectedBleName(SharedPref.getShareSelectedBleName2());
                SharedPref.setShareSerialNumber(SharedPref.getShareSerialNumber2());
            }

            finish();
            // Both this screen and any running main tab are closed before quick control starts.
            MainApplication.getInstance().finishActivity(JXMainTabActivity_.class, false);

            Intent intent = new Intent();
            // The gesture extras are added only when the stored user for the current id has a
            // non-empty gesture password. Without one, the control screen opens with no gesture
            // flags.
            if (!TextUtils.isEmpty(UserDBHelp.getInstance().getUser(SharedPref.getUserId()).getGesturePassword())) {
                intent.putExtra("needGesture", true);
                intent.putExtra("isGetGustureFromLocal", true);
            }
            intent.setClass(this, BleRapidContrActivity_.class);
            startActivity(intent);
        }

    }


    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the main tab is not running, back opens it with needGesture true and consumes
            // the key without calling super, so this screen is not finished. Otherwise normal back
            // handling applies.
            if (!MainApplication.getInstance().isRunActivity(JXMainTabActivity_.class)) {
                Intent intent = new Intent(this, JXMainTabActivity_.class);
                intent.putExtra("needGesture", true);
                startActivity(intent);
                flag = true;
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
