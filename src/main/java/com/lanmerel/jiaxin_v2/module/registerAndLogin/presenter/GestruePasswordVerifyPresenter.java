/*
 * Checks the account password before a gesture lock reset. verify sends the SharedPref login user
 * id and the password typed into the view. The answer comes back as an EventBus event on the main
 * thread once create() has registered the presenter. A success reply passes the token it carries
 * to the view; an error passes false with an empty token.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class GestruePasswordVerifyPresenter implements IBasePersenter {
    private IGestruePasswordVerifyPresenter view;

    public GestruePasswordVerifyPresenter(IGestruePasswordVerifyPresenter IG){
        this.view=IG;
    }

    public void verify(){
        RpcSendManager.getInstance().RegisterAndLoadModul().resetGestureVerifyPassword(SharedPref.getUserIdForLogin(),
                view.getPassword(),
                view.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public interface IGestruePasswordVerifyPresenter extends IView{
        String getPassword();
        void gestruePasswordResult(boolean isOk,String token);
    }

    public void onEventMainThread(RpcNetEvent.ResetPasswordReturn event){
        // The token is taken from the reply's login message and is not stored in SharedPref here,
        // so the view has to keep it.
        view.gestruePasswordResult(true,event.getLoginMsg().getToken());
    }

    public void onEventMainThread(RpcNetErrorEvent.ResetPasswordReturn event){
        view.gestruePasswordResult(false,"");
    }
}
