/*
 * Searches the map service for places matching the keyword stored in
 * CarBusinessListActivity.keyWord, within 10 km of the saved location, and lists them with their
 * straight-line distance in kilometres. Once the views are bound, initView runs initSearch, and
 * searchAddr sends a nearby request and shows a loading dialog. The reply arrives in
 * onGetPoiResult. If the first hit is a bus or subway line, a line search is sent instead and
 * onGetBusLineResult lists that line's stations. mResultAddrList holds whichever list was built
 * last, and the item-click handler hands that whole list to the map screen.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.fragment;

import com.framework.util.Log_2;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.framework.base.BaseFragment;
import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.carBusiness.ui.activity.CarBusinessListActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.search.BMapSearch;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView.MultiAddressAdapter;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

//查找附近服务商
@EFragment(R.layout.map_activity_search_multi_addr)
public class CarBusinessNearbyFragment extends BaseFragment implements OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener {
    private String TAG = CarBusinessNearbyFragment.class.getSimpleName();
    @ViewById
    RelativeLayout layout_title;
    @ViewById
    TextView txt_addr_reult_acount;   //找到几个相关地点
    @ViewById
    ListView listView_multi_addr;//结构列表
    @ViewById
    RelativeLayout rl_no_data;  //没有数据时显示

    private BMapSearch mBMapSearch;
    private PoiSearch mPoiSearch = null;
    private BusLineSearch mBusLineSearch;
    /**
     * Read from SharedPref in initSearch before the request goes out; it is the origin for every
     * distance computed in onGetPoiResult.
     */
    private LatLng locationLatlng;
    private MultiAddressAdapter mMultiAddressAdapter;
    private Dialog loadDialog;//搜索对话框
    /**
     * Each successful result replaces this reference rather than appending to it, so it always
     * mirrors what the adapter was last given.
     */
    private ArrayList<AddressInfo> mResultAddrList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, SharedPreferences sp, Bundle savedInstanceState) {
        // Both searchers get their listeners here, before initView starts the first search, so no
        // reply can arrive without a receiver.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(this);
        // The isRegistered check skips a second registration, which EventBus would reject with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @Override
    public void initData() {
    }

    @AfterViews
    void initView() {
        layout_title.setVisibility(View.GONE);
        mMultiAddressAdapter = new MultiAddressAdapter(getActivity());
        listView_multi_addr.setAdapter(mMultiAddressAdapter);
        listView_multi_addr.setOnItemClickListener(mOnItemClickListener);
        mBMapSearch = BMapSearch.getmBMapSearch(getActivity());
        initSearch();
    }


    /**
     * The tapped position is ignored: the intent always carries the full current list under
     * KEY_ADDR. The start request is posted as a MainStartActivityEvent rather than launched here.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent it = new Intent(getActivity(), ShowMapActivity_.class);
            it.setAction("ACTION_SHOW_MULTI_ADDRESS");
            it.putExtra("KEY_ADDR", mResultAddrList);
            EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(it));
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the setup in onCreateView: releases the POI searcher and ends the EventBus
        // registration.
        mPoiSearch.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Kept as a field so the follow-up city search for an ambiguous keyword can reuse it.
     */
    String keyword;

    private void initSearch() {
        keyword = CarBusinessListActivity.keyWord;
        Log_2.e(TAG, "搜索关键字：" + keyword);
        // With an empty keyword no request is sent and no dialog appears, so the list stays empty.
        if (!keyword.equals("")) {
            locationLatlng = new LatLng(SharedPref.getLocationLat(), SharedPref.getLocationLng());
            searchAddr(locationLatlng, keyword, 0);
        }
    }


    //-----------------------------------附近搜索返回结果------------------------------------------------------------------------------

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null or not-found reply shows a toast, closes the dialog and reveals the empty-state
        // layout.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText("未找到结果", getActivity(), android.widget.Toast.LENGTH_LONG).show();
            dismissLoadDialog();
            rl_no_data.setVisibility(View.VISIBLE);
            return;
        }
        ArrayList<AddressInfo> poiResultList = new ArrayList<>();
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> poiInfosList = poiResult.getAllPoi();
            // The first POI alone decides between a place list and a station list.
            PoiInfo poiInfoFirst = poiInfosList.get(0);
            if (poiInfoFirst.type == PoiInfo.POITYPE.BUS_LINE || poiInfoFirst.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                //去搜索该公交的公交站
                String busLineId = poiInfoFirst.uid;
                if (mBusLineSearch == null) {
                    mBusLineSearch = BusLineSearch.newInstance();
                }
                // The loading dialog stays open here; onGetBusLineResult closes it once the
                // stations arrive.
                mBusLineSearch.searchBusLine((new BusLineSearchOption()).city(poiInfoFirst.city).uid(busLineId));
                return;
            }
            PoiInfo poiInfo;
            AddressInfo data;
            double distance;//间距
            for (int i = 0; i < poiInfosList.size(); i++) {
                poiInfo = poiInfosList.get(i);
                // POIs without coordinates are skipped because they can be neither shown on the
                // map nor measured.
                if (poiInfo.location == null) {
                    continue;
                }
                data = new AddressInfo();
                data.setName(poiInfo.name);
                data.setDetail(poiInfo.address);
                data.setLat(poiInfo.location.latitude);
                data.setLng(poiInfo.location.longitude);
                // DistanceUtil gives metres, so dividing by 1000 yields km; 1250 m gives 1.25,
                // which HALF_UP at scale 1 rounds to 1.3, while 1234 m gives 1.234 and rounds to
                // 1.2.
                distance = DistanceUtil.getDistance(locationLatlng, poiInfo.location) / 1000;//直线距离，单位千米
                BigDecimal b = new BigDecimal(distance);
                distance = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                data.setDistance(distance);
                poiResultList.add(data);
                mResultAddrList = poiResultList;
            }
            // The count covers only the POIs that had a location, not everything the service
            // returned.
            txt_addr_reult_acount.setText("找到" + poiResultList.size() + "个相关地点");
            //显示附近搜索
            mMultiAddressAdapter.setAddressData(poiResultList);
            dismissLoadDialog();

        } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            CityInfo cityInfo = poiResult.getSuggestCityList().get(0);
            // The follow-up city search is sent with the same keyword, and no loading dialog is
            // shown for it.
            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    .city(cityInfo.city)
                    .keyword(keyword)
                    .pageCapacity(20));
        }
    }

    /**
     * Detail searches are never requested, so nothing arrives here.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }


    //-----------------------------------根据位置和关键字搜索------------------------------------------------------------------------------

    /*
    * 搜索参数
    * */
    private void searchAddr(LatLng locatLatLng, String keyWord, int pageNum) {

        // Page pageNum of up to 100 results within a 10 000 m radius of locatLatLng.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyWord);
        option.radius(10 * 1000);
        option.pageNum(pageNum);
        option.pageCapacity(100);
        option.location(locatLatLng);
        mPoiSearch.searchNearby(option);

        // The dialog is shown after the request is sent, because the reply comes back through the
        // listener callbacks.
        showSearchLoadDialog();
    }


    //-----------------------------------公交站点搜索------------------------------------------------------------------------------
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        // Any failure, including a reply with no station list, closes the dialog and shows the
        // empty-state layout without a toast.
        if (busLineResult == null || busLineResult.error != SearchResult.ERRORNO.NO_ERROR || busLineResult.getStations() == null) {
            dismissLoadDialog();
            rl_no_data.setVisibility(View.VISIBLE);
            return;
        }
        List<BusLineResult.BusStation> busStations = busLineResult.getStations();
        ArrayList<AddressInfo> busStationResultList = new ArrayList<>();
        mResultAddrList.clear();
        AddressInfo data;
        for (BusLineResult.BusStation busStation : busStations) {
            data = new AddressInfo();
            data.setName(busStation.getTitle());
            // Every station gets the line name as its detail and no distance value.
            data.setDetail(busLineResult.getBusLineName());
            data.setLat(busStation.getLocation().latitude);
            data.setLng(busStation.getLocation().longitude);
            busStationResultList.add(data);
        }
        mResultAddrList = busStationResultList;
        // The header shows the line name instead of a result count.
        txt_addr_reult_acount.setText(busLineResult.getBusLineName());
        mMultiAddressAdapter.setAddressData(mResultAddrList);
        dismissLoadDialog();
    }

    //-----------------------------------------------------------------------------------------------------

    //显示搜索Dialog
    private void showSearchLoadDialog() {
        // Each call creates a new dialog, and only the newest one is kept for dismissLoadDialog.
        loadDialog = DialogTools.createJXLoadDialog(getActivity(), 1, R.drawable.map_load_dialog_searching, "正在搜索位置...", 5 * 1000);
        loadDialog.show();
    }

    private void dismissLoadDialog() {
        // loadDialog stays null until the first search, so a reply that arrives earlier cannot
        // fail here.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(MainViewEvent.NetWorkTimeOut e) {
    }


    public static final String KEY_WORD = "KEY_WORD";

}
