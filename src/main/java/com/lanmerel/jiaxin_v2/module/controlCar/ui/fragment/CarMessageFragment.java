/*
 * Shows the selected car's message list in an EasyRecyclerView with pull-to-refresh and load-more,
 * 20 rows per page. Requests go through OkHttpManage, and each answer comes back as an
 * HttpNetEvent.GetCarMessageList on the EventBus, registered in onCreateView and unregistered in
 * onDestroyView. The event's refresh flag decides whether rows replace or extend the list, and
 * onViewCreated starts with a refresh.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.util.SharedPref;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarMessageBeen;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CarMessageFragment extends BaseFragment implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    View view;
    private EasyRecyclerView carmessageRecyclerView;
    private CarMessageFragment.CarMessageAdapter adapter;
    /**
     * PAGENUMB starts at 1. Refresh resets it and each answered load-more adds one; for example, two
     * load-mores request page 3 of 20 rows.
     */
    private int PAGENUMB = 1;
    private int PAGESIZE = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view =  View.inflate(getActivity(), R.layout.controlcar_fragment_carmessage, null);
        carmessageRecyclerView = (EasyRecyclerView) view.findViewById(R.id.carmessageRecyclerView);
        carmessageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is assigned inline because setMore, setNoMore and setError below need it;
        // they supply the footer layouts for loading, end of data and error.
        carmessageRecyclerView.setAdapterWithProgress(adapter = new CarMessageFragment.CarMessageAdapter(getActivity()));
        // Passing this as the listener makes the adapter call onLoadMore when the footer is
        // reached.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(R.layout.view_error);
        carmessageRecyclerView.setRefreshListener(this);
        carmessageRecyclerView.setAdapterWithProgress(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The first page is requested as soon as the view exists, without waiting for a pull.
        onRefresh();
    }

    @Override
    public void initData() {

    }

    public void onEventMainThread(HttpNetEvent.GetCarMessageList event){
        List<CarMessageBeen>  response = event.getResponse();
        System.out.println("#####HttpNetEvent.GetCarMessageList:"+event.isRefresh()+"->"+(response!=null?response.size():0));
        // A refresh answer clears the adapter before adding, so rows from earlier pages are
        // dropped.
        if (event.isRefresh()){
            adapter.clear();
            adapter.addAll(response);
        }else {
            // A null answer leaves the page number unchanged, so the next load-more asks for the
            // same page.
            if (response != null) {
                PAGENUMB++;
            }
            adapter.addAll(response);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);;
    }

    @Override
    public void onLoadMore() {
        System.out.println("####onLoadMore()");
        // The next page is requested; the page number is raised only when its reply arrives, so a
        // failed request is asked for again by the next load-more.
        OkHttpManage.getInstance().getCarMessage(getActivity(), SharedPref.getShareSelectCarId(),PAGENUMB + 1,PAGESIZE,false);
    }

    @Override
    public void onRefresh() {
        System.out.println("####onRefresh");
        // Resetting to 1 before the request means the next load-more asks for page 2.
        PAGENUMB = 1;
        OkHttpManage.getInstance().getCarMessage(getActivity(),SharedPref.getShareSelectCarId(),PAGENUMB,PAGESIZE,true);
    }


    /**
     * Each row binds its time and info text views, looked up with $ while the holder is
     * constructed.
     */
    class CarMessageHolder extends BaseViewHolder<CarMessageBeen> {
        private TextView carTime  = $(R.id.tv_carmessage_time);
        private TextView carInfo = $(R.id.tv_carmessage_info);

        public CarMessageHolder(ViewGroup parent) {
            super(parent, R.layout.controlcar_fragment_carmessage_itme);
        }


        @Override
        public void setData(CarMessageBeen data) {
            super.setData(data);
            carTime.setText(data.getTime());
            carInfo.setText(data.getInfo());
        }
    }

    class CarMessageAdapter extends RecyclerArrayAdapter<CarMessageBeen> {

        public CarMessageAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarMessageFragment.CarMessageHolder(parent);
        }
    }
}
