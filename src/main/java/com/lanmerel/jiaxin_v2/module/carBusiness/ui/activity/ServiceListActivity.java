/*
 * Shows the child services of one value-added service category as a tappable list. The category
 * comes from the SERVICE_ITEM_ID and SERVICE_ITEM_NAME extras. onCreate registers with EventBus
 * and asks OkHttpManage for the children. The reply arrives as a GetChildItemsList event, which
 * either shows the empty view or replaces mDataList and rebuilds the RecyclerView. Tapping a row
 * stores that item in the static selectedService and opens ServiceListItemActivity with the item's
 * id and name. Replies are applied only while the static IS_VISIBLE flag, kept by onResume and
 * onPause, is true.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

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
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.ServiceList;
import com.lanmerel.jiaxin_v2.module.controlCar.listener.RecycleViewOnClickListener;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.listener.EndlessRecyclerOnScrollListener;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：增值服务列表
 */
public class ServiceListActivity extends JXBaseActivity implements RecycleViewOnClickListener {

    PuTextButton tv_title;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout rl_no_data;

    /**
     * Replaced wholesale by the list from each non-empty reply, so the adapter reads whichever
     * list this field holds at bind time. It starts empty, so the item count is 0 before any
     * reply.
     */
    List<ServiceList.ServiceListItem> mDataList = new ArrayList<ServiceList.ServiceListItem>();

    MyRecycleViewAdapter adapter;

    LinearLayoutManager mLayoutManager;
    EndlessRecyclerOnScrollListener onLoadMoreLister;

    /**
     * Static so other screens can read the last tapped item through getSelectedService after this
     * activity starts the detail screen. It stays null until a row is tapped.
     */
    static ServiceList.ServiceListItem selectedService;

    /**
     * Static, so it is shared by every instance of this class. It is true only between onResume
     * and onPause. While it is false, onEventMainThread ignores replies, leaving the refresh
     * indicator and the list as they were.
     */
    private static boolean IS_VISIBLE = false;

    public static final String SERVICE_ITEM_ID = "SERVICE_ITEM_ID";
    public static final String SERVICE_ITEM_NAME = "SERVICE_ITEM_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_service_list);
        // Registration comes before the request so that the GetChildItemsList reply posted on
        // completion finds this subscriber. The isRegistered check keeps it from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        // Runs after initViews because it needs tv_title to be looked up already.
        initTitleBar();
        loadNoticesList();
    }

    private void loadNoticesList() {
        // A missing extra falls back to id 0. The result is not returned here; it is posted as a
        // GetChildItemsList event and handled in onEventMainThread.
        OkHttpManage.getInstance().getChildItems(getActivity(), getIntent().getIntExtra(SERVICE_ITEM_ID,0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        IS_VISIBLE = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        IS_VISIBLE = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering further replies to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initViews() {
        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);


    }


    private void initTitleBar() {
        // The title text is the category name passed by the caller, and tapping the title closes
        // the screen.
        tv_title.setText(getIntent().getStringExtra(SERVICE_ITEM_NAME));
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called on each non-empty reply, so the layout manager, adapter and refresh listener are
     * created anew each time. Pull-to-refresh only gets its listener after the first reply that
     * has data.
     */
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
                // Sends the same request again; its reply stops the refresh indicator in
                // onEventMainThread.
                loadNoticesList();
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
            View view = LayoutInflater.from(ServiceListActivity.this).inflate(R.layout.carbusiness_item_service_list, parent, false);
            return new MyHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            // The position indexes mDataList directly, and the adapter attached with that list
            // reports its size as the count.
            ServiceList.ServiceListItem service = mDataList.get(position);
            // Constant.getImageDownloadLink turns the icon value into a full download link, which
            // the Fresco view loads. The price line is the R.string.price text followed by the raw
            // price.
            myHolder.iv_service.setImageURI(Uri.parse(Constant.getImageDownloadLink(service.getIcon())));
            myHolder.tv_name.setText(service.getName());
            myHolder.tv_price.setText(getString(R.string.price)+service.getPrice());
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
                // Only the ll_service row layout takes clicks. The holder forwards each click,
                // with its position at that moment, to the listener set on the adapter, which is
                // this activity.
                ll_service.setOnClickListener(this);
                iv_service = (SimpleDraweeView) itemView.findViewById(R.id.iv_service);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemOnClick(v, getPosition());
                }
            }
        }

    }

    @Override
    public void onItemOnClick(View view, int p) {
        // p is the holder position at click time and indexes the current mDataList.
        selectedService = mDataList.get(p);
        Intent intent = new Intent(getActivity(), ServiceListItemActivity.class);
        intent.putExtra(ServiceListItemActivity.SERVICE_ITEM_NAME,selectedService.getName());
        intent.putExtra(ServiceListItemActivity.SERVICE_ITEM_ID,selectedService.getId());
        startActivity(intent);
    }

    public static ServiceList.ServiceListItem getSelectedService() {
        return selectedService;
    }

    public void onEventMainThread(HttpNetEvent.GetChildItemsList resp) {
        // Replies that arrive while the screen is not in front are skipped entirely, including
        // stopping the refresh indicator.
        if(IS_VISIBLE) {
            swipeRefreshLayout.setRefreshing(false);
            // A null or empty list hides the refresh layout and shows rl_no_data instead.
            if (resp.getChildItemsList() == null || resp.getChildItemsList().size() == 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                mDataList = resp.getChildItemsList();
                initDevicesList();
            }
        }
    }


}
