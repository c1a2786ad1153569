/*
 * Asks RpcSendManager for the insurance hotline list and passes the reply to its view when it
 * arrives as an EventBus event. The request itself returns at once, so create must have registered
 * the presenter before getInsurancePhone runs, and destroy stops delivery.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.InsurancePhone;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Presenter that requests the insurance hotline list and hands the reply to its view.
 */
public class CarInsuranceHotlinePresenter implements IBasePersenter {

    ICarInsuranceHotlineView iView;

    public CarInsuranceHotlinePresenter(ICarInsuranceHotlineView iView) {
        this.iView = iView;
    }

    public void getInsurancePhone() {
        // The view's activity is passed as context; the list comes back only through
        // onEventMainThread.
        RpcSendManager.getInstance().ContrlCarModul().getInsurancePhoneList(iView.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.GetInsuranceListReturn event) {
        // A null list counts as failure, and the view gets false together with that null.
        iView.getHotlinesResponse(event.getResp() != null, event.getResp());
    }

    public interface ICarInsuranceHotlineView extends IView {

        void getHotlinesResponse(boolean isSuccess, List<InsurancePhone> phones);

    }
}
