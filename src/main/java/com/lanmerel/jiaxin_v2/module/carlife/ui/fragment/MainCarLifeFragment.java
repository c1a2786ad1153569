/*
 * Hosts the car-life home page. After the views are bound, init builds the ad pager, the
 * horizontal promotions list and the nearby-shop list with its header, and shows a not-logged-in
 * overlay when needed. greenrobot EventBus delivers login results and home-page data on the main
 * thread, and each data handler refills one of the lists shared by reference with its adapter. The
 * fragment registers with the bus when its view is created and unregisters when the view is
 * destroyed. The ad pager action is started in onResume and stopped in onPause.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.framework.base.BaseActivity;
import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.module.JXMainTabActivity_;
import com.lanmerel.jiaxin_v2.module.carlife.adapter.CarlifeHomePageAdapter;
import com.lanmerel.jiaxin_v2.module.carlife.adapter.PromotionsRecyAdapter;
import com.lanmerel.jiaxin_v2.module.carlife.ui.action.ViewpagerIndicatorAction;
import com.lanmerel.jiaxin_v2.module.carlife.ui.activity.CarLifeInfoActivity_;
import com.lanmerel.jiaxin_v2.module.carlife.ui.activity.CarServiceSearchActivity_;
import com.lanmerel.jiaxin_v2.module.carlife.ui.activity.MaintainSearchActivity_;
import com.lanmerel.jiaxin_v2.module.carlife.ui.activity.WashCarSearchResultActivity_;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.NotLoginFragment;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.fragment.NotLoginFragment_;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetErrorEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendAdResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendProjectResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendPromotionResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.PageResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.carlife_fragment_main)
public class MainCarLifeFragment extends BaseFragment 
{
    //UI
    @ViewById(R.id.carlife_adv_img)
    ImageView carlife_adv_img;

    @ViewById
    RelativeLayout carlife_adv_head;

    @ViewById(R.id.carlife_recyc)
    CustomUltimateRecyclerview carlife_recyc;

    //Adapter
    CarlifeHomePageAdapter homepageRecyclerViewAdapter = null;
    @ViewById(R.id.carlife_fav_list)
    RecyclerView favRecy;

    /**
     * Created in init over the ads list, so the ad handler only has to refill ads and notify it.
     */
    private ViewpagerIndicatorAction mViewpagerIndicatorAction;

    /**
     * Built once in init and reused for every show and hide.
     */
    private NotLoginFragment notloginFragment;

    @ViewById(R.id.header)
    View header;

    /**
     * Set as soon as an add is committed. commitAllowingStateLoss runs later, so isAdded can still
     * be false right after the commit, and this flag stops a second add in that window.
     */
    private boolean isNotloginFragmentAdd;


    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState)
    {
        // initData also registers, and greenrobot EventBus throws if the same subscriber registers
        // twice, so both paths check first.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        return null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    public void init()
    {
        if (notloginFragment == null)
        {
            notloginFragment = NotLoginFragment_.builder().build();
        }
        // The hint is shown only when the login center reports no login and the stored user id is
        // 0.
        if ((!LoginDataCenter.getInstance().isLogin()) && (SharedPref.getUserId() == 0))
        {
            showNotLoginHint();
        }

        // These lists are created once here and shared by reference with the adapters and the
        // pager, so the handlers clear and addAll rather than replace them.
        promotions=new ArrayList<GetHomeRecommendPromotionResp>();
        ads=new ArrayList<GetHomeRecommendAdResp>();
        projects=new ArrayList<GetHomeRecommendProjectResp>();
        shops=new ArrayList<SearchNearbyShopResp.ListEntity>();
        mViewpagerIndicatorAction = new ViewpagerIndicatorAction(getActivity(), getChildFragmentManager(), ads);
        // Kept stopped here; onResume starts it.
        mViewpagerIndicatorAction.stopIndicatorAction();
        View head = mViewpagerIndicatorAction.getView();
        // Either the pager view or the head container may be absent, and in that case no ad pager
        // is shown.
        if ((head != null) && (carlife_adv_head != null))
        {
            carlife_adv_head.addView(head);
        }

        carlife_recyc.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((ViewGroup) header.getParent()).removeView(header);
        header.setVisibility(View.VISIBLE);

        homepageRecyclerViewAdapter = new CarlifeHomePageAdapter(shops);
        carlife_recyc.setAdapter(homepageRecyclerViewAdapter);
        homepageRecyclerViewAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.carlife_custom_bottom_progressbar, null));

        //init header
        carlife_recyc.setNormalHeader(header);

        //favoriate recyc
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        favRecy.setLayoutManager(layoutManager);
        promoAdapter = new PromotionsRecyAdapter(getActivity(),promotions);
        favRecy.setAdapter(promoAdapter);
        carlife_adv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CarLifeInfoActivity_.class));
            }
        });
        // The refresh indicator is switched on before loadData runs.
        carlife_recyc.setCustomSwipeToRefresh();
        carlife_recyc.setRefreshing(true);
        loadData(getActivity());
    }

    private void showNotLoginHint()
    {
        // The fragment state and the flag must both say not added, so two logout events in a row
        // add the overlay only once.
        if (!notloginFragment.isAdded() && !isNotloginFragmentAdd)
        {
            isNotloginFragmentAdd = true;
            getChildFragmentManager().beginTransaction().add(R.id.fragment_main, notloginFragment).commitAllowingStateLoss();
        }
    }

    private void hideNotLoginHint()
    {
        // Removal needs the fragment attached and the flag set, so a login event while no hint is
        // shown does nothing.
        if (notloginFragment.isAdded() && isNotloginFragmentAdd)
        {
            isNotloginFragmentAdd = false;
            getChildFragmentManager().beginTransaction().remove(notloginFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Logout brings the hint back and switches the main tab to the car-control page.
     */
    public void onEventMainThread(RpcNetEvent.ExitLoginReturn evt)
    {
        showNotLoginHint();
        JXMainTabActivity_.selectPage(R.id.tab_car_control);
    }

    /**
     * Each login success and also a failed token login hide the hint, and only a logout shows it
     * again.
     */
    public void onEventMainThread(RpcNetEvent.PhoneLoginReturn evt)
    {
        hideNotLoginHint();
    }

    public void onEventMainThread(RpcNetEvent.LoginGusterLockReturn evt)
    {
        hideNotLoginHint();
    }

    public void onEventMainThread(RpcNetEvent.LoginAccountPasswordReturn evt)
    {
        hideNotLoginHint();
    }

    public synchronized void onEventMainThread(RpcNetEvent.LoginByTokenReturn evt)
    {
        hideNotLoginHint();
    }

    public void onEventMainThread(RpcNetErrorEvent.LoginByTokenReturn evt)
    {
        hideNotLoginHint();
    }

    @Override
    public void initData()
    {
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    private void loadData(Context context) {


    }

    @Override
    public void onResume() {
        // Null until init has run.
        if (mViewpagerIndicatorAction  != null ){
           mViewpagerIndicatorAction .startIndicatorAction();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        if (mViewpagerIndicatorAction != null){
            mViewpagerIndicatorAction .stopIndicatorAction();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad pager action after the base teardown.
        mViewpagerIndicatorAction.destroy();
    }
    @Click(R.id.other_commoditys)
    void openActivity(){
    }
    @Click(R.id.maintain)
    void openMaintain(){
        ((BaseActivity)getActivity()).startActivity(MaintainSearchActivity_.class);
    }
    @Click(R.id.wash_car)
    void openWashCar(){
        ((BaseActivity)getActivity()).startActivity(WashCarSearchResultActivity_.class);
    }
    @Click(R.id.search_service)
    void openSearchServ(){
        ((BaseActivity)getActivity()).startActivity(CarServiceSearchActivity_.class);
    }
    ArrayList<GetHomeRecommendProjectResp> projects;
    ArrayList<GetHomeRecommendAdResp> ads;
    ArrayList<GetHomeRecommendPromotionResp> promotions;
    /**
     * Last page info from the shop search; its isMax decides whether load more is turned back on.
     */
    PageResp page;
    ArrayList<SearchNearbyShopResp.ListEntity> shops;
    @ViewById
    LinearLayout llPromotions;
    private PromotionsRecyAdapter promoAdapter;

    /**
     * A null response leaves the current ads in place; otherwise the list is replaced wholesale
     * and the pager is told to rebuild.
     */
    public void onEventMainThread(HttpNetEvent.GetHomeRecommendAdReturn evt){
       if (evt.getResponse()!=null){
           ads.clear();
           ads.addAll(evt.getResponse());
           mViewpagerIndicatorAction.notifyDataSetChanged();
       }
    }
    /**
     * Projects are stored here, but no adapter is notified.
     */
    public void onEventMainThread(HttpNetEvent.GetHomeRecommendProjectReturn evt){
       if (evt.getResponse()!=null){
           projects.clear();
           projects.addAll(evt.getResponse());
       }
    }
    /**
     * A null response keeps the old promotions and hides the whole promotions block.
     */
    public void onEventMainThread(HttpNetEvent.GetHomeRecommendPromotionReturn evt){
       if (evt.getResponse()!=null){
           promotions.clear();
           promotions.addAll(evt.getResponse());
           promoAdapter.notifyDataSetChanged();
       }
        else llPromotions.setVisibility(View.GONE);
    }
    /**
     * Load more is disabled first and re-enabled only when the page says more remains. Shops are
     * appended, not cleared: with 10 shown and 10 more arriving on a non-max page, the list grows
     * to 20 and load more stays on. On the max page or a null page it stays off.
     */
    public void onEventMainThread(HttpNetEvent.SearchNearbyShopReturn evt){
       carlife_recyc.disableLoadmore();
       if (evt.getResponse()!=null) {
           shops.addAll(evt.getResponse().getList());
           homepageRecyclerViewAdapter.notifyDataSetChanged();
           page=evt.getResponse().getPage();
           if (page!=null&&!page.isMax())
           {
               carlife_recyc.enableLoadmore();
           }
       }
    }
}
