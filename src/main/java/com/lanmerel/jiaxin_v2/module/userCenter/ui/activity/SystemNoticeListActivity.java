/*
 * Shows the current user's system notices as a paged, pull-to-refresh list. onCreate registers
 * with EventBus, sets up the views, and requests page 1 with 10 rows through RpcSendManager. The
 * response arrives later as a SystemNoticesListReturn event. onEventMainThread then fills or
 * extends mNoticesList, which the inner adapter reads directly when binding rows. Swiping down
 * reloads page 1, scrolling to the end asks for the next page, and tapping a row opens
 * SystemNoticeActivity with that notice.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.listener.RecycleViewOnClickListener;
import com.lanmerel.jiaxin_v2.module.userCenter.ui.listener.EndlessRecyclerOnScrollListener;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.SystemNoticesList;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeListActivity extends JXBaseActivity implements RecycleViewOnClickListener {
    /**
     * Extra key that carries the tapped NoticeItem to SystemNoticeActivity, which must read it
     * under the same key.
     */
    public static final String SYSTEM_NOTICE = "SERVICE_ITEM";
    /**
     * Shared with the adapter, which reads this field on every bind, so reassigning it only shows
     * up after notifyDataSetChanged.
     */
    List<SystemNoticesList.NoticeItem> mNoticesList = new ArrayList<>();
    PuTextButton tv_title;
    RecyclerView rv_notices;
    SwipeRefreshLayout sl_notices_list;
    LinearLayoutManager mLayoutManager;
    EndlessRecyclerOnScrollListener onLoadMoreLister;
    MyRecycleViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_activity_notices_list);
        // The guard keeps a second registration from happening, and registering before the first
        // request means its response event has a receiver.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initViews();
        initTitleBar();
        // Must run after initViews, because it uses rv_notices and sl_notices_list.
        initDevicesList();
        // Refresh and load-more use the same page size of 10, so later pages line up with this
        // first one.
        loadNoticesList(getActivity(), SharedPref.getUserId(), 1, 10);
    }

    private void loadNoticesList(Context context, long userId, int pageNum, int pageSize) {
        RpcSendManager.getInstance().ManagerCarModul().getSystemNoticeList(context, userId, pageNum, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, the finished activity no longer receives list responses.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        tv_title = (PuTextButton) findViewById(R.id.tv_title);
        rv_notices = (RecyclerView) findViewById(R.id.rv_notices_list);
        sl_notices_list = (SwipeRefreshLayout) findViewById(R.id.sl_notices_list);
    }

    private void initTitleBar() {
        tv_title.setText(getString(R.string.system_infos_));
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDevicesList() {
        mLayoutManager = new LinearLayoutManager(this);
        rv_notices.setLayoutManager(mLayoutManager);
        adapter = new MyRecycleViewAdapter();
        adapter.setRecycleViewOnClickListener(this);
        rv_notices.setAdapter(adapter);
        rv_notices.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

        sl_notices_list.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        sl_notices_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 is requested, so the response replaces the list instead of appending to
                // it.
                loadNoticesList(null, SharedPref.getUserId(), 1, 10);
                onLoadMoreLister.init();
            }
        });

        // The refresh callback above only reads onLoadMoreLister when it fires, and by then this
        // call has assigned it.
        initOnScrollListener(mLayoutManager);
        rv_notices.addOnScrollListener(onLoadMoreLister);
    }

    private void initOnScrollListener(LinearLayoutManager layoutManager) {
        onLoadMoreLister = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The spinner stays visible until onEventMainThread clears it when the page
                // arrives.
                sl_notices_list.setRefreshing(true);
                loadNoticesList(null, SharedPref.getUserId(), currentPage, 10);
            }
        };
    }

    @Override
    public void onItemOnClick(View view, int position) {
        // The position indexes the same list the adapter binds from.
        SystemNoticesList.NoticeItem notice = mNoticesList.get(position);
        Intent intent = new Intent(getActivity(), SystemNoticeActivity.class);
        intent.putExtra(SYSTEM_NOTICE, notice);
        startActivity(intent);
    }


    /**
     * By EventBus's onEventMainThread naming, this runs on the UI thread, so views are changed
     * directly.
     */
    public void onEventMainThread(RpcNetEvent.SystemNoticesListReturn resp) {
        sl_notices_list.setRefreshing(false);
        SystemNoticesList noticesData = resp.getData();
        // Page 1 replaces the list and later pages append to it. For example, page 2 with 10 rows
        // after page 1 with 10 rows gives 20. A page number below 1 leaves the list unchanged.
        if (noticesData.getPage() == 1) {
            mNoticesList = noticesData.getRows();
        } else if (noticesData.getPage() > 1) {
            mNoticesList.addAll(noticesData.getRows());
        }
        // An empty page on any request shows the no-more-data toast, and the adapter is still
        // notified afterward.
        if (noticesData.getRows().size() == 0) {
            Toast.showShort(R.string.no_more_data);
        }
        adapter.notifyDataSetChanged();
    }

    class MyRecycleViewAdapter extends RecyclerView.Adapter {
        private RecycleViewOnClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot set to false lets RecyclerView attach the row itself
            // while still using the parent's layout params.
            View view = LayoutInflater.from(SystemNoticeListActivity.this).inflate(R.layout.item_system_notice, parent, false);
            // Each holder keeps the listener it gets here. initDevicesList sets the listener
            // before setAdapter, so the first holders already have it.
            return new MyHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            SystemNoticesList.NoticeItem notice = mNoticesList.get(position);
            myHolder.tv_title.setText(notice.getTitle());
            myHolder.tv_time.setText(notice.getSendtime());
            // New drawables are created on each bind. setCompoundDrawables draws them with
            // whatever bounds they have, so the setBounds calls below give them their minimum
            // size.
            Drawable drawable_yellow = getDrawable(R.drawable.shape_circle_yellow);
            Drawable drawable_red = getDrawable(R.drawable.shape_circle_red);
            drawable_yellow.setBounds(0, 0, drawable_yellow.getMinimumWidth(), drawable_yellow.getMinimumHeight());
            drawable_red.setBounds(0, 0, drawable_red.getMinimumWidth(), drawable_red.getMinimumHeight());
            // message type 1 is marked yellow, all others red
            myHolder.tv_type.setCompoundDrawables((Integer.parseInt(notice.getMsgtype()) == 1 ? drawable_yellow : drawable_red), null, null, null);
        }

        @Override
        public int getItemCount() {
            return mNoticesList.size();
        }

        /**
         * Only holders created after this call get the new listener.
         */
        public void setRecycleViewOnClickListener(RecycleViewOnClickListener listener) {
            this.listener = listener;
        }

        class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private RecycleViewOnClickListener listener;
            RelativeLayout rl_notice;
            TextView tv_title, tv_time, tv_type;

            public MyHolder(final View itemView, RecycleViewOnClickListener listener) {
                super(itemView);
                this.listener = listener;
                rl_notice = (RelativeLayout) itemView.findViewById(R.id.rl_notice);
                // Clicks are taken on the rl_notice container rather than on itemView.
                rl_notice.setOnClickListener(this);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }

            @Override
            public void onClick(View v) {
                // A holder created before any listener was set ignores its clicks.
                if (listener != null) {
                    listener.onItemOnClick(v, getPosition());
                }
            }
        }
    }
}
