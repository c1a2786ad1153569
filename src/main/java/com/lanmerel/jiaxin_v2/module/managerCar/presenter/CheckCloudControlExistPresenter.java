/*
 * Asks the server whether a cloud controller with the given device id, ICCID and SIM exists, then
 * reports the outcome to the view. A success event leads to true and an error event of the same
 * name leads to false. Both events arrive through EventBus between create and destroy.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class CheckCloudControlExistPresenter implements IBasePersenter {
    ICheckCloudControlView iView;

    public CheckCloudControlExistPresenter(ICheckCloudControlView iView) {
        this.iView = iView;
    }


    public void check(String devId, String iccid, String sim) {
        RpcSendManager.getInstance().ManagerCarModul().checkCloudControlerIsExist(devId, iccid, sim, iView.getActivity());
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
     * The two handlers differ only by event class; the RpcNetEvent one reports true.
     */
    public void onEventMainThread(RpcNetEvent.CheckCloudControlerExistReturn event) {
        iView.CheckCloudControlReturn(true);
    }

    /**
     * Any error event of this type gives false, whatever its cause.
     */
    public void onEventMainThread(RpcNetErrorEvent.CheckCloudControlerExistReturn event) {
        iView.CheckCloudControlReturn(false);
    }

    public interface ICheckCloudControlView extends IView {
        /***
         * 校验返回
         */
        void CheckCloudControlReturn(boolean succ);

    }
}
