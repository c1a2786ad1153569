/*
 * Lists shops matching a search string and lets the user re-sort them. The words of the
 * "SearchStr" extra appear as labels on a horizontal RecyclerView, and a CustomDropListPopupView
 * laid over flMain offers the sort types from search_results_sort_type, next to a separate
 * distance checkbox. Pages of shops are requested from OkHttpManage in the XListView load-more
 * callback and come back on EventBus as HttpNetEvent.SearchNearbyShopReturn, where
 * onEventMainThread appends them and decides whether more can be loaded. Choosing a different sort
 * clears the shown shops and calls selectType. EventBus registration follows onStart and onStop,
 * so replies posted while the activity is stopped are not delivered here.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.framework.util.PopupWindowTools;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.bean.ShopSortType;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.MaintainSearchShopListAdapter;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListMenuActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.CustomDropListPopupView;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.view.CustomDropListPopupView_;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.bean.response.PageResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;
import com.lanmerel.jiaxin_v2.view.PuTextButton;
import com.lanmerel.jiaxin_v2.view.pullToRefresh.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.carlife_activity_car_service_search_result)
public class CarServiceSearchResultActivity extends JXBaseActivity{
    @ViewById
    PuTextButton tv_title;

    @ViewById
    PuTextButton btnChangeCar;

    @ViewById
    FrameLayout flMain;

    @ViewById
    RecyclerView rvHotSearch;

    /**
     * Its order must match typeArray: a drop-list index picks both the label here and the sort
     * code there, so this array must not have more entries than typeArray.
     */
    @StringArrayRes
    String[] search_results_sort_type;

    @ViewById
    XListView list;   //商店列表

    protected MaintainSearchShopListAdapter adapter;

    protected HotSearchLabelAdapter hotSearchAdapter;

    @ViewById
    CheckBox cbSort, cbSortDistance;
    @ViewById
    FrameLayout flSort, rlSortDistance;

    protected CustomDropListPopupView typeView;    //"自定义的下列列表"View

    /**
     * Paging state of the latest reply; it stays null until the first reply arrives, and until
     * then load-more sends page 0.
     */
    private PageResp pageResp;

    @Extra("SearchStr")
    String searchStr = "";

    protected List<SearchNearbyShopResp.ListEntity> shops;

    /**
     * The sort code sent with every request; changed by the drop list or by the distance checkbox.
     */
    protected int sortType = ShopSortType.DEFAULT;

    protected int [] typeArray = {
            ShopSortType.DEFAULT,
            ShopSortType.PRICE,
            ShopSortType.PRPULARITY,
            ShopSortType.SATISFACTION};

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager fragmentManager, Bundle bundle) {
        super.onCreate(sp, fragmentManager, bundle);
        // Registration is checked first because onStart registers as well, and registering the
        // same subscriber twice makes EventBus throw.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        initTitle();

        shops = new ArrayList<>();
        adapter = new MaintainSearchShopListAdapter(this, shops);
        list.setAdapter(adapter);

        // Pull-to-refresh and load-more start disabled; onEventMainThread enables load-more only
        // when a reply says more pages exist.
        list.setPullRefreshEnable(false);
        list.setPullLoadEnable(false);
        list.setAutoLoadEnable(false);
        list.stopRefresh();
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() { }

            @Override
            public void onLoadMore() {
                // Before any reply the request asks for page 0; afterwards it asks for the page
                // after pageResp.getCurrent(), e.g. current 2 requests 3, and once isMax() is true
                // loading is switched off instead. The other literal arguments are the same in
                // both calls.
                if(pageResp == null) {
                    OkHttpManage.getInstance().searchNearbyShop(getActivity(),"109.33","23.333",1000000,0,0,searchStr,0,sortType);
                }
                else{
                    // 还有下一页时才继续加载
                    if(!pageResp.isMax())
                        OkHttpManage.getInstance().searchNearbyShop(getActivity(),"109.33","23.333",1000000,0,pageResp.getCurrent()+1,searchStr,0,sortType);
                    else{
                        list.setPullLoadEnable(false);
                        list.setAutoLoadEnable(false);
                    }
                }
            }
        });

        // An empty search string yields no labels; otherwise each space-separated word becomes
        // one, e.g. "wash wax" gives two labels, and two adjacent spaces give an empty label
        // between them.
        hotSearchAdapter = new HotSearchLabelAdapter(StringUtil.isEmpty(searchStr)?new String[0]:searchStr.split(" "));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHotSearch.setLayoutManager(layoutManager);
        rvHotSearch.setAdapter(hotSearchAdapter);

        cbSort.setText(search_results_sort_type[0]);
        // The popup starts with the first sort type preselected, matching the text just put on
        // cbSort.
        typeView = CustomDropListPopupView_.build(this, search_results_sort_type, search_results_sort_type[0],
                new PopupWindowTools.OnListItemClickListener() {
                    @Override
                    public void click(int index) {
                        // Picking the sort that is already active only closes the list; a new one
                        // clears the shown shops, moves the checked state from the distance box to
                        // cbSort and calls selectType.
                        if(sortType != typeArray[index]){
                            sortType = typeArray[index];
                            shops.clear();
                            adapter.notifyDataSetChanged();
                            cbSort.setText(search_results_sort_type[index]);
                            cbSort.setChecked(true);
                            cbSortDistance.setChecked(false);
                            selectType();
                        }
                        typeView.hideDropList(true);
                    }
                });
        // The popup is added hidden on top of flMain and is shown by openSortMenu.
        typeView.setVisibility(View.GONE);
        flMain.addView(typeView);
        cbSortDistance.setText(R.string.distance_preferred);
    }

    /**
     * Overridable, so a subclass can show a different title.
     */
    protected void initTitle() {
        tv_title.setText(R.string.search_results);
    }

    @Click(R.id.imgBack)
    void back() {
        finish();
    }

    @Click(R.id.btnChangeCar)
    void changeCar() {
        startActivity(CarListMenuActivity_.class,0,0);
    }

    @Click(R.id.flSort)
    void openSortMenu() {
        // Each click toggles the popup; before showing, it is given cbSort's current label as its
        // default entry.
        if(!typeView.isShow()) {
            typeView.setDefaultStr(cbSort.getText().toString());
            typeView.showDropList();
        } else {
            typeView.hideDropList(true);
        }
    }

    @Click(R.id.cbSortDistance)
    void sortDistance() {
        typeView.hideDropList(true);
        // Choosing distance when it is already the sort only closes the popup.
        if(sortType != ShopSortType.DISTANCE) {
            sortType = ShopSortType.DISTANCE;
            cbSort.setChecked(false);
            cbSortDistance.setChecked(true);
            shops.clear();
            adapter.notifyDataSetChanged();
            selectType();
        }
    }

    void selectType(){
    }

    /**
     * refreshShop replaces the list and addShop appends to it; both ignore a null list and keep
     * what is shown.
     */
    protected void refreshShop(List<SearchNearbyShopResp.ListEntity> value){
        if(value != null){
            shops.clear();
            shops.addAll(value);
            adapter.notifyDataSetChanged();
        }
    }

    protected void addShop(List<SearchNearbyShopResp.ListEntity> value){
        if(value != null) {
            shops.addAll(value);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus calls methods with this name on the main thread, so the list is updated directly.
     * The load-more spinner stops on every reply; load-more stays on only while a page object
     * exists and is not the last page, and a null response turns it off.
     */
    public void onEventMainThread(HttpNetEvent.SearchNearbyShopReturn evt){
        list.stopLoadMore();
        if(evt.getResponse()!=null) {
            addShop(evt.getResponse().getList());
            pageResp = evt.getResponse().getPage();
            if(pageResp!=null && !pageResp.isMax()) {
                list.setAutoLoadEnable(true);
                list.setPullLoadEnable(true);
            } else {
                list.setAutoLoadEnable(false);
                list.setPullLoadEnable(false);
            }
        } else {
            list.setAutoLoadEnable(false);
            list.setPullLoadEnable(false);
        }
    }

    /**
     * Shows one tvLabel row for each entry of the array it holds, so the array's length is the
     * item count.
     */
    class HotSearchLabelAdapter extends RecyclerView.Adapter<HotSearchLabelAdapter.ViewHolder> {
        String[] datas;

        public HotSearchLabelAdapter(String[] datas){
            this.datas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the RecyclerView's
            // layout params while leaving the attaching to the RecyclerView.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.carlife_item_search_label, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.textView.setText(datas[position]);
        }

        @Override
        public int getItemCount() {
            return datas.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView textView;
            public ViewHolder(View itemView){
                super(itemView);
                textView = (TextView)itemView.findViewById(R.id.tvLabel);
            }
        }
    }
}
