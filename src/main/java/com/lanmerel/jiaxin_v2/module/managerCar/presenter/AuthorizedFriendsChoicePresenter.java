/*
 * Lists the current user's friends so that one can be chosen. getFriends requests the list with
 * the stored user id. The GetFriendsReturn handler, registered by create and removed by destroy,
 * hands the friends to the view when the response is present.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetFriendsResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AuthorizedFriendsChoicePresenter implements IBasePersenter {

    public interface IAuthorizedFriendsChoiceView extends IView{
        //getFriendsList返回值
        void getFriendsReturn(boolean isSuccess, List<GetFriendsResp.FriendsEntity> friendsEntityList);
    }

    IAuthorizedFriendsChoiceView iView;

    public AuthorizedFriendsChoicePresenter(IAuthorizedFriendsChoiceView view) {
        iView = view;
    }

    public void getFriends(){
        // Returns at once; the list comes back only through onEventMainThread once create has
        // registered the presenter.
        RpcSendManager.getInstance().ManagerCarModul().getFriends(SharedPref.getUserId(),iView.getActivity());
    }


    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    //getFriends
    public void onEventMainThread(RpcNetEvent.GetFriendsReturn getFriendsReturn){
        // A null response gives no callback, while a non-null response whose friends list is null
        // still calls the view, passing that null.
        if(getFriendsReturn.getFriendsResp() != null){
            iView.getFriendsReturn(true,getFriendsReturn.getFriendsResp().getFriends());
        }
    }


}
