/*
 * Keeps a car list screen in step with the server: getCars reads the current user's cars from the
 * local database, while delectCar and getCarsFormServer send requests. Each reply type it
 * subscribes to (car delete, fetch, transfer, freeze, activate and device delete) leads to the
 * same upDateCarReturn(true) call, which leaves the view to read the list again. create registers
 * the handlers with EventBus and destroy unregisters them.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.List;

public class CarListPresenter implements IBasePersenter {
    /**
     * Named the same as its type; it holds the view that all handlers report to.
     */
    ICarListView ICarListView;

    public CarListPresenter(ICarListView view) {
        this.ICarListView = view;
    }

    public void delectCar(long carId) {
        RpcSendManager.getInstance().ManagerCarModul().delectCar(SharedPref.getUserId(), carId, ICarListView.getActivity());
    }

    public List<Car> getCars() {
        // Reads the local database only and sends nothing to the server.
        return CarDBHelp.getInstance().getListByUserId(SharedPref.getUserId());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    public void getCarsFormServer() {
        RpcSendManager.getInstance().ContrlCarModul().getCars(SharedPref.getUserId(), ICarListView.getActivity());
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.DelectCarReturn event) {
        ICarListView.upDateCarReturn(true);
    }

    public void onEventMainThread(RpcNetEvent.GetCarReturn event) {
        ICarListView.upDateCarReturn(true);
    }

    /**
     * Transfer, freeze, activate and device-delete replies also arrive here while this presenter
     * is registered, including replies to requests sent from other screens.
     */
    public void onEventMainThread(RpcNetEvent.TurnOverCarReturn event) {
        ICarListView.upDateCarReturn(true);
    }

    public void onEventMainThread(RpcNetEvent.FreezeCarReturn event) {
        ICarListView.upDateCarReturn(true);
    }

    public void onEventMainThread(RpcNetEvent.ActivateCarReturn event) {
        ICarListView.upDateCarReturn(true);
    }

    public void onEventMainThread(RpcNetEvent.DeleteDevReturn event) {
        ICarListView.upDateCarReturn(true);
    }

    public interface ICarListView extends IView {
        /**
         * 更新车列表回调
         */
        void upDateCarReturn(boolean succ);
    }
}
