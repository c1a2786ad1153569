/*
 * Sends the add-SOS request through RpcSendManager, and receives the reply as an EventBus event on
 * the main thread. Call create before save, so that the presenter is registered when the reply is
 * posted, and call destroy when the view closes.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddSOSResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

/**
 * Presenter that adds an SOS phone for the current user and hands the reply to its view.
 */
public class AddSOSPresenter implements IBasePersenter {

    IAddSOSView iView;

    public AddSOSPresenter(IAddSOSView iView) {
        this.iView = iView;
    }

    public void save(String name, String phone) {
        // The request carries the user id stored in SharedPref; this method returns at once,
        // before any reply exists.
        RpcSendManager.getInstance().ContrlCarModul().addSOS(SharedPref.getUserId(), name, phone, iView.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.AddSOSReturn event) {
        // success is simply a non-null response; a null reply gives false and null.
        iView.saveResponse(event.getResp() != null, event.getResp());
    }

    public interface IAddSOSView extends IView {

        void saveResponse(boolean isSuccess, AddSOSResp resp);

    }
}
