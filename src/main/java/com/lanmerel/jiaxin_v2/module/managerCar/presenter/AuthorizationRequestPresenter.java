/*
 * Keeps a view reference but sends no requests and does nothing in create or destroy; its view
 * interface, unlike the others, does not extend IView.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.presenter;

import com.framework.base.IBasePersenter;

public class AuthorizationRequestPresenter implements IBasePersenter {

    public interface IAuthorizationRequestView{

    }


    IAuthorizationRequestView iView;

    public AuthorizationRequestPresenter(IAuthorizationRequestView view) {
        this.iView = view;
    }



    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
