/*
 * Shows a car beauty screen whose layout and view fields are bound by AndroidAnnotations: initView
 * sets the title and fills the list with seven identical strings through
 * CarBeautyMaintainProgramListItemAdapter, the back button finishes the activity, and the OK
 * button's handler has no body.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.CarBeautyMaintainProgramListItemAdapter;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_activity_car_beauty)
public class CarBeautyActivity extends JXBaseActivity{
    @ViewById
    PuTextButton tv_title;

    @ViewById
    ListView list;
    List<String> datas;
    CarBeautyMaintainProgramListItemAdapter adapter;

    @ViewById
    TextView tvTotalPrice;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle bundle) {
        super.onCreate(sp, fragmentManager, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs after the annotated views are bound, so tv_title and list are non-null here; datas is
     * rebuilt on each call and handed to a new adapter.
     */
    @AfterViews
    void initView() {
        tv_title.setText(R.string.car_beauty);  //设置Title名

        datas = new ArrayList<>();
        datas.add("d");
        datas.add("d");
        datas.add("d");
        datas.add("d");
        datas.add("d");

        datas.add("d");
        datas.add("d");

        adapter = new CarBeautyMaintainProgramListItemAdapter(this, datas);
        list.setAdapter(adapter);
    }

    @Click(R.id.imgBack)
    void back() {
        finish();
    }

    @Click(R.id.btnOK)
    void reserve() {

    }
}
