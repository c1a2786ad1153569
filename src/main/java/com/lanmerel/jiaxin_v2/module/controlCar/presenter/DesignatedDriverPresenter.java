/*
 * Loads the user's designated-driver phone list. getDesignatedDrivers always sends the request
 * through the RPC control module, never Bluetooth, and the reply arrives as an EventBus event that
 * is forwarded to the view. create must register the presenter before the request is sent, or the
 * reply will not reach it; destroy unregisters it.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.DesignatedDriverPhone;
import de.greenrobot.event.EventBus;

import java.util.List;

public class DesignatedDriverPresenter implements IBasePersenter {
    
    IDesignatedDriverView iView;
    
    public DesignatedDriverPresenter(IDesignatedDriverView view){
        this.iView = view;
    }
    
    public void getDesignatedDrivers(){
        RpcSendManager.getInstance().ContrlCarModul().getDesignatedDriversList(SharedPref.getUserId(),iView.getActivity());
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
     * Any non-null list counts as success, even an empty one. A null reply is passed on as a
     * failure with a null list.
     */
    public void onEventMainThread(RpcNetEvent.GetDesignatedDriversListReturn event){
        
        if(event.getResp() != null){
            iView.getDriversResponse(true, event.getResp());
        }else {
            iView.getDriversResponse(false, event.getResp());
        }
    }
    
    

    public interface IDesignatedDriverView extends IView {
        
        void getDriversResponse(Boolean isSusscess,List<DesignatedDriverPhone> resp);
        
    }
}
