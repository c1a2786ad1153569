/*
 * Reads the selected car's configuration from the local CarAllocationDBHelp store by car id, and
 * sends edits to the server together with the user id and the selected device id. Replies come
 * back as EventBus events on the main thread, so create must precede a send and destroy stops the
 * callbacks.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.CarAllocationDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.CarAllocation;
import de.greenrobot.event.EventBus;

/**
 * Presenter that reads the stored configuration of the selected car and sends changed values to
 * the server.
 */
public class CarAllocationPresenter implements IBasePersenter {

    ICarAllocationView iView;

    public CarAllocationPresenter(ICarAllocationView iView) {
        this.iView = iView;
    }

    public CarAllocation getCarAllccation() {
        // Local lookup only, with no network call; the result is whatever the store holds for the
        // selected car id.
        return CarAllocationDBHelp.getInstance().getCarAllocation(SharedPref.getShareSelectCarId());
    }

    public void amendCarAllccation(CarAllocation allocation) {
        // The call returns before the server replies, and the outcome reaches the view through the
        // AmendCarAllocationInfoReturn handler.
        RpcSendManager.getInstance().ContrlCarModul().setCarAllocationInfo(SharedPref.getUserId(),
                SharedPref.getShareSelectDeviceId(), allocation, iView.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.AmendCarAllocationInfoReturn event) {
        // Every AmendCarAllocationInfoReturn event is reported as success; the event's content is
        // not read.
        iView.amendCarAllccationReturn(true);
    }

    public void onEventMainThread(RpcNetEvent.GetCarAllocationInfoReturn event) {
        // Success means the event carried data; a null payload reports false.
        iView.getCarAllccationReturn(event.getData() != null);
    }

    public interface ICarAllocationView extends IView {

        void amendCarAllccationReturn(boolean success);

        void getCarAllccationReturn(boolean success);

    }
}
