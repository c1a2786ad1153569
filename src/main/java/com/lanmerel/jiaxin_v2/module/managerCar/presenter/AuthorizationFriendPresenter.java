/*
 * Looks up a user by user name for the car-authorization flow. lookUserInfo sends the request, and
 * the GetUserInfoReturn handler, registered by create, gives any non-null result to the view.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetUserInfoResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class AuthorizationFriendPresenter implements IBasePersenter {
    public interface IAuthorizationFriendView extends IView{
        /**
         * Has the same name as the presenter's lookUserInfo, but this one is the view's result
         * callback.
         */
        public void lookUserInfo(boolean isSuccess, GetUserInfoResp userInfo);
    }


    IAuthorizationFriendView iView;

    public AuthorizationFriendPresenter(IAuthorizationFriendView view) {
        iView = view;
    }

    public void lookUserInfo(String userName){
        RpcSendManager.getInstance().ManagerCarModul().getUserInfo(userName,iView.getActivity());
    }


    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.GetUserInfoReturn getUserInfoReturn){
        GetUserInfoResp userInfo = getUserInfoReturn.getUserInfo();
        // A null user info produces no callback, so the view hears nothing for that reply.
        if(userInfo != null){
            iView.lookUserInfo(true,userInfo);
        }
    }

}
