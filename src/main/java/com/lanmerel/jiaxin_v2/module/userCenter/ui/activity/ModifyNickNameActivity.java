/*
 * Edits the user's nickname. initView sets the title and fills the field from the locally stored
 * User, looked up by the SharedPref user id. It also registers on the event bus. Saving sends the
 * trimmed text through the RPC modifyNickName call with the login user id. The
 * ModifyNickNameReturn event then sets RESULT_OK and closes the screen.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.widget.EditText;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.User;
import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 修改昵称：保存成功后返回 RESULT_OK，个人中心据此重新获取用户信息
 */
@EActivity(R.layout.usercenter_activity_modify_nick_name)
public class ModifyNickNameActivity extends JXBaseActivity {
    @ViewById
    PuTextButton tv_title, ptb_save;
    @ViewById
    EditText et_nick_name;
    @StringRes
    String modify_nick_name;

    @AfterViews
    void initView() {
        tv_title.setText(modify_nick_name);
        User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
        // The user record or its nickname may be missing, and then the field stays empty.
        if (user != null && user.getNickname() != null) {
            et_nick_name.setText(user.getNickname());
        }
        // The guard stops a second registration, which EventBus would refuse with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.tv_title)
    void back() {
        finish();
    }

    @Click(R.id.ptb_save)
    void save() {
        // The local lookup uses getUserId, but the request uses the separate getUserIdForLogin
        // value.
        RpcSendManager.getInstance().RegisterAndLoadModul().modifyNickName(SharedPref.getUserIdForLogin(), et_nick_name.getText().toString().trim(), this);
    }

    /**
     * The event's arrival alone counts as success, because its contents are not read.
     */
    public void onEventMainThread(RpcNetEvent.ModifyNickNameReturn evt) {
        setResult(RESULT_OK);
        finish();
    }
}
