/*
 * Sets the account password during registration. save sends the user id, the entered password, its
 * repeat and the token from the view, together with the SharedPref user name. The server reply
 * comes back through EventBus on the main thread after create() has registered the presenter.
 * Success and error events each become a boolean callback on the view.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class RegisterPasswordVerifyPresenter implements IBasePersenter {
    String NETWORK_ERROR = "网络连接失败，请重试";
    private IPasswordVerifyPresenter view;

    public RegisterPasswordVerifyPresenter(IPasswordVerifyPresenter IG){
        this.view=IG;
    }

    public interface IPasswordVerifyPresenter extends IView{
        String getPassword();
        String getAgainPassword();

        int getUserId();
        String getToken();

        void registerPasswordResult(boolean isOk);
    }

    /**
     * Both entries are sent as typed; this method does not compare them.
     */
    public void save(){
        //密码-注册
        RpcSendManager.getInstance().RegisterAndLoadModul().registerVerifyPassword(view.getUserId(),
                SharedPref.getUserName(), view.getPassword(),view.getAgainPassword(),view.getActivity(),view.getToken());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.RegisterPasswordReturn event) {
        view.registerPasswordResult(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.RegisterPasswordReturn event) {
        view.registerPasswordResult(false);
    }
}
