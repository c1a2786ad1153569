/*
 * Logs in with a phone number and an SMS code. getVerificationCaptcha requests a code for the
 * view's phone number, and enter sends the number, the typed code and the phone IMEI. The answers
 * come back as EventBus events on the main thread once create() has registered the presenter. A
 * successful login stores the user state from the reply in loginState before telling the view; a
 * failed code check reports false and clears the code field.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.JXUtils;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class PhoneLoginPresenter implements IBasePersenter {
    ILoginView loginView;
    /**
     * Written only by the login success handler, which runs on the main thread.
     */
    int loginState;

    public PhoneLoginPresenter(ILoginView lv) {
        this.loginView = lv;
    }

    public interface ILoginView extends IView {
        void getCaptchaResult(boolean result);
        void loginResult(boolean result);

        String getPhone();
        void setPhone(String phone);

        String getCaptcha();
        void setCaptcha(String captcha);
    }

    public void getVerificationCaptcha() {
        // The result arrives only as a GetRegisterCaptchaReturn event, either the success or the
        // error variant.
        RpcSendManager.getInstance().RegisterAndLoadModul().getRegisterCaptcha(loginView.getPhone(),loginView.getActivity());
    }

    public void enter() {
        // Success and failure come back as different event classes: PhoneLoginReturn on success
        // and the AffirmRegisterCaptchaReturn error event on failure.
        RpcSendManager.getInstance().RegisterAndLoadModul().affirmRegisterCaptcha(loginView.getPhone(),loginView.getCaptcha(), JXUtils.getPhoneImei(),loginView.getActivity());
    }

    /**
     * Returns 0 until a login reply has arrived, then the user state that reply carries.
     */
    public int getLoginState(){
        return loginState;
    }


    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.GetRegisterCaptchaReturn event) {
        loginView.getCaptchaResult(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.GetRegisterCaptchaReturn event) {
        loginView.getCaptchaResult(false);
    }

    public void onEventMainThread(RpcNetEvent.PhoneLoginReturn event) {
        // The state is taken from the reply before the view is told, so getLoginState is ready
        // inside loginResult (the local DB is filled on a background thread meanwhile).
        loginState = event.getData().getState();
        loginView.loginResult(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.AffirmRegisterCaptchaReturn event) {
        loginView.loginResult(false);
        // The rejected code is cleared, so the next enter call does not resend it unless the user
        // types it again.
        loginView.setCaptcha("");
    }
}
