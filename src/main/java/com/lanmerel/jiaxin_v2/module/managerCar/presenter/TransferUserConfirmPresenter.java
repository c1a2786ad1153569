/*
 * Hands a car over to another user: transferUser sends the current user id, the car id, the target
 * user name and a password. The reply arrives through EventBus between create and destroy, and it
 * shows a toast and calls the view. getCar reads the car from the local database.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

public class TransferUserConfirmPresenter implements IBasePersenter {
    IturnOverCarView iView;

    public TransferUserConfirmPresenter(IturnOverCarView iView) {
        this.iView = iView;
    }

    public Car getCar(long carid) {
        return CarDBHelp.getInstance().getCar(carid);
    }

    public void transferUser(long carId, String toUserName, String password) {
        RpcSendManager.getInstance().ManagerCarModul().turnOverCar(SharedPref.getUserId(), carId, toUserName, password, iView.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * CarListPresenter also subscribes to this event, so with both registered, both react to one
     * reply.
     */
    public void onEventMainThread(RpcNetEvent.TurnOverCarReturn event) {
        Toast.showImageShort(R.drawable.img_toast_succeed, iView.getActivity().getString(R.string.transfer_car_resp));
        iView.turnOverCarReturn(true);
    }


    public interface IturnOverCarView extends IView {
        /*** 车辆转让成功返回
         * @param succ 是否成功
         */
        void turnOverCarReturn(boolean succ);
    }
}
