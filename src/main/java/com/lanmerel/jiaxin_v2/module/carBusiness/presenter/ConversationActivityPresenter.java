/*
 * Presenter for the conversation screen whose one working duty is to register a global Rong IM
 * user-info provider that builds each chat participant's id, nickname and avatar from the local
 * user database.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.presenter;

import android.net.Uri;
import android.util.Log;

import com.framework.base.IBasePersenter;
import com.framework.base.IView;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;

import de.greenrobot.entity.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationActivityPresenter implements IBasePersenter {

    CarBusinessView view;

    public ConversationActivityPresenter(CarBusinessView view) {
        this.view = view;
    }


    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 提供用户信息
     */
    public void setUserInfoProvider() {
        // The second argument true lets RongIM cache the UserInfo this provider returns.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                Log.e("用户信息提供者：", userId);
                // userId must be a decimal number or Long.parseLong throws NumberFormatException,
                // and the user must already be stored locally because the lookup result is used
                // directly.
                User user = UserDBHelp.getInstance().getUser(Long.parseLong(userId));
                String id = user.getUserId() + "";
                String name = user.getNickname();
                // The stored icon value is turned into a full download link before it is parsed
                // into the portrait Uri.
                Uri portraitUri = Uri.parse(Constant.getImageDownloadLink(user.getIcon()));
                UserInfo userInfo = new UserInfo(id, name, portraitUri);

                // The same info is pushed into the SDK cache right away as well as returned.
                RongIM.getInstance().refreshUserInfoCache(userInfo);

                return userInfo;
            }
        }, true);
    }

    public interface CarBusinessView extends IView {

    }


}
