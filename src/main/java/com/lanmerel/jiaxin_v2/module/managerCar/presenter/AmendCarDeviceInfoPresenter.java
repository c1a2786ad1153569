/*
 * Edits one car's stored details. Each amend method builds a fresh AmendCarReq holding only the
 * fields it changes, then sends it with the current user id and the car id. The reply arrives over
 * EventBus, and the handler shows a success toast and calls amendCarDeviceDetailsReturn(true). It
 * then requests the user's car list again through ContrlCarModul.getCars. create must have been
 * called for that reply to be handled.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.request.AmendCarReq;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class AmendCarDeviceInfoPresenter implements IBasePersenter {

    public interface IAmendCarDeviceInfoView extends IView{
        void amendCarDeviceDetailsReturn(boolean isSuccess);
    }

    IAmendCarDeviceInfoView iView;

    public AmendCarDeviceInfoPresenter(IAmendCarDeviceInfoView view) {
        iView = view;
    }

    public void amendCarLicense(long carID, String carLicense){
        AmendCarReq req = new AmendCarReq();
        // The licence text is sent in the request's title field.
        req.setTitle(carLicense);
        RpcSendManager.getInstance().ManagerCarModul().amendCarDeviceDetails(SharedPref.getUserId(),carID,req,iView.getActivity());
    }

    public void amendCarSeries(long carID, int brandID, int yearID,  int arcticyID){
        AmendCarReq req = new AmendCarReq();
        // brandID goes into type, yearID into series and arcticyID into arctic; no other fields
        // are set.
        req.setType(brandID);
        req.setSeries(yearID);
        req.setArctic(arcticyID);
        RpcSendManager.getInstance().ManagerCarModul().amendCarDeviceDetails(SharedPref.getUserId(),carID,req,iView.getActivity());
    }

    public void amendCarICCICandSim(long carID, String iccid, String sim){
        AmendCarReq req = new AmendCarReq();
        req.setIccid(iccid);
        // ICCID and SIM always travel together in a single request.
        req.setSim(sim);
        RpcSendManager.getInstance().ManagerCarModul().amendCarDeviceDetails(SharedPref.getUserId(),carID,req,iView.getActivity());
    }

    public void amendNote(long carID, String text){
        AmendCarReq req = new AmendCarReq();

        req.setInfo(text);
        RpcSendManager.getInstance().ManagerCarModul().amendCarDeviceDetails(SharedPref.getUserId(),carID,req,iView.getActivity());
    }

    public void amendBlueName(long carID, String blueName){
        AmendCarReq req = new AmendCarReq();
        req.setBlename(blueName);
        RpcSendManager.getInstance().ManagerCarModul().amendCarDeviceDetails(SharedPref.getUserId(),carID,req,iView.getActivity());
    }

    public void amendMilestone(long carID, int milestone){
        // A negative value sends nothing and produces no callback; 0 and above are sent. For
        // example, -5 is dropped and 0 is sent.
        if(milestone>=0){
            AmendCarReq req = new AmendCarReq();
            req.setMilestone(milestone);
            RpcSendManager.getInstance().ManagerCarModul().amendCarDeviceDetails(SharedPref.getUserId(),carID,req,iView.getActivity());
        }
    }

    public void amendStartDate(long carID, long date){
        AmendCarReq req = new AmendCarReq();
        req.setDate(date);
        RpcSendManager.getInstance().ManagerCarModul().amendCarDeviceDetails(SharedPref.getUserId(),carID,req,iView.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.AmendCarDeviceDetailsReturn event){
        // The same success toast and callback serve every amend method, because they all share
        // this one reply event.
        Toast.showImageShort(R.drawable.img_toast_succeed, iView.getActivity().getString(R.string.amend_car_device_info_resp));
        iView.amendCarDeviceDetailsReturn(true);
        // Every successful amend triggers a fresh car-list request for the current user, passing
        // null where the other calls pass an activity.
        RpcSendManager.getInstance().ContrlCarModul().getCars(SharedPref.getUserId(),null);
    }
}
