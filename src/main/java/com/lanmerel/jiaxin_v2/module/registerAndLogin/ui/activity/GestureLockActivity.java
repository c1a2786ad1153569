/*
 * Lets the user draw a new gesture password and registers it. RegisterGusterView delivers the
 * drawn pattern to sendPassWord. That method keeps the pattern in the password field, passes it to
 * LoginDataCenter, and asks the presenter to register it; the presenter can read it back through
 * getGesturePassword. When registerGesturePasswordResult reports success, the screen shows a
 * toast, opens the main tab screen, and closes itself together with the start screen and both
 * login screens.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter.RegisterGestureLockPresenter;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.view.RegisterGusterView;
import com.lanmerel.jiaxin_v2.view.MyLockView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.registerandlogin_activity_register_gesture_lock)
public class GestureLockActivity extends JXBaseActivity implements RegisterGestureLockPresenter.IRegisterGestureLockView,
        MyLockView.SendPasswordEvent {

    @ViewById(R.id.lv_lock)
    RegisterGusterView lv_lock;

    @StringRes
    String gesture_password_set_successfully;

    RegisterGestureLockPresenter presenter;

    /**
     * Empty until the lock view delivers a pattern.
     */
    String password = "";

    @AfterViews
    void initView() {
        // Done in @AfterViews because lv_lock is injected only after the layout is set and is null
        // before.
        lv_lock.setSendPasswordEvent(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new RegisterGestureLockPresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Click(R.id.tv_back)
    void back() {
        finish();
    }

    @Override
    public String getGesturePassword() {
        return password;
    }

    @Override
    public void registerGesturePasswordResult(boolean result) {

        // A false result leaves the screen open with no message.
        if (result) {
            Toast.showShort(this, gesture_password_set_successfully);
            startActivity(JXMainTabActivity_.class);
            finish(false);
            // Asks the application to finish the start screen and both login screens, after the
            // main tab screen has been started.
            MainApplication.getInstance().finishActivity(StartAppActivity_.class, false);
            MainApplication.getInstance().finishActivity(LoginActivity_.class, false);
            MainApplication.getInstance().finishActivity(LoginForAccountPasswordActivity_.class, false);
        }
    }

    @Override
    public void sendPassWord(String password) {
        this.password = password;
        // The pattern goes to LoginDataCenter before the presenter call, so this happens whatever
        // the registration result turns out to be.
        LoginDataCenter.getInstance().setGestureLockPassword(password, true);
        presenter.registerGesturePassword(password);
    }
}
