/*
 * Saves a new gesture password for the logged-in user. registerGesturePassword sends it with the
 * SharedPref login user id and token, and the reply comes back through EventBus on the main thread
 * once create() has run. Both the register and the modify event report true to the view. No error
 * event is handled here, so on failure the view gets no callback.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.event.EventBus;

public class RegisterGestureLockPresenter implements IBasePersenter {


    IRegisterGestureLockView view;

    public RegisterGestureLockPresenter(IRegisterGestureLockView view) {
        this.view = view;
    }

    public interface IRegisterGestureLockView extends IView {
        String getGesturePassword();
        void registerGesturePasswordResult(boolean result);
    }

    /**
     * The password is passed in by the caller rather than read from getGesturePassword on the
     * view.
     */
    public void registerGesturePassword(String password) {
        //手势解锁-注册
        RpcSendManager.getInstance().RegisterAndLoadModul().modifyGuesturePassword(SharedPref.getUserIdForLogin(),SharedPref.getToken(),password,view.getActivity());
    }






    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RpcNetEvent.RegisterGusterPasswordReturn event){
        view.registerGesturePasswordResult(true);
    }

    public void onEventMainThread(RpcNetEvent.ModifyGestureReturn event){
        view.registerGesturePasswordResult(true);
    }
}
