/*
 * Loads the user's sent-to phone history, queries each contact's online status over RPC and
 * delivers the updated list to an IPhoneView. getSendPhoneHistory fills mHistoryContactPhones and
 * sends the query. The GetUserIsOnlineReturn handler then marks matching contacts and passes that
 * same list on. A successful GetSendGPSReturn reloads the history, which starts the cycle again.
 * Events arrive only between create and destroy.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.presenter;

import android.content.Context;

import com.framework.base.IBasePersenter;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.db.SendPhoneDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.PhoneOnlineResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.SendPhone;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhonePresenter implements IBasePersenter {

    IPhoneView iPhoneVeiw;

    /**
     * Shared by the loader and the online handler, and it is the same list object that is handed
     * to the view.
     */
    private ArrayList<SendPhone> mHistoryContactPhones;
    private Context mContext;

    @Override
    public void create() {
        EventBus.getDefault().register(this);

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public PhonePresenter(IPhoneView iPhoneVeiw, Context context){
        this.iPhoneVeiw=iPhoneVeiw;
        mContext = context;
    }

    public void getSendPhoneHistory(){
        if(mHistoryContactPhones!=null){
            // If the view kept the earlier list, that object is emptied here before a new copy
            // replaces it.
            mHistoryContactPhones.clear();
        }
        // greenDAO hands an empty history over as an immutable empty list: copy it
        mHistoryContactPhones= new ArrayList<SendPhone>(SendPhoneDBHelp.getInstance().getContactPhoneList(SharedPref.getUserId()));
        if(mHistoryContactPhones!=null){
            RpcSendManager.getInstance().MapViewModul().getUserOnlineList(mHistoryContactPhones,mContext);
        }
    }

    /**
     * Requires getSendPhoneHistory to have run first so the history list exists. Each contact
     * whose phone equals a response phone takes that online flag. With duplicate responses the
     * last one wins, and contacts without a response keep their old value.
     */
    public void onEventMainThread(RpcNetEvent.GetUserIsOnlineReturn evt) {
        List<PhoneOnlineResp> mResp = evt.getResp();
        new ArrayList<>(mResp.size());
        for(PhoneOnlineResp onLineResp:mResp){
            for(SendPhone contact:mHistoryContactPhones){
                if(contact.getPhone().equals(onLineResp.getPhone())){
                    contact.setOnline(onLineResp.isIsonline());
                }
            }
        }
        iPhoneVeiw.getPhoneHistoryList(true,mHistoryContactPhones);
    }

    public void onEventMainThread(RpcNetEvent.GetSendGPSReturn evt) {
        boolean result = evt.getSendGPSResult();
        // On success the history is reloaded, which also sends a new online query, and then a
        // toast is shown. On failure only a different toast is shown.
        if(result){
            getSendPhoneHistory();
            Toast.makeText("发送成功！",mContext,0).show();
        }else{
            Toast.makeText("发送失败！",mContext,0).show();
        }
    }

    public interface IPhoneView{
        void getPhoneHistoryList(boolean isSuccess,List<SendPhone> phoneList);
    }


}
