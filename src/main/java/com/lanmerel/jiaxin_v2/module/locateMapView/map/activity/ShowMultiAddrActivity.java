/*
 * Searches for a keyword around the device's stored location and lists the matches, with one match
 * or all of them openable on a map screen. onResume reads the keyword from the launching intent
 * and starts a nearby POI search behind a loading dialog. The result comes back asynchronously in
 * onGetPoiResult, which does one of three things. It fills the list with ordinary places, repeats
 * the keyword in a suggested city, or starts a bus-line search when the first hit is a bus or
 * subway line; onGetBusLineResult then replaces the list with that line's stations.
 * mResultAddrList is the state both callbacks write and both click handlers read, and map screens
 * are opened by posting an EventBus event rather than by starting them directly.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.framework.util.DialogTools;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.AddrSearchDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.search.BMapSearch;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView.MultiAddressAdapter;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 *  显示多个地址,列表展示,可跳转地图显示
 *  此界面用于地图搜索关键字,列表展示搜索结果
 *  适用于传入关键字
 *  使用两种Search方式： 第一种 地点检索   第二种 公交线路检索
 */
@EActivity(R.layout.map_activity_search_multi_addr)
public class ShowMultiAddrActivity extends JXBaseActivity implements OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener {

    /**
     * Extra name under which the launching intent must supply the search keyword; a missing or
     * empty value means no search is started.
     */
    public static final String KEY_WORD ="KEY_WORD";
    private String TAG = "ShowMultiAddrActivity";

    @Override
    public Activity getActivity() {
        return super.getActivity();
    }

    @ViewById
    ListView listView_multi_addr;

    @ViewById
    TextView txt_addr_reult_acount;

    private PoiSearch mPoiSearch = null;
    /**
     * Must hold the same entries, in the same order, that the adapter displays, because list taps
     * index into it by position.
     */
    private ArrayList<AddressInfo> mResultAddrList = new ArrayList<AddressInfo>();//结果地址集合
    private MultiAddressAdapter mMultiAddressAdapter;
    /**
     * Set in onResume just before the search starts; onGetPoiResult uses it as the origin for
     * every distance it computes.
     */
    private LatLng locationLatlng;

    String keyword;
    private Dialog loadDialog;
    private BMapSearch mBMapSearch;
    private BusLineSearch mBusLineSearch;

    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        // Both search objects report to this activity's callbacks, and the EventBus registration
        // is what lets onEventMainThread receive network timeouts; the isRegistered check avoids
        // registering twice.
        super.onCreate(sp, manager, savedInstanceState);

        //初始化地点检索
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        //初始化 公交路线检索
        mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log_2.e(TAG,"onResume()");
        // Runs on every resume, not only the first, so coming back from the map screen repeats the
        // search and shows the loading dialog again.
        Intent intent = getIntent();
        if(intent!=null){
            keyword=intent.getStringExtra(KEY_WORD);//获取搜索关键字
            Log_2.e(TAG, "搜索关键字：" + keyword);

            if(keyword != null && !keyword.equals("")){
                // The origin is the last location saved in SharedPref, not a fresh fix.
                locationLatlng = new LatLng(SharedPref.getLocationLat(), SharedPref.getLocationLng());
                searchAddr(locationLatlng,keyword,0);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log_2.e(TAG,"onDestroy()");
        // Releases the POI search and undoes the EventBus registration made in onCreate.
        mPoiSearch.destroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
       // Runs after the annotated views are bound, so the list view is non-null here.
       mMultiAddressAdapter = new MultiAddressAdapter(this);
        listView_multi_addr.setAdapter(mMultiAddressAdapter);
        listView_multi_addr.setOnItemClickListener(mOnItemClickListener);
        //获取BMapSearch实例
        mBMapSearch = BMapSearch.getmBMapSearch(this);
    }

    @Click(R.id.view_backbtn)
    void back() {
        finish();
    }

    /**
     *  网络超时事件,关闭界面
     * @param evt
     */
    public void onEventMainThread(MainViewEvent.NetWorkTimeOut evt) {
        // EventBus calls this on the main thread because of the onEventMainThread name, so
        // finishing here is allowed.
        finish();
    }

    @Click(R.id.btn_show_in_map)
    void showMultiInMap() {
        // Passes the whole current result list under KEY_ADDR; whichever subscriber handles
        // MainStartActivityEvent actually launches the screen.
        Intent intent = new Intent(this, ShowMapActivity_.class);
        intent.setAction("ACTION_SHOW_MULTI_ADDRESS");
        intent.putExtra("KEY_ADDR", mResultAddrList);
        EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(intent));
    }

    /**
     *  list条目单击事件
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // The position matches the index in mResultAddrList only because the adapter was given
           // that same list.
           AddressInfo addr =  mResultAddrList.get(position);
            Intent intent = new Intent(ShowMultiAddrActivity.this, ShowMapActivity_.class);
            intent.setAction("ACTION_SHOW_SINGLE_ADDRESS");
            intent.putExtra("KEY_ADDR", addr);
            EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(intent));
        }
    };

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        //if not found addr
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // A null result or a not-found error closes the whole screen after the toast, so the
            // dialog is dismissed first.
            Toast.makeText("未找到结果", this, 1).show();
            dismissLoadDialog();
            finish();
            return;
        }

        // Built fresh on each callback; mResultAddrList is pointed at it only once at least one
        // entry with a location has been added.
        ArrayList<AddressInfo> poiResultList = new ArrayList<AddressInfo>();

        // 正常返回结果的时候，此处可以获得很多相关信息
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            //从poiResult获取多个结果的具体信息
            //1.获取结果list
            List<PoiInfo> poiInfosList = poiResult.getAllPoi();
            //2.判断是否是公交用
            PoiInfo poiInfoFirst = poiInfosList.get(0);

            //如果为公交路线类型的结果
            if ((poiInfoFirst.type == PoiInfo.POITYPE.BUS_LINE) || (poiInfoFirst.type == PoiInfo.POITYPE.SUBWAY_LINE)) {
                //显示 公交/地铁  结果
                String busLineId = poiInfoFirst.uid;
                // Only the first POI's uid and city are used; the loading dialog stays open until
                // onGetBusLineResult dismisses it.
                if (mBusLineSearch == null) {
                    mBusLineSearch = BusLineSearch.newInstance();
                }
                mBusLineSearch.searchBusLine((new BusLineSearchOption().city(poiInfoFirst.city).uid(busLineId)));
            } else {
                //显示普通POI结果
                //1.获取AddressInfo
                for (int i = 0; i < poiInfosList.size(); i++) {
                    // Entries without a location are skipped, so the count shown can be lower than
                    // the number of POIs returned.
                    PoiInfo poiInfo = poiInfosList.get(i);

                    if (poiInfo.location != null) {
                        AddressInfo addressInfo = new AddressInfo();
                        addressInfo.setName(poiInfo.name);
                        addressInfo.setDetail(poiInfo.address);
                        addressInfo.setLat(poiInfo.location.latitude);
                        addressInfo.setLng(poiInfo.location.longitude);
                        //计算距离
                        double d = DistanceUtil.getDistance(locationLatlng, poiInfo.location) / 1000;//m 转换KM
                        // The distance is converted to kilometres and rounded half-up to one
                        // decimal; for example, 2345.6 m gives 2.3456 km, which is shown as 2.3.
                        BigDecimal b = new BigDecimal(d);
                        double distance = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        addressInfo.setDistance(distance);
                        poiResultList.add(addressInfo);
                        //把结果添加到附近的集合
                        mResultAddrList = poiResultList;
                    }
                }
                //显示结果数目
                txt_addr_reult_acount.setText("找到" + poiResultList.size() + "个相关地点");
                //显示
                mMultiAddressAdapter.setAddressData(poiResultList);
                // The dialog is closed here only on the ordinary-POI path; the bus path leaves it
                // open for the bus-line callback.
                dismissLoadDialog();
                //记录关键字到数据库
                AddressInfo addr = new AddressInfo();
                addr.setName(keyword);
                addr.setDetail("");
                addr.setIskey(true);
                // The keyword is recorded as a key entry only after an ordinary POI result, not
                // after a bus-line hit or a not-found result.
                AddrSearchDBHelp.getInstance().addAdressInfo(addr);
            }

        } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            //当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            CityInfo cityInfo = poiResult.getSuggestCityList().get(0);
            //不同城市搜索
            // The city search reports back through onGetPoiResult again, so its result goes
            // through the same branches as the nearby search.
            mPoiSearch.searchInCity(new PoiCitySearchOption().city(cityInfo.city)
                    .keyword(keyword).pageCapacity(20));
        }
    }

    /**
     * No detail search is ever requested in this class, so this callback has nothing to handle.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     *  搜索附近地点信息
     * @param locatLatLng 当前所在位置经纬度
     * @param keyWord 搜索关键字
     * @param pageNum 搜索页数
     */
    private void searchAddr(LatLng locatLatLng,String keyWord,int pageNum) {
        // POI周边检索
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyWord);
        // The radius is in metres, so the search covers 10 km around the stored location.
        option.radius(10000);
        option.pageNum(pageNum);
        // At most 9 results per page; onResume always asks for page 0, so only the first page is
        // fetched.
        option.pageCapacity(9);
        option.location(locatLatLng);
        mPoiSearch.searchNearby(option);//异步搜索
        // The search call returns at once; the dialog is dismissed later by whichever callback
        // finishes the search.
        showSearchLoadDialog();
    }

    /**
     *  公交线路回调结果
     * @param busLineResult
     */
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        // When no stations come back, only the dialog is closed, and the previous list and header
        // stay as they were.
        if (busLineResult == null || busLineResult.getStations() == null) {
            dismissLoadDialog();
            return;
        }
        List<BusLineResult.BusStation> busStations = busLineResult.getStations();
        ArrayList<AddressInfo> busStationResultList = new ArrayList<AddressInfo>();
        // Empties the previous list object before the field is repointed, so an adapter still
        // holding that same object also sees it emptied.
        mResultAddrList.clear();

        for (BusLineResult.BusStation busStation:busStations){
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setName(busStation.getTitle());
            addressInfo.setDetail(busLineResult.getBusLineName());
            addressInfo.setLat(busStation.getLocation().latitude);
            addressInfo.setLng(busStation.getLocation().longitude);
            busStationResultList.add(addressInfo);
        }

        // Station entries carry no distance; the line name goes into each entry's detail and into
        // the header in place of a result count.
        mResultAddrList = busStationResultList;
        //显示公交名
        txt_addr_reult_acount.setText(busLineResult.getBusLineName());
        //显示
        mMultiAddressAdapter.setAddressData(mResultAddrList);
        dismissLoadDialog();
    }

    /**
     * 	显示搜索的dialog
     */
    private void showSearchLoadDialog() {
        // Each call creates a new dialog and overwrites loadDialog, so only the most recently
        // shown dialog can be dismissed through this field.
        loadDialog = DialogTools.createJXLoadDialog(this,
                1,
                R.drawable.map_load_dialog_searching,
                "正在搜索位置...",
                5000);
        loadDialog.show();
    }

    /**
     * 	销毁搜索的dialog
     */
    private void dismissLoadDialog() {
        // Guards against dismissing before any search has shown a dialog.
        if(loadDialog != null){
            loadDialog.dismiss();
        }
    }
}
