/*
 * Sends a password-change request over RPC using values pulled from its view, and reports the
 * outcome back to that view as a boolean. The reply comes as an EventBus event rather than a
 * return value, so create() must run before save() for the answer to arrive, and destroy() stops
 * delivery.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class PasswordVerifyPresenter implements IBasePersenter {
    private IPasswordVerifyPresenter view;

    public interface IPasswordVerifyPresenter extends IView {
        void registerPasswordResult(boolean json);
        String getOldPassword();

        String getPassword();

        String getAgainPassword();

        int getUserId();

        String getToken();
    }

    public PasswordVerifyPresenter(IPasswordVerifyPresenter view) {
        this.view = view;
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void save() {
        // Nothing is returned here; the server's answer later reaches one of the two
        // onEventMainThread handlers below. The user name comes from SharedPref, not from the
        // view.
        RpcSendManager.getInstance().RegisterAndLoadModul().verifyPassword(view.getUserId(), SharedPref.getUserName(), view.getOldPassword(), view.getPassword(), view.getAgainPassword(), view.getActivity(), view.getToken());
    }


    public void onEventMainThread(RpcNetEvent.RegisterPasswordReturn results) {
        view.registerPasswordResult(true);
    }

    public void onEventMainThread(RpcNetErrorEvent.RegisterPasswordReturn results) {
        view.registerPasswordResult(false);
    }
}
