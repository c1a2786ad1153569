/*
 * Lists purchase-channel areas without annotations. onCreate builds the presenter, sets the
 * layout, wires views in init and then calls loadData, which asks the presenter for areas.
 * getAreaListReturn fills a CustomItemListCanSelectAdapter, or shows tvNoData when the list is
 * empty. Tapping an item marks it selected and opens the second list with that text. Its fields
 * are protected and loadData, back and selectItem are package-private, so
 * WayToInstallForCloudControlerActivity2 swaps the data source and tap handling while reusing the
 * layout and wiring.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.presenter.WayToInstallForCloudControlerPresenter;
import com.lanmerel.jiaxin_v2.view.PuTextButton;
import com.lanmerel.jiaxin_v2.view.listItem.CustomItemListCanSelectAdapter;

public class WayToInstallForCloudControlerActivity extends JXBaseActivity implements WayToInstallForCloudControlerPresenter.IWayToInstallForCloudControlerView {
    protected WayToInstallForCloudControlerPresenter presenter;
    protected ListView listView;
    protected TextView tvNoData;
    protected View spaceListPadding;
    protected PuTextButton ptbClose;
    protected TextView tvTitle;
    protected CustomItemListCanSelectAdapter adapter;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);
        presenter = new WayToInstallForCloudControlerPresenter(this);
        presenter.create();
        // setContentView must run before init, because findViewById needs the layout. loadData
        // runs last, because its callback writes to listView.
        setContentView(R.layout.managercar_activity_way_to_install_for_cloud_controler);
        init();
        loadData();
    }

    void loadData() {
        presenter.getArea();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.purchase_channels));
        ptbClose = (PuTextButton) findViewById(R.id.ptbClose);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        // A spacer as wide as the list and activity_vertical_margin tall, used as the list header.
        spaceListPadding = new View(this);
        spaceListPadding.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin)));
        spaceListPadding.setBackgroundResource(R.drawable.shape_lis_header_gray_bg);
        listView = (ListView) findViewById(R.id.listView);
        // The title closes this screen directly, bypassing back(), so in the subclass a title tap
        // closes only that screen.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WayToInstallForCloudControlerActivity.this.finish();
            }
        });

        ptbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // The header is added before any setAdapter call, as older ListView versions require;
        // false makes it unselectable, so taps on it do not reach the item listener.
        listView.addHeaderView(spaceListPadding, null, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter stays null until a non-empty list arrives, so taps before then do
                // nothing.
                if (adapter != null) {
                    // Positions count the header, so the item is read through
                    // listView.getAdapter(), the header-aware wrapper: the first area is at
                    // position 1, not 0.
                    adapter.setSelectData(listView.getAdapter().getItem(position).toString());
                    adapter.notifyDataSetChanged();
                    selectItem(listView.getAdapter().getItem(position).toString());
                }
            }
        });
    }

    void selectItem(String item) {
        Intent intent = new Intent(this, WayToInstallForCloudControlerActivity2.class);
        intent.putExtra("installWayNmae", item);
        startActivity(intent);
    }

    void back() {
        finish();
    }

    @Override
    public void getAreaListReturn(boolean isFinish, String[] areaList) {
        // When isFinish is false the list is left as it was.
        if (isFinish) {
            if (areaList.length > 0) {
                adapter = new CustomItemListCanSelectAdapter(this, areaList);
                listView.setAdapter(adapter);
            } else {
                listView.setEmptyView(tvNoData);
            }
        }
    }

    @Override
    public void getShopListReturn(boolean isFinish, String[] shopList) {

    }
}
