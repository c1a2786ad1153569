/*
 * Checks a gesture lock entry on the device alone. enter hashes the view's input with SHA-256 and
 * compares it with the gesture password stored for the SharedPref user id, records success or
 * failure in LoginDataCenter, and then reports to the view. The count and wait-time getters only
 * read SharedPref values. create and destroy do nothing because no events are used.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import android.util.Log;

import com.framework.base.IBasePersenter;
import com.framework.util.EncryUtil;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;

public class OldEnterGestureLockPresenter implements IBasePersenter {

    IEnterGestureLockPresenterView view;

    public OldEnterGestureLockPresenter(IEnterGestureLockPresenterView view) {
        this.view = view;
    }


    public interface IEnterGestureLockPresenterView {
        String getPassword();
        void enterResult(boolean result);
    }

    public void enter() {
        // The stored value must be non-null, since equals is called on it, and it must be in the
        // same SHA-256 form as the hashed input.
        String password = UserDBHelp.getInstance().getUserGesturePassword(SharedPref.getUserId());
        if (password.equals(EncryUtil.SHA256(view.getPassword()))) {
            LoginDataCenter.getInstance().setGestureLockSuccess();
            view.enterResult(true);
        } else {
            Log.e("手势密码本地验证","错误");
            LoginDataCenter.getInstance().setGestureLockFail();
            view.enterResult(false);
        }
    }

    public int getGestureLockInputCount() {
        return SharedPref.getGestureLockInputCount();
    }

    public long getGestureLockInputTime() {
        return SharedPref.getGestureLockWaitTime();
    }


    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
