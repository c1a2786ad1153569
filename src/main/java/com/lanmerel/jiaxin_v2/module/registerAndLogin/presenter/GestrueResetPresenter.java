/*
 * Works out which gesture lock reset options to enable from the current user's local DB record.
 * When getInfoForTags is called, the view gets an array of five flags through getButtonTag. No
 * EventBus or network is used, so create and destroy do nothing.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.presenter;

import com.framework.base.IBasePersenter;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;

import de.greenrobot.entity.User;

public class GestrueResetPresenter implements IBasePersenter {
    private IGestrueResetPresenter mGestrueResetPersenter;
    public GestrueResetPresenter(IGestrueResetPresenter mGestrueResetPersenter){
       this.mGestrueResetPersenter = mGestrueResetPersenter;
    }

    public interface IGestrueResetPresenter{
        void getButtonTag(boolean[] isButtonOk);
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    public void getInfoForTags(){
        // If no user row exists, the view is not called at all.
        User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
        if(user!=null) {
            // Slot 0 is true when no gesture password is set and slot 1 is always true. Slot 2 is
            // true when the password value is non-null and non-zero, slot 3 when questions exist,
            // and slot 4 when an email is stored.
            boolean[] isButtonOk = new boolean[5];
            // If a getter throws, the remaining slots stay false and the partly filled array is
            // still sent.
            try {
                isButtonOk[0] = StringUtil.isEmpty(user.getGesturePassword());
                isButtonOk[1] = true;
                isButtonOk[2] = user.getPassword()==null||user.getPassword()==0?false:true;
                isButtonOk[3] = (user.getQuestions() == null || user.getQuestions().size() == 0) ? false : true;
                isButtonOk[4] = StringUtil.isEmpty(user.getEmail()) ? false : true;
            } catch (Exception e) {
            }
            mGestrueResetPersenter.getButtonTag(isButtonOk);
        }
    }
}
