/*
 * Shows a car life info page with an auto-rotating advertisement header above a recycler list.
 * init builds a ViewpagerIndicatorAction, starts its timer and places its view inside
 * carlife_adv_head, then gives carinfo_recy a vertical linear layout, an empty CarInfoAdapter and
 * carlife_info_head as its header. onResume and onPause start and stop the rotation, and onDestroy
 * releases it.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.adapter.CarInfoAdapter;
import com.lanmerel.jiaxin_v2.module.carlife.ui.action.ViewpagerIndicatorAction;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendAdResp;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_info_activity)
public class CarLifeInfoActivity extends JXBaseActivity{
    @ViewById
    RelativeLayout carlife_adv_head;
    @ViewById
    UltimateRecyclerView carinfo_recy;
    @ViewById
    View carlife_info_head;
    ArrayList<GetHomeRecommendAdResp> ads = new ArrayList<>();
    CarInfoAdapter homepageRecyclerViewAdapter = null;
    private ViewpagerIndicatorAction mViewpagerIndicatorAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle bundle) {
        super.onCreate(sp, fragmentManager, bundle);
    }

    @AfterViews
    void init() {
        // ads starts empty here, so the adapter receives an empty list.
        mViewpagerIndicatorAction = new ViewpagerIndicatorAction(getActivity(), getSupportFragmentManager(), ads);
        mViewpagerIndicatorAction.startIndicatorAction();
        View v = mViewpagerIndicatorAction.getView();
        if(v != null && carlife_adv_head != null) {
            carlife_adv_head.addView(v);
        }
        carinfo_recy.setLayoutManager(new LinearLayoutManager(getActivity()));

        homepageRecyclerViewAdapter = new CarInfoAdapter(new ArrayList<>());
        carinfo_recy.setAdapter(homepageRecyclerViewAdapter);

        ((ViewGroup) carlife_info_head.getParent()).removeView(carlife_info_head);
        carinfo_recy.setNormalHeader(carlife_info_head);
        carlife_info_head.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // When init has already started the timer, this call does nothing because the timer
        // exists; after onPause has stopped and nulled it, a new timer and task are scheduled.
        if(mViewpagerIndicatorAction != null) {
            mViewpagerIndicatorAction.startIndicatorAction();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(mViewpagerIndicatorAction != null) {
            mViewpagerIndicatorAction.stopIndicatorAction();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the rotation timer and releases the adapter's resources after the base class has
        // finished its own teardown.
        mViewpagerIndicatorAction.destroy();
    }
}
