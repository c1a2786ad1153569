/*
 * Edits the user's sex with a radio group. The sex extra preselects male when it is 1 and female
 * otherwise. Saving sends 1 for male or 2 for female through the RPC modifySex call. The result
 * arrives as ModifyNickNameReturn, which sets RESULT_OK and closes the screen.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.widget.RadioGroup;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 修改性别（1 男，2 女）：保存成功后返回 RESULT_OK
 */
@EActivity(R.layout.usercenter_activity_modify_sex)
public class ModifySexActivity extends JXBaseActivity {
    @Extra("sex")
    Integer sex;
    @ViewById
    PuTextButton tv_title, ptb_save;
    @ViewById
    RadioGroup rg_sex;
    @StringRes
    String modify_sex;

    @AfterViews
    void initView() {
        tv_title.setText(modify_sex);
        // A missing extra leaves sex null, which selects female, the same as any value other than
        // 1.
        rg_sex.check(sex != null && sex.intValue() == 1 ? R.id.rb_male : R.id.rb_female);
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
        // Any checked id other than rb_male maps to 2, including -1, which RadioGroup returns when
        // nothing is checked.
        RpcSendManager.getInstance().RegisterAndLoadModul().modifySex(SharedPref.getUserIdForLogin(), rg_sex.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2, this);
    }

    // 服务器对昵称、性别、签名的修改都回同一个命令
    public void onEventMainThread(RpcNetEvent.ModifyNickNameReturn evt) {
        setResult(RESULT_OK);
        finish();
    }
}
