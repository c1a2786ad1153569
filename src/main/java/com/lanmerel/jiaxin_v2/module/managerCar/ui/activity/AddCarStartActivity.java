/*
 * Entry screen for adding a car, with two paths: a cloud-controller car goes to
 * AddCarStepOneActivity_, and a plain car goes to the brand picker. Each path starts the next
 * screen and then closes this one with finish(false).
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.managercar_activity_start_add_car)
public class AddCarStartActivity extends JXBaseActivity {
    @ViewById
    TextView tv_cloud_is_fix;
    @ViewById
    TextView tv_cloud_instructions;
    @StringRes
    String add_a_vehicle;
    @ViewById
    PuTextButton tv_title;

    @AfterViews
    void initView() {
        tv_title.setText(add_a_vehicle);
        tv_cloud_is_fix.setText("是否已安装云智驾云控设备？");
        tv_cloud_instructions.setText("什么是云智驾云控设备");
    }

    @Click(R.id.back)
    void back() {
        finish();
    }

    //添加云控
    @Click(R.id.add_cloud_controller_car)
    void addCloudControlerCar() {
        startActivity(AddCarStepOneActivity_.class);
        finish(false);
    }

    @Click(R.id.add_normal_car)
    void addNormalrCar() {
        // addType 1 makes the picker add the car itself through its presenter instead of returning
        // the chosen ids to this screen.
        Intent intent = new Intent(this, AddCarInfoBrandTypeActivity_.class);
        intent.putExtra("addType", 1);
        startActivity(intent);
        finish(false);
    }

    @Click(R.id.cloud_control_explain)
    void cloudControlExplain() {

    }
}
