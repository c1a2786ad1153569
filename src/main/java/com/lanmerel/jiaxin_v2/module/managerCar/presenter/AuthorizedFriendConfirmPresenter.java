/*
 * Grants another user access to a car. authorizedUser sends the current user id, the car id, the
 * target user name and a password. The AddAuthorizationReturn handler, registered by create, shows
 * a success toast and calls addAuthorizationReturn(true). getCar reads a car from the local
 * database through CarDBHelp without any network request.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

public class AuthorizedFriendConfirmPresenter implements IBasePersenter {

    public interface IAuthorizedFriendConfirmView extends IView{
        //授权用户返回结果
        void addAuthorizationReturn(boolean isSeccess);
    }

    IAuthorizedFriendConfirmView iView;

    public AuthorizedFriendConfirmPresenter(IAuthorizedFriendConfirmView view) {
        iView = view;
    }


    public Car getCar(long carID){
        return CarDBHelp.getInstance().getCar(carID);
    }

    public void authorizedUser(long carID, String toUserName,String password){
        // The target name and password are passed through unchanged; the result arrives only
        // through the event handler below.
        RpcSendManager.getInstance().ManagerCarModul().addAuthorization(SharedPref.getUserId(),carID,toUserName,password,iView.getActivity());
    }


    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    //authorizedUser
    public void onEventMainThread(RpcNetEvent.AddAuthorizationReturn addAuthorizationReturn){
        //授权成功
        Toast.showImageShort(R.drawable.img_toast_succeed,iView.getActivity().getString(R.string.accredit_car_to_friend_resp));
        // Only the success path exists here, so isSeccess is always true.
        iView.addAuthorizationReturn(true);

    }

}
