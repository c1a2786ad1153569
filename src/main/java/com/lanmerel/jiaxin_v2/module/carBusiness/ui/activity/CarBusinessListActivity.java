/*
 * Shows a three-page pager (nearby, 4S, insurance) whose position is kept in step with a radio
 * group: checking a button moves the pager, and swiping the pager checks the matching button. The
 * intent extras "type", "SEARCH_KEY_WORD" and "titleName" are read once during creation. Every
 * resume re-checks the nearby button, so the pager is sent back to page 0. Page fragments are
 * built lazily and cached in fields, so the page listener can ask the same 4S and insurance
 * instances to refresh from the server. The add-provider button opens AddProviderBaseActivity_
 * with a title and type chosen from the "type" extra.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusiness4SFragment;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusiness4SFragment_;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusinessInsuranceFragment;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusinessInsuranceFragment_;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusinessNearbyFragment;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment.CarBusinessNearbyFragment_;
import com.lanmerel.jiaxin_v2.view.JXViewPager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

/**
 * 汽车服务列表
 * 包含附近，4S店，保险
 */
public class CarBusinessListActivity extends JXBaseActivity {


    RadioGroup rg_car;
    JXViewPager vp_car;
    PuTextButton tv_title;
    TextView tv_add_provider;
    CarBusiness4SFragment shopFragment;
    CarBusinessNearbyFragment nearbyFragment;
    CarBusinessInsuranceFragment insuranceFragment;
    /**
     * Comes from the "type" extra and defaults to 0 when it is absent; only 1 to 9 pick their own
     * add-provider screen.
     */
    public int type;
    /**
     * Static, so every instance shares it and it keeps its value after this activity finishes;
     * each creation overwrites it, with null when the extra is missing.
     */
    public static String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from the add-provider screen
        // also resets the pager to the nearby page.
        initData();
    }

    private void initView() {
        type = getIntent().getIntExtra("type",0);
        keyWord = getIntent().getStringExtra("SEARCH_KEY_WORD");
        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("titleName"));
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_add_provider = (TextView) findViewById(R.id.tv_add_provider);
        tv_add_provider.setOnClickListener(new MyOnClickListener());

        rg_car = (RadioGroup) findViewById(R.id.rg_car);
        vp_car = (JXViewPager) findViewById(R.id.vp_car);
        vp_car.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vp_car.addOnPageChangeListener(new MyPageChangeListener());
        // With exactly 3 pages, a limit of 3 keeps every created page alive, so switching tabs
        // does not tear fragments down.
        vp_car.setOffscreenPageLimit(3);
        vp_car.setScanScroll(true);
        // The listener is attached after the adapter is set, so the first check in onResume can
        // already move the pager.
        rg_car.setOnCheckedChangeListener(new MyCheckChangeListener());
    }

    private void initData() {
        rg_car.check(R.id.rb_nearby_carbusiness);
    }

    /**
     * 跳转到添加和选择车商界面
     */
    private void jumpToAddProvider(String titleName, int type) {
        Intent intent = new Intent(getApplicationContext(), AddProviderBaseActivity_.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Example: a missing extra gives type 0, which falls to the default and opens the 4S
            // screen as type 1.
            switch (type){
                case 1:
                    jumpToAddProvider(getString(R.string.please_select_4S), 1);
                    break;
                case 2:
                    jumpToAddProvider(getString(R.string.please_select_bank), 2);
                    break;
                case 3:
                    jumpToAddProvider(getString(R.string.please_select_insurance), 3);
                    break;
                case 4:
                    jumpToAddProvider(getString(R.string.please_select_gas_station), 4);
                    break;
                case 5:
                    jumpToAddProvider(getString(R.string.please_select_wash_car), 5);
                    break;
                case 6:
                    jumpToAddProvider(getString(R.string.please_select_repair), 6);
                    break;
                case 7:
                    jumpToAddProvider(getString(R.string.please_select_maintenance), 7);
                    break;
                case 8:
                    jumpToAddProvider(getString(R.string.please_select_violation), 8);
                    break;
                case 9:
                    jumpToAddProvider(getString(R.string.please_select_designated_driver), 9);
                    break;
                default:
                    jumpToAddProvider(getString(R.string.please_select_4S), 1);
                    break;
            }
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking the button makes the check listener call setCurrentItem with the page
            // already shown, so the two listeners do not keep triggering each other.
            switch (position) {
                case 0:
                    rg_car.check(R.id.rb_nearby_carbusiness);
                    break;
                case 1:
                    rg_car.check(R.id.rb_my_car_business);
                    // The refresh is skipped while the adapter has not yet built this fragment.
                    if(shopFragment != null) {
                        shopFragment.getRefreshDataFromServer(getActivity());
                    }
                    break;
                case 2:
                    rg_car.check(R.id.rb_recommend_carbusiness);

                    if(insuranceFragment != null) {
                        insuranceFragment.getRefreshDataFromServer(getActivity());
                    }
                    break;
            }

        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the cached instances, so the fragment the pager shows is the same object the
            // page listener refreshes.
            BaseFragment baseFragment;
            switch (i) {
                case 0:
                    baseFragment = getNearbyFragment();
                    break;
                case 1:
                    baseFragment = getShopFragment();
                    break;
                case 2:
                    baseFragment = getInsuranceFragment();
                    break;
                // Not reached through the pager, since getCount caps positions at 0 to 2.
                default:
                    baseFragment = getNearbyFragment();
                    break;
            }
            return baseFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private class MyCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other id leaves the pager where it is.
            switch (checkedId) {
                case R.id.rb_nearby_carbusiness: {
                    vp_car.setCurrentItem(0);
                    break;
                }
                case R.id.rb_my_car_business: {
                    vp_car.setCurrentItem(1);
                    break;
                }
                case R.id.rb_recommend_carbusiness: {
                    vp_car.setCurrentItem(2);
                    break;
                }
            }
        }
    }

    /**
     * Builds the fragment through its generated builder on first use and returns the cached one
     * after that; the nearby and insurance getters below follow the same pattern.
     */
    private CarBusiness4SFragment getShopFragment() {
        if (shopFragment == null) {
            shopFragment = CarBusiness4SFragment_.builder().build();
        }
        return shopFragment;
    }

    private CarBusinessNearbyFragment getNearbyFragment() {
        if (nearbyFragment == null) {
            nearbyFragment = CarBusinessNearbyFragment_.builder().build();
        }
        return nearbyFragment;
    }

    private CarBusinessInsuranceFragment getInsuranceFragment() {
        if (insuranceFragment == null) {
            insuranceFragment = CarBusinessInsuranceFragment_.builder().build();
        }
        return insuranceFragment;
    }
}
