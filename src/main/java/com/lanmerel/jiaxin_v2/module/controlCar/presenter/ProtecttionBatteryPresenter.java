/*
 * Gives its view read access to the selected car's stored allocation. create and destroy do
 * nothing, and the view interface declares no methods.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.CarAllocationDBHelp;

import de.greenrobot.entity.CarAllocation;

public class ProtecttionBatteryPresenter implements IBasePersenter {

    IProtecttionBatteryView iView;
    
    public ProtecttionBatteryPresenter(IProtecttionBatteryView iView) {
        this.iView = iView;
    }
    
    /**
     * Looks up the car ID currently selected in SharedPref. Callers should handle a null result,
     * as ControlCarPresenter does for the same lookup.
     */
    public CarAllocation getCarAllccation(){
        return CarAllocationDBHelp.getInstance().getCarAllocation(SharedPref.getShareSelectCarId());
    }
    
    
    
    
    @Override
    public void create() {
        
    }

    @Override
    public void destroy() {
        
    }
    
    

    public interface IProtecttionBatteryView {
        
    }
}
