/*
 * Passes the result of the stored-token login from the event bus to the screen. create registers
 * for the success event and the error event, and destroy unregisters, so the two calls must be
 * paired with the screen's lifecycle. A success event reports true with no message. An error event
 * reports false with the event's message.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the screen how the automatic login with the stored token ended.
 */
public class TokenLoginPresenter implements IBasePersenter {
    ITokenLoginView view;

    public TokenLoginPresenter(ITokenLoginView view) {
        this.view = view;
    }

    public interface ITokenLoginView extends IView {
        void tokenLoginResult(boolean result, String msg);
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.LoginByTokenReturn event) {
        view.tokenLoginResult(true, null);
    }

    public void onEventMainThread(RpcNetErrorEvent.LoginByTokenReturn event) {
        view.tokenLoginResult(false, event.getMsg());
    }
}
