/*
 * Sets the current user's password on the server and reads a stored flag for that user from the
 * local database. The reply comes back through EventBus between create and destroy, and the
 * handler shows a success toast and then tells the view.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class SetPasswordPresenter implements IBasePersenter {
    ISetPasswordView iView;


    public SetPasswordPresenter(ISetPasswordView iView) {
        this.iView = iView;
    }

    /**
     * Returns the boolean that UserDBHelp holds for the current user id, not a password string.
     */
    public boolean getPassword() {
        return UserDBHelp.getInstance().getUserPassword(SharedPref.getUserId());
    }

    public void setPassword(String password) {
        RpcSendManager.getInstance().ManagerCarModul().setPassword(SharedPref.getUserId(), password, iView.getActivity());
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.SetPasswordReturn event) {
        // Runs for every reply of this type and does not read the event, so the view always gets
        // true.
        Toast.showImageShort(R.drawable.img_toast_succeed, iView.getActivity().getString(R.string.set_password_resq));
        iView.setPasswordReturn(true);
    }

    public interface ISetPasswordView extends IView {
        void setPasswordReturn(boolean succ);
    }

}
