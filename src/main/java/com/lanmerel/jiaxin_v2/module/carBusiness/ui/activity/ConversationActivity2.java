/*
 * Screen built with AndroidAnnotations, whose generated subclass inflates the conversation layout,
 * binds tv_title by its id name and fills itemShop and serviceBean from the intent extras named in
 * each @Extra.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.CustomerService;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carbusiness_activity_conversation)
public class ConversationActivity2 extends JXBaseActivity {

    @ViewById
    TextView tv_title;

    @Extra("itemShop")
    ItemShop itemShop;//商铺
    @Extra("serviceBean")
    CustomerService serviceBean;//服务
    String targetUserId;

    /**
     * Runs after the generated code has bound the views, and leaves the screen as inflated.
     */
    @AfterViews
    void initView() {
    }

}
