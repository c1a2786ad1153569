/*
 * Second level of the same list: shows the stores for an area chosen on the first level. It reads
 * the area from the "installWayNmae" extra before calling super.onCreate, because the parent's
 * onCreate calls the overridden loadData, which requests stores for that area. Choosing a store
 * closes both list screens and opens AddCarStepTwoActivity_ with the store name and the id the
 * presenter gives for it.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.view.listItem.CustomItemListCanSelectAdapter;

public class WayToInstallForCloudControlerActivity2 extends WayToInstallForCloudControlerActivity {
    private String areaName;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without the extra, areaName stays null and null is what getStore receives.
        if (null != bundle && bundle.containsKey("installWayNmae")) {
            areaName = bundle.getString("installWayNmae","");
        }

        super.onCreate(sp, manager, savedInstanceState);
    }

    @Override
    void loadData() {
        presenter.getStore(areaName);
    }

    @Override
    void back() {
        // Also closes the area list, so going back leaves both list levels at once.
        MainApplication.getInstance().finishActivity(WayToInstallForCloudControlerActivity.class,false);
        finish();
    }

    @Override
    void selectItem(String item) {
        MainApplication.getInstance().finishActivity(WayToInstallForCloudControlerActivity.class,false);
        finish();
        Intent intent = new Intent(this, AddCarStepTwoActivity_.class);
        intent.putExtra("ADD_CAR_WAY_INSTALL", item);
        // The id comes from the presenter's own lookup of the tapped text.
        intent.putExtra("ADD_CAR_WAY_INSTALL_ID", presenter.getID(item));
        startActivity(intent);
    }

    @Override
    public void getAreaListReturn(boolean isFinish, String[] areaList) {

    }

    @Override
    public void getShopListReturn(boolean isFinish, String[] shopList) {
        if (isFinish) {
            if (shopList.length > 0) {
                adapter = new CustomItemListCanSelectAdapter(this, shopList);
                listView.setAdapter(adapter);
            } else {
                listView.setEmptyView(tvNoData);
            }
        }
    }

}
