/*
 * Drives account-and-password login for a view. login() reads the account and password from the
 * view and sends them with the phone IMEI through the RPC send manager. The reply comes back as an
 * EventBus event on the main thread, so create() must run before login() to register for it, and
 * destroy() unregisters. On success the user id, name and token from the reply are saved to
 * SharedPref and the local user record is kept for getLoginState; on an error event the view just
 * gets false.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.JXUtils;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.LoginResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.User;
import de.greenrobot.event.EventBus;

public class AccountPasswordLoginPresenter implements IBasePersenter {
    IAccountPasswordLoginView view;
    /**
     * Local DB record for the user id in the last successful login reply; null until such a reply
     * arrives.
     */
    private  User user;
    public AccountPasswordLoginPresenter(IAccountPasswordLoginView view){
        this.view = view;
    }

    /**
     * Gives 0 before any successful login, or when the DB has no row for the returned user id;
     * otherwise it gives that row's stored state.
     */
    public int getLoginState(){
        return user!=null?user.getState():0;
    }


    public interface IAccountPasswordLoginView extends IView{
        String getAccount();
        String getPassword();
        void loginResult(boolean status);
    }


    public void login(){
        RpcSendManager.getInstance().RegisterAndLoadModul().loginForAccountPassword(view.getAccount(),view.getPassword(), JXUtils.getPhoneImei(),view.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn event){

        user = UserDBHelp.getInstance().getUser(event.getLoginMsg().getUserid());

        LoginResp loginResp = event.getLoginMsg();
        SharedPref.setUserIdForLogin(loginResp.getUserid());
        SharedPref.setUserName(loginResp.getUserName());
        SharedPref.setToken(loginResp.getToken());
        // The view is told only after the session values are stored, so it can read them from
        // SharedPref in this callback.
        view.loginResult(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.LoginAccountPasswordReturn event){
        view.loginResult(false);
    }
}
