/*
 * Sends the add request through RpcSendManager, and the reply later arrives as an EventBus event
 * on the main thread. create must run before save, or the reply has no subscriber to reach.
 * destroy unregisters, so a closed view gets no callbacks.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddDesignatedDriverResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

/**
 * Presenter that adds a designated-driver phone for the current user and hands the reply to its view.
 */
public class AddDesignatedDriverPresenter implements IBasePersenter {

    IAddDesignatedDriverView iView;

    public AddDesignatedDriverPresenter(IAddDesignatedDriverView iView) {
        this.iView = iView;
    }

    public void save(String name, String phone) {
        // The user id comes from SharedPref and the view's activity is the context; the result
        // comes back only through onEventMainThread.
        RpcSendManager.getInstance().ContrlCarModul().addDesignatedDriver(SharedPref.getUserId(), name, phone, iView.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.AddDesignatedDriverReturn event) {
        // A null response counts as failure, and the view receives false along with the null.
        iView.saveResponse(event.getResp() != null, event.getResp());
    }

    public interface IAddDesignatedDriverView extends IView {

        void saveResponse(boolean isSuccess, AddDesignatedDriverResp resp);

    }
}
