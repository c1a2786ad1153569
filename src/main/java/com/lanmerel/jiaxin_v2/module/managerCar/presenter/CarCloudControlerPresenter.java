/*
 * Drives a cloud-controller screen by sending detail, freeze, activate and delete requests through
 * RpcSendManager, mostly with the current user id from SharedPref, and by reading cars and car
 * keys from the local database. Replies come back as EventBus events to the onEventMainThread
 * handlers, which pass them on to the ICloudControlerView given to the constructor. create must
 * run before a request is sent so the handlers are registered, and destroy unregisters them. While
 * registered, the presenter gets every posted event of these types, not only replies to its own
 * requests.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarKeyDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCloudControlerResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarKey;
import de.greenrobot.event.EventBus;

import java.io.File;

public class CarCloudControlerPresenter implements IBasePersenter {
    /**
     * The one view that every handler reports to; its activity is also passed along with each
     * request.
     */
    ICloudControlerView iView;

    public CarCloudControlerPresenter(ICloudControlerView iView) {
        this.iView = iView;
    }

    public Car getCar(long carid) {
        return CarDBHelp.getInstance().getCar(carid);
    }


    public void getCloudControlerInfo(long did) {
        RpcSendManager.getInstance().ManagerCarModul().getCloudControlerInfo(did, iView.getActivity());
    }

    public void freezeCar(long did, String password) {
        RpcSendManager.getInstance().ManagerCarModul().freezeDev(SharedPref.getUserId(), did, password, iView.getActivity());
    }

    public void activateDevId(long did) {
        RpcSendManager.getInstance().ManagerCarModul().activateDev(SharedPref.getUserId(), did, iView.getActivity());
    }

    /**
     * Takes a car id, not a device id: the device id comes from the car key stored for that car,
     * and nothing is sent when there is no key or the key has no device id.
     */
    public void deleteDev(long cid) {
        CarKey carKey = CarKeyDBHelp.getInstance().getCarKeyByCarId(cid);
        if (carKey != null && carKey.getDid() != null) {
            RpcSendManager.getInstance().ManagerCarModul().deleteDev(SharedPref.getUserId(), carKey.getDid(), iView.getActivity());
        }
    }


    public void amendCarImage(long id, File file) {
        OkHttpManage.getInstance().upLoadImage(file, id, 1, iView.getActivity());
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
     * Replies without info are dropped, so the view hears nothing for them; when info is present,
     * succ is always true.
     */
    public void onEventMainThread(RpcNetEvent.GetCloudControlerReturn event) {
        if (event.getInfo() != null) {
            iView.getCloudControlerReturn(true, event.getInfo());
        }
    }

    /**
     * Reports true for every reply of this type without reading the event; the activate and delete
     * handlers below do the same.
     */
    public void onEventMainThread(RpcNetEvent.FreezeCarReturn event) {
        iView.freezeDevReturn(true);
    }

    public void onEventMainThread(RpcNetEvent.ActivateCarReturn event) {
        iView.activateDevReturn(true);
    }


    public void onEventMainThread(RpcNetEvent.AmendCarDeviceDetailsReturn event) {
        // CarInfoDetailPresenter handles this event the same way, so with both registered, each
        // shows the toast and calls its own view.
        Toast.showImageShort(R.drawable.img_toast_succeed, iView.getActivity().getString(R.string.amend_car_device_info_resp));
        iView.amendCarDeviceDetailsReturn(true);
    }

    public void onEventMainThread(RpcNetEvent.DeleteDevReturn event) {
        iView.deleteDevReturn(true);
    }

    public interface ICloudControlerView extends IView {
        /***
         * 获取云控详情返回
         */
        void getCloudControlerReturn(boolean succ, GetCloudControlerResp info);

        /***
         * 冻结返回
         */
        void freezeDevReturn(boolean succ);

        /***
         * 激活返回
         */
        void activateDevReturn(boolean succ);

        /***
         * 修改详情返回
         */
        void amendCarDeviceDetailsReturn(boolean succ);

        /***
         * 删除设备返回
         */
        void deleteDevReturn(boolean succ);
    }

}
