/*
 * Fetches the user's SOS phone list through the RPC control module and forwards the EventBus reply
 * to the view. create registers the presenter for that event and destroy unregisters it, so the
 * request should be sent only after create.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.SosPhone;
import de.greenrobot.event.EventBus;

import java.util.List;

public class SOSPresenter implements IBasePersenter {

    ISOSView iView ;
    
    public SOSPresenter(ISOSView iView){
        this.iView = iView;
    }

	public void getSOSs(){
    	RpcSendManager.getInstance().ContrlCarModul().getSOSList(SharedPref.getUserId(),iView.getActivity());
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
   * Success is reported whenever the reply list is non-null, even if it is empty. A null list is
   * passed through with false.
   */
  public void onEventMainThread(RpcNetEvent.GetSOSListReturn event){
    	   if (event.getResp() != null) {
    		   iView.getSOSsResponse(true, event.getResp());
		}else {
			iView.getSOSsResponse(false, event.getResp());
            }
        }
    

    public interface ISOSView extends IView{
        
    	void getSOSsResponse(Boolean isSusscess,List<SosPhone> resp);
        
    }
}
