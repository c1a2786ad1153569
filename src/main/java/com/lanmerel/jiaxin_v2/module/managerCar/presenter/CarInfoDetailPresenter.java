/*
 * Drives a car detail screen: it fetches device details, freezes and activates devices, and
 * uploads a new car image. Requests go out through RpcSendManager or OkHttpManage, and replies
 * come back as EventBus events to the onEventMainThread handlers, which call the
 * ICarInfoDetailView. create must be called first so that replies are received, and destroy stops
 * them. Both detail-change replies and upload replies end in amendCarDeviceDetailsReturn(true).
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.ManagerCarDataCenter;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetCarDeviceDetailsResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.io.File;

public class CarInfoDetailPresenter implements IBasePersenter {
    ICarInfoDetailView iView;

    public CarInfoDetailPresenter(ICarInfoDetailView iView) {
        this.iView = iView;
    }

    public Car getCar(long carid) {
        return CarDBHelp.getInstance().getCar(carid);
    }


    /**
     * isCloudControler is passed straight into the request; the reply arrives as
     * GetCarDeviceDetailsReturn.
     */
    public void getCarDetailInfo(long carId, boolean isCloudControler) {
        RpcSendManager.getInstance().ManagerCarModul().getCarDeviceDetails(carId, isCloudControler, iView.getActivity());
    }

    public void freezeCar(long did, String password) {
        RpcSendManager.getInstance().ManagerCarModul().freezeDev(SharedPref.getUserId(), did, password, iView.getActivity());
    }

    public void activateCar(long did) {
        RpcSendManager.getInstance().ManagerCarModul().activateDev(SharedPref.getUserId(), did, iView.getActivity());
    }

    public void amendCarImage(long id, File file) {
        OkHttpManage.getInstance().upLoadImage(file, id, 1, iView.getActivity());
        // The file name is written to ManagerCarDataCenter as the car's portrait right after the
        // upload is started, before any reply has arrived.
        ManagerCarDataCenter.getInstance().amendCarPortrait(id, file.getName());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.GetCarDeviceDetailsReturn event) {
        // Only replies that carry details reach the view, and then always with succ true.
        if (event.getCarDeviceDetails() != null) {
            iView.getCarDeviceDetailsReturn(true, event.getCarDeviceDetails());
        }
    }



    public void onEventMainThread(RpcNetEvent.AmendCarDeviceDetailsReturn event) {
        // Shows the success toast before it tells the view.
        Toast.showImageShort(R.drawable.img_toast_succeed, iView.getActivity().getString(R.string.amend_car_device_info_resp));
        iView.amendCarDeviceDetailsReturn(true);
    }

    /**
     * A finished image upload is shown with the same toast and callback as a detail change, so the
     * view cannot tell them apart. The upload of a type-1 image (a portrait) replies with
     * UpLoadPortraitReturn.
     */
    public void onEventMainThread(HttpNetEvent.UpLoadPortraitReturn event) {
        Toast.showImageShort(R.drawable.img_toast_succeed, iView.getActivity().getString(R.string.amend_car_device_info_resp));
        iView.amendCarDeviceDetailsReturn(true);
    }

    public interface ICarInfoDetailView extends IView {
        /*** 获取车辆详情返回
         * @param succ    结果
         * @param details 返回数据
         */
        void getCarDeviceDetailsReturn(boolean succ, GetCarDeviceDetailsResp details);

        /*** 修改详情返回
         * @param succ 结果
         */
        void amendCarDeviceDetailsReturn(boolean succ);
    }

}
