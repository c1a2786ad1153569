/*
 * Shows the insurance hotline list. initView sets the title, wires the empty view and asks
 * CarInsuranceHotlinePresenter for phone numbers, and getHotlinesResponse puts a new
 * InsuranceListItemAdapter on the list when the request succeeds. The presenter is created in
 * onCreate and destroyed in onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.CarInsuranceHotlinePresenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem.InsuranceListItemAdapter;

import de.greenrobot.entity.InsurancePhone;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.controlcar_activity_car_insurance_hotline)
public class CarInsuranceActivity extends JXBaseActivity implements CarInsuranceHotlinePresenter.ICarInsuranceHotlineView{
    @ViewById
    TextView tv_title;

    @StringRes
    String car_insurance_hotline;

    @ViewById
    ListView list_view;

    @ViewById
    LinearLayout ll_no_data;

    CarInsuranceHotlinePresenter presenter;

    InsuranceListItemAdapter adapter;

    @Override
    public void onCreate(SharedPreferences settings, FragmentManager supportFragmentManager, Bundle args) {
        super.onCreate(settings, supportFragmentManager, args);
        presenter = new CarInsuranceHotlinePresenter(this);
        presenter.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @AfterViews
    void initView(){
        tv_title.setText(car_insurance_hotline);
        // Until an adapter with items is set, ll_no_data is shown in place of the list, which also
        // covers a failed or empty response.
        list_view.setEmptyView(ll_no_data);
        // The result comes back through getHotlinesResponse, not as a return value.
        presenter.getInsurancePhone();
    }

    @Click(R.id.tv_title)
    void back(){
        finish();
    }


    @Override
    public void getHotlinesResponse(boolean isSuccess, List<InsurancePhone> phones) {
        // On failure the list keeps whatever it showed before.
        if(isSuccess){
            // A new adapter is built on every successful reply, replacing any earlier one.
            adapter = new InsuranceListItemAdapter(this,phones);
            list_view.setAdapter(adapter);
        }
    }
}
