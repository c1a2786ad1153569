/*
 * Edits the personal signature. initView sets the title and fills the field from the locally
 * stored User, looked up by the SharedPref user id. It also registers on the event bus. Saving
 * sends the trimmed text through the RPC modifySignatrue call with the login user id. The shared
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
 * 修改个性签名：保存成功后返回 RESULT_OK
 */
@EActivity(R.layout.usercenter_activity_modify_signature)
public class ModifySignatureActivity extends JXBaseActivity {
    @ViewById
    PuTextButton tv_title, ptb_save;
    @ViewById
    EditText et_signature;
    @StringRes
    String modify_signature;

    @AfterViews
    void initView() {
        tv_title.setText(modify_signature);
        User user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
        // The user record or its signature may be missing, and then the field stays empty.
        if (user != null && user.getSignature() != null) {
            et_signature.setText(user.getSignature());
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
        RpcSendManager.getInstance().RegisterAndLoadModul().modifySignatrue(SharedPref.getUserIdForLogin(), et_signature.getText().toString().trim(), this);
    }

    // 服务器对昵称、性别、签名的修改都回同一个命令
    public void onEventMainThread(RpcNetEvent.ModifyNickNameReturn evt) {
        setResult(RESULT_OK);
        finish();
    }
}
