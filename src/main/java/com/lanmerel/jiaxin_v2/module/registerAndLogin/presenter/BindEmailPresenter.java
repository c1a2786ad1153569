/*
 * Binds an email address to the logged-in account in two steps. getEmailCaptcha asks the server to
 * send a code to the address the view holds, then bindEmail sends that address with the code the
 * user typed. Both requests use the user name stored in SharedPref. Replies arrive as EventBus
 * events on the main thread, so create() must be called first, and each success or error event
 * becomes a true or false callback on the view.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class BindEmailPresenter implements IBasePersenter {


    IRegisterEmailView iEmail;
    public BindEmailPresenter(IRegisterEmailView iEmail){
        this.iEmail = iEmail;
    }

    public interface IRegisterEmailView extends IView{
        void getRegisterEmailCaptchaReturn(boolean result);
        void registerEmailReturn(boolean result);
        String getEmailAddress();
        String getEmailCaptcha();
        void setEmailCaptcha(String captcha);
    }

    /**
     * The outcome reaches the view only through getRegisterEmailCaptchaReturn, not from this call.
     */
    public void getEmailCaptcha(){
        //获取邮箱验证码
        RpcSendManager.getInstance().RegisterAndLoadModul().getRegisterEmailCaptcha(SharedPref.getUserName(),iEmail.getEmailAddress(),iEmail.getActivity());
    }

    /**
     * The address is read from the view again here, so if it was edited after the code was
     * requested, the new address is sent with the earlier code.
     */
    public void bindEmail(){
        //绑定邮箱

        RpcSendManager.getInstance().RegisterAndLoadModul().registerVerifyEmail(SharedPref.getUserName(),iEmail.getEmailAddress(),iEmail.getEmailCaptcha(),iEmail.getActivity());
    }




    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Success and error replies use separate event classes, so each pair of handlers maps one
     * request to one boolean.
     */
    public void onEventMainThread(RpcNetEvent.GetBindEmailCaptchaReturn event){
        iEmail.getRegisterEmailCaptchaReturn(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.GetBindEmailCaptchaReturn event){
        iEmail.getRegisterEmailCaptchaReturn(false);
    }

    public void onEventMainThread(RpcNetEvent.BindEmailReturn event){
        iEmail.registerEmailReturn(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.BindEmailReturn event){
        iEmail.registerEmailReturn(false);
    }
}
