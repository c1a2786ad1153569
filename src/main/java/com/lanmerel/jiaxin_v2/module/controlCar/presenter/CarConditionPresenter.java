package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarDataFlowBeen;

import de.greenrobot.event.EventBus;

/**
 * Presenter of the car-condition page: relays status, data-flow and mileage replies to its view,
 * starts or stops the view's polling when the page is selected, and posts the warning dot state.
 */
public class CarConditionPresenter implements IBasePersenter {

    /**
     * 车况页在 CarFragment 中的页码
     */
    private static final int CONDITION_PAGE = 1;

    ICarConditionView iView;

    public CarConditionPresenter(ICarConditionView iView) {
        this.iView = iView;
    }

    /**
     * 车况提示点：0 正常，1 黄色，2 红色
     */
    public void sendPointState(int state) {
        // Posted to every subscriber; nothing here limits state to 0, 1 or 2.
        EventBus.getDefault().post(new UIEvent.SetPoint(state));
    }

    @Override
    public void create() {
        // Events reach the view only while registered, between create() and destroy().
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.GetCarStatusReturn event) {
        // Status replies carry no data flow here, so the view gets null for it.
        iView.updateCarStatus(true, null);
    }

    public void onEventMainThread(HttpNetEvent.GetCarDataFlow event) {
        iView.updateCarStatus(true, event.getResponse());
    }

    public void onEventMainThread(RpcNetEvent.AmendCarDeviceDetailsReturn event) {
        iView.modifyMaintenanceMileageSuccess();
    }

    public void onEventMainThread(UIEvent.startTimer event) {
        // The index is taken modulo 4: 1 and 5 give true, while 0, 2 and 4 give false.
        iView.startTimer(event.index % 4 == CONDITION_PAGE);
    }

    public interface ICarConditionView extends IView {

        void modifyMaintenanceMileageSuccess();

        void updateCarStatus(boolean isUpdate, CarDataFlowBeen carDataFlowBeen);

        void startTimer(boolean isChange);

    }
}
