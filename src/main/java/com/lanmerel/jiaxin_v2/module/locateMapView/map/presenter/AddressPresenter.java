/*
 * Loads the current user's saved address search history from AddrSearchDBHelp and hands it to an
 * IAddressView. getAddreHistoryList is the only entry point, and it runs synchronously on the
 * calling thread.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.presenter;

import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.AddrSearchDBHelp;

import de.greenrobot.entity.AddressInfo;

import java.util.List;

public class AddressPresenter {

    IAddressView iAddressView;

    public AddressPresenter(IAddressView iAddressView){
        this.iAddressView=iAddressView;
    }

    public void getAddreHistoryList(){
        List<AddressInfo> addressInfoList = AddrSearchDBHelp.getInstance().getAddressList(SharedPref.getUserId());
        // A null list means the view is never called, not even with a failure flag.
        if(addressInfoList!=null){
            iAddressView.getAddressHistoryList(true,addressInfoList);
        }
    }

    public interface IAddressView extends IView{
        void getAddressHistoryList(boolean isSuccess, List<AddressInfo> addressList);
    }




}
