/*
 * Binds a car or a device to the current account. addCar sends the full car description for a
 * logged-in user, and addNotCloudControlerCar sends device data for an existing car id. Both
 * replies arrive over EventBus, where each handler shows a success toast and calls
 * addCarReturn(true). When nobody is logged in, addCar posts an AddCarReturn itself instead of
 * contacting the server, so the same success path runs.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

public class AddCarStepTwoPresenter implements IBasePersenter {
    public interface IAddCarStepTwoView extends IView{
        void addCarReturn(boolean isSuccess);
    }

    IAddCarStepTwoView iView;

    public AddCarStepTwoPresenter(IAddCarStepTwoView view) {
        iView = view;
    }

    public void addCar(int type, String deviceId, String sim, String iccid, String carLicense, int carTypeId, int seriesId, int arcticId, String storeid, String vin,String series,String year,String arctic){
        // Logged-out branch: a Car is filled with user id 0, the year, the series and arctic
        // (stored as its engine). An AddCarReturn carrying 0 is then posted, and the method
        // returns before any request is made.
        if(!LoginDataCenter.getInstance().isLogin()){
            Car car = new Car();
            car.setUserId(0L);
            car.setYear(year);
            car.setSeries(series);
            car.setEngine(arctic);
            EventBus.getDefault().post(new RpcNetEvent.AddCarReturn(0L));
            return;
        }
        // The RPC takes storeid and vin before the ids, and takes the ids in the order carTypeId,
        // arcticId, seriesId.
        RpcSendManager.getInstance().ManagerCarModul().addCar(SharedPref.getUserId(),type,deviceId,sim,iccid,carLicense,storeid,vin,carTypeId,arcticId,seriesId,iView.getActivity());
    }

    public void addNotCloudControlerCar(long userId,long carId,String deviceId,String iccid,String sim,String storeid){
        RpcSendManager.getInstance().ManagerCarModul().addNotCloudControlerCar(userId,carId,deviceId,iccid,sim,storeid,iView.getActivity());

    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    //添加车辆结果
    public void onEventMainThread(RpcNetEvent.AddCarReturn addCarReturn){
        // This handler also runs for the AddCarReturn posted by the logged-out branch, so the
        // binding success toast shows there too.
        Toast.showImageShort(R.drawable.img_toast_succeed,iView.getActivity().getString(R.string.binding_vehicles_success));
        iView.addCarReturn(true);
    }

    //绑定设备结果
    public void onEventMainThread(RpcNetEvent.AddCloudDeviceReturn addCloudDeviceReturn){
        Toast.showImageShort(R.drawable.img_toast_succeed,iView.getActivity().getString(R.string.binding_equipment_success));
        iView.addCarReturn(true);
    }


}
