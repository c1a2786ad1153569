/*
 * Shows the child services of one item, taken either from the network or from an existing order,
 * and lets the user go on to buy them. A non-zero SERVICE_ITEM_ID extra selects network mode: it
 * fetches the children through OkHttpManage, fills the list from the GetChildItemsList event and
 * collects their ids into a comma-separated string. A zero or absent id selects order mode, which
 * reads the child list of the order returned by ConfirmPurchaseActivity.getOrderInfo. The same
 * extra test, repeated in binding, refresh and event handling, decides which item type mDataList
 * holds. The buy button opens ConfirmPurchaseActivity with the collected ids.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import com.framework.util.Log_2;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderDetail;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.ServiceList;
import com.lanmerel.jiaxin_v2.module.controlCar.listener.RecycleViewOnClickListener;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.listener.EndlessRecyclerOnScrollListener;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：增值服务详情
 */
public class ServiceListItemActivity extends JXBaseActivity implements RecycleViewOnClickListener {

    PuTextButton tv_title;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout rl_no_data;
    JXButton btn_buy;
    LinearLayout ll_content;

    MyRecycleViewAdapter adapter;
    /**
     * Raw list because it holds ServiceList.ServiceListItem objects in network mode and
     * OrderDetail.OrderBean.OschildListBean objects in order mode. Every read casts according to
     * the SERVICE_ITEM_ID extra.
     */
    List mDataList = new ArrayList();

    LinearLayoutManager mLayoutManager;
    EndlessRecyclerOnScrollListener onLoadMoreLister;

    public static final String SERVICE_ITEM_ID = "SERVICE_ITEM_ID";
    public static final String SERVICE_ITEM_NAME = "SERVICE_ITEM_NAME";
    /**
     * Key under which the comma-separated ids are passed to ConfirmPurchaseActivity.
     */
    public static final String SERVICE_ITEM_IDS = "SERVICE_ITEM_IDS";

    /**
     * Stays empty unless a non-empty network reply has arrived. In order mode, or before the
     * reply, the buy button therefore sends an empty string.
     */
    String ids = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_service_list_item);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        // Must run before the order branch below, because that branch calls
        // adapter.notifyDataSetChanged and needs the adapter to exist.
        initDevicesList();
        // A non-zero id means network mode. Zero, which includes a missing extra, means order
        // mode.
        if(getIntent().getIntExtra(SERVICE_ITEM_ID,0)!=0) {
            initTitleBar(getIntent().getStringExtra(SERVICE_ITEM_NAME));
            loadNoticesList();
        }else{
            // Uses whatever order ConfirmPurchaseActivity.getOrderInfo returns when this screen
            // opens. The list is filled at once, with no request.
            OrderDetail.OrderBean orderBean = ConfirmPurchaseActivity.getOrderInfo();
            initTitleBar(orderBean.getOsName());
            mDataList=orderBean.getOschildList();
            adapter.notifyDataSetChanged();
        }

        initBuyButton();
    }

    private void initBuyButton() {
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ConfirmPurchaseActivity.class);
                // ids is read when the button is tapped, not when the listener is set, so it
                // carries whatever the latest reply produced.
                intent.putExtra(SERVICE_ITEM_IDS,ids);
                startActivity(intent);
            }
        });
    }

    private void loadNoticesList() {
        // The reply comes back as a GetChildItemsList event handled in onEventMainThread, not as a
        // return value.
        OkHttpManage.getInstance().getChildItems(getActivity(), getIntent().getIntExtra(SERVICE_ITEM_ID,0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initViews() {
        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        btn_buy = (JXButton) findViewById(R.id.btn_buy);

        // The HIDE_BUY_BUTTON extra, false by default, lets a caller show the list without the buy
        // button.
        btn_buy.setVisibility(getIntent().getBooleanExtra("HIDE_BUY_BUTTON",false)?View.GONE:View.VISIBLE);;

    }



    private void initTitleBar(String title) {
        tv_title.setText(title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDevicesList() {

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyRecycleViewAdapter();
        adapter.setRecycleViewOnClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In order mode there is nothing to reload, so the indicator started by the pull
                // gesture is simply stopped.
                if(getIntent().getIntExtra(SERVICE_ITEM_ID,0)!=0) {
                    loadNoticesList();
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initOnScrollListener(LinearLayoutManager layoutManager) {
        onLoadMoreLister = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                swipeRefreshLayout.setRefreshing(true);
                loadNoticesList();
            }
        };
    }



    class MyRecycleViewAdapter extends RecyclerView.Adapter {

        private RecycleViewOnClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ServiceListItemActivity.this).inflate(R.layout.carbusiness_item_service_list, parent, false);
            return new MyHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            // Chooses the cast with the same extra test used in onCreate, so the item type matches
            // the mode in which mDataList was filled.
            if(getIntent().getIntExtra(SERVICE_ITEM_ID,0)!=0){
                ServiceList.ServiceListItem service = (ServiceList.ServiceListItem) mDataList.get(position);
                myHolder.iv_service.setImageURI(Uri.parse(Constant.getImageDownloadLink(service.getIcon())));
                myHolder.tv_name.setText(service.getName());
                myHolder.tv_price.setText(getString(R.string.price)+service.getPrice());
            }else{
                // Order child items carry an icon, name and price and are shown the same way as
                // network items.
                OrderDetail.OrderBean.OschildListBean service = (OrderDetail.OrderBean.OschildListBean) mDataList.get(position);
                myHolder.iv_service.setImageURI(Uri.parse(Constant.getImageDownloadLink(service.getIcon())));
                myHolder.tv_name.setText(service.getName());
                myHolder.tv_price.setText(getString(R.string.price)+service.getPrice());
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        public void setRecycleViewOnClickListener(RecycleViewOnClickListener listener) {
            this.listener = listener;
        }

        class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private RecycleViewOnClickListener listener;

            LinearLayout ll_service;
            SimpleDraweeView iv_service;
            TextView tv_name,tv_price;

            public MyHolder(View itemView, RecycleViewOnClickListener listener) {
                super(itemView);
                this.listener = listener;

                ll_service = (LinearLayout) itemView.findViewById(R.id.ll_service);
                ll_service.setOnClickListener(this);
                iv_service = (SimpleDraweeView) itemView.findViewById(R.id.iv_service);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is this activity, whose onItemOnClick has an empty body, so row
                    // taps change nothing on this screen.
                    listener.onItemOnClick(v, getPosition());
                }
            }
        }

    }

    @Override
    public void onItemOnClick(View view, int p) {


    }


    /**
     * Unlike the list screen, there is no visibility check here, so a GetChildItemsList reply
     * posted for another screen while this one is registered also replaces this list when it
     * shows a service category.
     */
    public void onEventMainThread(HttpNetEvent.GetChildItemsList resp) {
        // In order mode these replies are ignored, so the list taken from the order is never
        // replaced.
        if (getIntent().getIntExtra(SERVICE_ITEM_ID, 0) == 0) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
            // On an empty reply, the whole ll_content block, including the list, is hidden in
            // favour of rl_no_data, and ids keeps its previous value.
            if (resp.getChildItemsList() == null || resp.getChildItemsList().size() == 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
            } else {
                mDataList = resp.getChildItemsList();
                adapter.notifyDataSetChanged();
                // Only called with a non-empty list, which getItemIds needs for its final trim.
                getItemIds();
            }
    }

    /**
     * Joins the ids of the network items by appending a comma after each one, then cutting the
     * last character. For example, ids 3 and 7 build "3,7," and end as "3,7". The casts assume
     * network mode.
     */
    private void getItemIds() {
        StringBuffer sb = new StringBuffer();
        for(int i = 0;i<mDataList.size();i++){
            sb.append(((ServiceList.ServiceListItem)mDataList.get(i)).getId());
            sb.append(',');
        }
        ids = sb.substring(0,sb.length()-1);
        Log_2.e("ids结果",ids);
    }
}
