/*
 * Shows a list of car-business shops for one service type, chosen by the "type" extra, and lets
 * the user open the add-provider screen for that type. After the annotation framework injects
 * views and extras, initView reads the selected car id, builds the request url from carid and
 * type, and fetches the list. The parsed list replaces adapterData and a new adapter is set on the
 * list view. A CarBusinessEvent.refreshMoreList posted on the EventBus switches type and fetches
 * again with the same carid. The url field is shared by initUrl and sendGet, so initUrl has to run
 * before each request.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import com.framework.util.Log_2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.net.AsyncTaskUtil;
import com.framework.net.NetWorkUtils;
import com.framework.net.OnResultListener;
import com.framework.util.JsonUtil;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.google.gson.Gson;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.CarBusinessShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.event.CarBusinessEvent;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem.CarBusinessShopListItemAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 更多通用Activity
 *
 */
@EActivity(R.layout.carbusiness_activity_more)
public class MoreBaseActivity extends JXBaseActivity {
    @ViewById
    ListView list_view_car;
    @ViewById
    TextView tv_title;

    @Extra("titleName")
    String titleName;
    /**
     * Set from the launching Intent and later overwritten by refresh events; only 8, 9, 2 and 4
     * select a url and an add screen.
     */
    @Extra("type")
    int type;
    @ViewById
    LinearLayout ll_nothing;

    /**
     * Read once in initView from the shared selected-car id; refresh events reuse this value
     * rather than reading it again.
     */
    private long carid;
    private String url;

    CarBusinessShopListItemAdapter adapter;
    /**
     * Replaced as a whole by each successful response, never merged with earlier results.
     */
    ArrayList<ItemShop> adapterData;

    @Override
    public void onCreate(SharedPreferences mainSharedPref, FragmentManager fm,
                         Bundle savedInstanceState) {
        super.onCreate(mainSharedPref, fm, savedInstanceState);
        // Registration lets onEventMainThread receive refresh events; the check keeps the same
        // instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        tv_title.setText(titleName);
        // While the adapter is unset or empty, the list hides and ll_nothing shows, so an offline,
        // failed or empty fetch leaves this placeholder on screen.
        list_view_car.setEmptyView(ll_nothing);
        carid = SharedPref.getShareSelectCarId();
        // carid must be set before initUrl, since the url is built from it.
        initUrl();
        getDataFromServer();
        list_view_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    /**
     * Skips the connectivity check and loading dialog of getDataFromServer and calls sendGet
     * directly with the url rebuilt for the new type.
     */
    public void onEventMainThread(CarBusinessEvent.refreshMoreList event) {
        type = event.getType();
        initUrl();
        sendGet();
    }

    private void initUrl() {
        // Each handled type is passed on to Constant.getCarBusinessUrl, e.g. type 2 with car id 15
        // gives getCarBusinessUrl(15, 2); any other type leaves url as it was, which is null
        // before the first match.
        switch (type) {
            case 8://违章处理
                url = Constant.getCarBusinessUrl(carid, 8);
                break;
            case 9:
                url = Constant.getCarBusinessUrl(carid, 9);
                break;
            case 2:
                url = Constant.getCarBusinessUrl(carid, 2);
                break;
            case 4:
                url = Constant.getCarBusinessUrl(carid, 4);
                break;
        }


    }

    @Click(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * 我要添加
     **/
    @Click(R.id.ll_add)
    void add() {
        // Opens the add screen with a title for this type and the same type value; types other
        // than 9, 8, 2 and 4 do nothing.
        switch (type) {
            case 9://代驾司机
                Intent intent = new Intent(MoreBaseActivity.this, AddProviderBaseActivity_.class);
                intent.putExtra("titleName", getString(R.string.please_select_designated_driver));
                intent.putExtra("type", 9);
                startActivity(intent);
                break;
            case 8:
                intent = new Intent(MoreBaseActivity.this, AddProviderBaseActivity_.class);
                intent.putExtra("titleName", getString(R.string.please_select_violation));
                intent.putExtra("type", 8);
                startActivity(intent);
                break;
            case 2:

                intent = new Intent(MoreBaseActivity.this, AddProviderBaseActivity_.class);
                intent.putExtra("titleName", getString(R.string.please_select_bank));
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case 4:

                intent = new Intent(MoreBaseActivity.this, AddProviderBaseActivity_.class);
                intent.putExtra("titleName", getString(R.string.please_select_gas_station));
                intent.putExtra("type", 4);
                startActivity(intent);
                break;

        }

    }

    /**
     * When offline, only an error toast is shown and no request is sent, so the list keeps its
     * empty view.
     */
    public void getDataFromServer() {
        boolean isconnect = NetWorkUtils.getNetConnecState(MainApplication.getInstance());
        if (!isconnect) {
            MainApplication mainApp = (MainApplication) MainApplication.getInstance();
            if (mainApp != null) {
                mainApp
                        .showImageToast(R.drawable.img_toast_wrong, "网络连接失败，请重试");
            }
        } else {
            ((MainApplication) MainApplication.getInstance()).showLoadDialog(this, getString(R.string.loading_req));
            // The loading dialog stays open until a response arrives, whatever its content.
            sendGet();
        }
    }

    private void sendGet() {
        AsyncTaskUtil.sendGet(url, new OnResultListener() {
            @Override
            public void onGetResult(Object Result, int iError) throws Exception {
                // The listener result is cast to String as the response body.
                String carBusiness = (String) Result;
                ((MainApplication) MainApplication.getInstance()).closeLoadDialog();
                if (!StringUtil.isEmpty(carBusiness)) {
                    Log_2.e("carBusiness", carBusiness);

                    CarBusinessShop carBusinessShop = JsonUtil.parserJsonToObjectByGson(new Gson(), carBusiness, CarBusinessShop.class);
                    // If the parsed response, its data or its list is missing, the previous list
                    // stays on screen.
                    if (carBusinessShop != null && carBusinessShop.data != null && carBusinessShop.data.list != null) {
                        adapterData = carBusinessShop.data.list;
                        showList();
                        MainApplication mainApp = (MainApplication) MainApplication.getInstance();
                        mainApp.closeLoadDialog();
                    }
                }
            }
        }, MoreBaseActivity.this);
    }

    public void showList() {
        // A new adapter is built for each response instead of updating the old one.
        adapter = new CarBusinessShopListItemAdapter(MoreBaseActivity.this, adapterData);
        list_view_car.setAdapter(adapter);
    }

}
