/*
 * Verifies the user by email before a gesture lock reset. getserverVerify looks up the current
 * user in the local DB and requests a code for the email stored there, and Verify sends the code
 * typed into the view. Both calls use the SharedPref user name and return through EventBus on the
 * main thread, so create() must have registered the presenter first. The code request reports
 * through getRegisterEmailCaptchaReturn and the reset check through actionCallback.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.User;
import de.greenrobot.event.EventBus;

public class GestrueEmailVerifyPresenter implements IBasePersenter {
    private IGestrueEmailVerifyPresenter iPersenter;

    public GestrueEmailVerifyPresenter(IGestrueEmailVerifyPresenter IPersenter) {
        this.iPersenter = IPersenter;

    }

    public void getserverVerify(){

        // The user row for the SharedPref user id must exist here, because its email is read
        // without a check. The address comes from the DB, not from the view.
        User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
        //获取邮箱验证码
        RpcSendManager.getInstance().RegisterAndLoadModul().getRegisterEmailCaptcha(SharedPref.getUserName(),user.getEmail(),iPersenter.getActivity());
    }

    //重置手势解锁-邮箱验证
    public void Verify(){
        // Only the user name and the typed code are sent; the email address is not repeated.
        RpcSendManager.getInstance().RegisterAndLoadModul().resetGestureVerifyEmail(SharedPref.getUserName(),iPersenter.getVerify(),iPersenter.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public interface IGestrueEmailVerifyPresenter extends IView{
        void actionCallback(boolean isOk);

        void getRegisterEmailCaptchaReturn(boolean result);

        String getVerify();
    }

    /**
     * These captcha event types are the same ones BindEmailPresenter handles, so if both
     * presenters are registered, each receives the reply.
     */
    public void onEventMainThread(RpcNetEvent.GetBindEmailCaptchaReturn event){
        iPersenter.getRegisterEmailCaptchaReturn(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.GetBindEmailCaptchaReturn event){
        iPersenter.getRegisterEmailCaptchaReturn(false);
    }

    public void onEventMainThread(RpcNetEvent.ResetEmailReturn event){
        iPersenter.actionCallback(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.ResetEmailReturn event){
        iPersenter.actionCallback(false);
    }
}
