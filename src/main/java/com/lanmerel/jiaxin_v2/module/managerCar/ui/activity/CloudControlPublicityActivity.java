/*
 * Shows a screen titled with the add-device string and, when its add button is tapped, starts the
 * first add-car step for the car id this screen received. It then closes itself.
 * AndroidAnnotations fills the title view and the "CarID" extra before initView runs.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.managercar_activity_cloud_control_publicity)
public class CloudControlPublicityActivity extends JXBaseActivity{
    @ViewById
    PuTextButton tv_title;

    @Extra("CarID")
    long carid;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @AfterViews
    void initView(){
        tv_title.setText(R.string.add_device);
    }

    @Click(R.id.back)
    void back(){
        finish();
    }

    @Click(R.id.btn_add_device)
    void addDevice(){
        Intent intent = new Intent(getActivity(), AddCarStepOneActivity_.class);
        intent.putExtra("CarID", carid);
        // Passes the same car id on, plus a true flag under IS_FROM_BIND_CLOUD_LIST that marks
        // this entry point into the add-car flow.
        intent.putExtra("IS_FROM_BIND_CLOUD_LIST", true);
        startActivity(intent);
        // Closes this screen after launching the next one, so going back from the add-car step
        // does not return here.
        finish(false);
    }
}
