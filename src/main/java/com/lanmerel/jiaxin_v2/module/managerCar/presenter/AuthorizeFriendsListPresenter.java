/*
 * Backs the list of users authorized on a car. getFriends requests that list from the server for
 * the current user and the given car. getCar reads the car from the local database through
 * CarDBHelp. EventBus replies deliver either the list or the kid of a removed authorization to the
 * view. No method here sends a removal request; the presenter only reacts to
 * RemoveAuthorizationReturn events.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.AuthorizedFriend;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.List;

public class AuthorizeFriendsListPresenter implements IBasePersenter {

    public interface IAuthorizeFriendsListView extends IView{
        void getAuthorizationUsersReturn(boolean isSuccess, List<AuthorizedFriend> friendsEntityList);
        void removeAuthorizationUsersReturn(boolean isSuccess, long friendID);
    }

    IAuthorizeFriendsListView iView;

    public AuthorizeFriendsListPresenter(IAuthorizeFriendsListView view) {
        iView = view;
    }

    public void getFriends(long carID){
        RpcSendManager.getInstance().ManagerCarModul().getAuthorizationUsers(SharedPref.getUserId(),carID,iView.getActivity());
    }

    public Car getCar(long carID){
        // A synchronous local lookup that makes no network request.
        return CarDBHelp.getInstance().getCar(carID);
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    //查询授权用户列表
    public void onEventMainThread(RpcNetEvent.GetAuthorizationUsersReturn getAuthorizationUsersReturn){
        // The reply's klist is passed on as it is, with isSuccess always true; unlike the removal
        // handler, no null check is made here.
        iView.getAuthorizationUsersReturn(true,getAuthorizationUsersReturn.getAuthorizationUsers().getKlist());
    }

    public void onEventMainThread(RpcNetEvent.RemoveAuthorizationReturn removeAuthorizationReturn){
        if (removeAuthorizationReturn.getRemoveAuthorizeResp() != null){
            // The kid of the removed authorization is given to the view as friendID; a null
            // response gives no callback.
            iView.removeAuthorizationUsersReturn(true,removeAuthorizationReturn.getRemoveAuthorizeResp().getKid());
        }

    }

}
