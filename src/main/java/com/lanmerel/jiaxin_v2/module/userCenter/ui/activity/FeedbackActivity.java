/*
 * Collects a contact phone and feedback text. It sends them, trimmed, through the RPC
 * connectServices call together with the stored user name and an empty string. The activity
 * registers on the event bus in onCreate and unregisters in onDestroy. The ConnectServicesReturn
 * event shows a success toast, sets RESULT_OK and closes the screen. Empty fields are sent as
 * empty strings, because nothing here checks them.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

/**
 * 意见反馈：联系电话 + 反馈内容，经客服反馈命令提交，成功后返回 RESULT_OK
 */
public class FeedbackActivity extends JXBaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_activity_feedback);
        PuTextButton tv_title = (PuTextButton) findViewById(R.id.tv_title);
        tv_title.setText(R.string.feedback);
        tv_title.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                finish();
                break;
            case R.id.btn_commit:
                // Each tap sends a new request with the field values at that moment.
                RpcSendManager.getInstance().RegisterAndLoadModul().connectServices(SharedPref.getUserName(),
                        etPhone.getText().toString().trim(), "", etContent.getText().toString().trim(), this);
                break;
            default:
                break;
        }
    }

    /**
     * The handler runs on the main thread. It reads no fields from the event, so the event's
     * arrival alone counts as success.
     */
    public void onEventMainThread(RpcNetEvent.ConnectServicesReturn evt) {
        Toast.showImageShort(R.drawable.img_toast_succeed, getString(R.string.commit_success));
        setResult(RESULT_OK);
        finish();
    }
}
