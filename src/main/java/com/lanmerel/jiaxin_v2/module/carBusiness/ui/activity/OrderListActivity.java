/*
 * Lists the user's service orders in pages, with pull-to-refresh and scroll-triggered loading of
 * further pages, and opens an order's purchase screen on tap. Requests go out through
 * OkHttpManage.orderQuerry and answers come back as HttpNetEvent.orderQuerry on the EventBus, so
 * the activity registers before its first load. pageNum and is_loading_more are shared by the
 * request side and onEventMainThread: a refresh resets to page 1 and replaces mDataList, while
 * load-more advances the page and appends. The inner adapter reads mDataList directly, so
 * replacing that list and calling notifyDataSetChanged is enough to redraw.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity;

import android.app.Activity;
import android.content.Intent;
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

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderList;
import com.lanmerel.jiaxin_v2.module.controlCar.listener.RecycleViewOnClickListener;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.listener.EndlessRecyclerOnScrollListener;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends JXBaseActivity implements RecycleViewOnClickListener {

    /**
     * Intent extra key that carries the tapped order's id to ConfirmPurchaseActivity.
     */
    public static final String SERVICE_ORDER_ID = "SERVICE_ORDER_ID";

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    PuTextButton tv_title;
    RelativeLayout rl_no_data;

    private int pageSize = 10;       //分页查询，每页最大显示数据量
    private int pageNum = 1;        //分页查询，第几页

    private boolean is_loading_more;        //标记是在刷新还是在加载更多，用于区分用
    EndlessRecyclerOnScrollListener onLoadMoreLister;
    LinearLayoutManager mLayoutManager;
    MyRecycleViewAdapter adapter;
    /**
     * Starts empty, so getItemCount is 0 before the first answer; a refresh swaps in the
     * response's list object, and load-more appends to whatever list is current.
     */
    List<OrderList.OrderListItem> mDataList = new ArrayList<OrderList.OrderListItem>();

    /**
     * Static, so the last tapped order can be read through getSelectedOrder without a reference to
     * this activity.
     */
    static OrderList.OrderListItem selectedOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbusiness_activity_service_list);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before initTitleBar and initDevicesList use them, and the adapter
        // must exist before loadNoticesList so the answer has something to notify.
        initViews();
        initTitleBar();
        initDevicesList();
        loadNoticesList();
    }

    private void loadNoticesList() {
        // Sends the business id, the selected car id, the business id again, the page size and the
        // page number; the reply arrives later in onEventMainThread.
        OkHttpManage.getInstance().orderQuerry(getActivity(), SharedPref.getBusiId(), SharedPref.getShareSelectCarId(), SharedPref.getBusiId(), pageSize, pageNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops query answers from reaching this activity after it is destroyed.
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
        tv_title.setText(getActivity().getString(R.string.order_query));
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * onRefresh calls onLoadMoreLister, which is created further down in this method before any
     * swipe gesture can fire.
     */
    private void initDevicesList() {
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        adapter = new MyRecycleViewAdapter();
        adapter.setRecycleViewOnClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));


        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                is_loading_more = false;
                // A refresh always restarts at page 1; e.g. after two load-more calls pageNum is 3
                // and goes back to 1 here.
                pageNum = 1;
                loadNoticesList();
                onLoadMoreLister.init();
            }
        });

        initOnScrollListener(mLayoutManager);
        recyclerView.addOnScrollListener(onLoadMoreLister);
    }

    private void initOnScrollListener(LinearLayoutManager mLayoutManager) {
        onLoadMoreLister = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The flag tells onEventMainThread to append rather than replace; the spinner
                // shown here is cleared when the answer arrives.
                is_loading_more = true;
                swipeRefreshLayout.setRefreshing(true);
                // Advances one page per trigger, so page 1 is followed by a request for page 2
                // with the same pageSize of 10.
                pageNum++;
                loadNoticesList();
            }
        };
    }

    @Override
    public void onItemOnClick(View view, int position) {
        // The position comes from the holder and indexes mDataList, the same list the adapter
        // renders.
        selectedOrder = mDataList.get(position);
        Intent intent = new Intent(getActivity(), ConfirmPurchaseActivity.class);
        intent.putExtra(SERVICE_ORDER_ID, selectedOrder.getOrderId());
        // Request code 0; onActivityResult checks only the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the purchase screen reloads from page 1, just as a pull-to-refresh does;
        // any other result leaves the list as it is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                is_loading_more = false;
                pageNum = 1;
                loadNoticesList();
                onLoadMoreLister.init();
                break;
            default:
                break;
        }
    }

    public static OrderList.OrderListItem getSelectedOrder() {
        return selectedOrder;
    }

    class MyRecycleViewAdapter extends RecyclerView.Adapter {
        private RecycleViewOnClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.carbusiness_item_order_list, parent, false);
            return new MyHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            OrderList.OrderListItem data = mDataList.get(position);

            // Maps order state codes 0 to 8 to their text labels.
            switch (data.getState()) {
                case 0:
                    myHolder.tv_state.setText(getString(R.string.accepting));
                    break;
                case 1:
                    myHolder.tv_state.setText(getString(R.string.offering));
                    break;
                case 2:
                    myHolder.tv_state.setText(getString(R.string.accepted));
                    break;
                case 3:
                    myHolder.tv_state.setText(getString(R.string.paying));
                    break;
                case 4:
                    myHolder.tv_state.setText(getString(R.string.paid));
                    break;
                case 5:
                    myHolder.tv_state.setText(getString(R.string.refunding));
                    break;
                case 6:
                    myHolder.tv_state.setText(getString(R.string.refunded));
                    break;
                case 7:
                    myHolder.tv_state.setText(getString(R.string.customer_has_delete));
                    break;
                case 8:
                    myHolder.tv_state.setText(getString(R.string.merchant_has_delete));
                    break;


            }
            myHolder.tv_license.setText(data.getCarTitle());
            myHolder.tv_brand.setText(data.getCarBrand());
            myHolder.tv_ower.setText(data.getCarUser());
            myHolder.tv_phone.setText(data.getPhone());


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

            /**
             * Only this inner layout takes clicks, not the whole itemView.
             */
            LinearLayout ll_order;
            TextView tv_state;
            TextView tv_license;
            TextView tv_brand;
            TextView tv_ower;
            TextView tv_phone;

            public MyHolder(View itemView, RecycleViewOnClickListener listener) {
                super(itemView);
                this.listener = listener;
                ll_order = (LinearLayout) itemView.findViewById(R.id.ll_order);
                ll_order.setOnClickListener(this);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_license = (TextView) itemView.findViewById(R.id.tv_license);
                tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
                tv_ower = (TextView) itemView.findViewById(R.id.tv_ower);
                tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            }

            @Override
            public void onClick(View v) {
                //点击事件，但不能在itemView中设置其响应，需要在屏幕的某个区域，在此处响应点击事件
                if (listener != null) {
                    // getPosition gives the holder's position at click time, which onItemOnClick
                    // uses as the index into mDataList.
                    listener.onItemOnClick(v, getPosition());
                }
            }
        }

    }


    /**
     * 订单信息查询请求返回
     *
     * @param orderQuerryResp
     */
    public void onEventMainThread(HttpNetEvent.orderQuerry orderQuerryResp) {
        // Stops the spinner for both refresh and load-more answers.
        swipeRefreshLayout.setRefreshing(false);
        if (!is_loading_more) {//刷新
            // An empty or missing first page hides the list and shows rl_no_data instead.
            if (orderQuerryResp.getorderList().getOrders() == null || orderQuerryResp.getorderList().getOrders().size() == 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else
                mDataList = orderQuerryResp.getorderList().getOrders();
        } else {//加载更多
            // As in refresh mode, a null orders list in load-more mode is treated as empty.
            if (orderQuerryResp.getorderList().getOrders() == null || orderQuerryResp.getorderList().getOrders().size() == 0) {
                Toast.showShort(R.string.no_more_data);
            } else
                mDataList.addAll(orderQuerryResp.getorderList().getOrders());
        }
        // Needed after both replacing and appending, because the adapter reads mDataList again at
        // bind time.
        adapter.notifyDataSetChanged();
    }
}
