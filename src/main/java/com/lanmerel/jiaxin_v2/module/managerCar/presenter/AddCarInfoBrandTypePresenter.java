/*
 * Drives the chain of choices from brand to series, year and arcitc. Each get method sends a
 * request through RpcSendManager's ManagerCarModul, passing the view's activity. The reply later
 * arrives as an RpcNetEvent on the EventBus, and the matching onEventMainThread overload hands it
 * to the view callback on the main thread. create must run first so that replies are received, and
 * destroy stops delivery. Every handler reports isSuccess as true; only the year handler checks
 * for a null list.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarArcitc;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarBrand;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarSeries;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarYearType;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddCarInfoBrandTypePresenter implements IBasePersenter {


    public interface IAddCarInfoBrandTypeView extends IView {
        public void getCarBrandReturn(boolean isSuccess, List<CarBrand> carBrandList);
        public void getCarSeriesReturn(boolean isSuccess, List<CarSeries> carSeriesList);
        public void getCarYearReturn(boolean isSuccess, List<CarYearType> carYearTypeList);
        public void getCarArcitcReturn(boolean isSuccess, List<CarArcitc> carArcitcList);
    }

    IAddCarInfoBrandTypeView iView;

    public AddCarInfoBrandTypePresenter(IAddCarInfoBrandTypeView view) {
        iView = view;
    }

    public void getCarBrand(){
        // Sends the request and returns at once; the result comes back only through
        // onEventMainThread(GetCarBrandListReturn).
        RpcSendManager.getInstance().ManagerCarModul().getCarBrandList(iView.getActivity());
    }
    public void getCarSeries(int brandID,String brand){
        RpcSendManager.getInstance().ManagerCarModul().getCarSeriesList(brandID,brand,iView.getActivity());
    }

    public void getCarYearType(int brandID){
        RpcSendManager.getInstance().ManagerCarModul().getCarYearTypeList(brandID,iView.getActivity());
    }

    /**
     * Here the brand is an int id, while getCarSeries takes both an id and a brand name.
     */
    public void getCarArcitc(int brand,String year){
        RpcSendManager.getInstance().ManagerCarModul().getCarArcitcList(brand,year,iView.getActivity());
    }

    @Override
    public void create() {
        // Without this registration the requests still go out, but none of the onEventMainThread
        // methods receive their replies.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.GetCarBrandListReturn carBrandListReturn){
        // EventBus chooses the overload from the posted event's class; this one passes the list on
        // without a null check.
        iView.getCarBrandReturn(true,carBrandListReturn.getList());
    }

    public void onEventMainThread(RpcNetEvent.GetCarSeriesListReturn carSeriesListReturn){
        iView.getCarSeriesReturn(true,carSeriesListReturn.getList());
    }

    //获取车型年份
    public void onEventMainThread(RpcNetEvent.GetCarYearListReturn carYearListReturn){
        // A null list shows the NoCarInfoBrandType toast and skips getCarYearReturn, so in that
        // case the view gets no callback.
        if (carYearListReturn.getList() != null){
            iView.getCarYearReturn(true,carYearListReturn.getList());
        }else{
            Toast.showLong(MainApplication.getInstance(),R.string.NoCarInfoBrandType);
        }

    }

    public void onEventMainThread(RpcNetEvent.GetCarArcitcListReturn carArcitcListReturn){
        iView.getCarArcitcReturn(true,carArcitcListReturn.getList());
    }

}
