/*
 * Wraps Baidu's reverse geocoder, POI search and suggestion search behind one shared instance.
 * Callers start a search, the SDK calls back into this object's listener methods, and each
 * callback turns the results into AddressInfo objects and hands them to every registered
 * ISearchResultListener. mKeyWord keeps the keyword of the latest POI search, so an
 * ambiguous-keyword result can be retried in a suggested city. The static mContext is only used to
 * show toasts from the callbacks. Listeners must be registered before a search is started, or they
 * miss its result.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.search;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.framework.util.Toast;

import de.greenrobot.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements all three SDK callback interfaces itself, so one object receives every result type
 * and can route each one to the shared listener list.
 */
public class BMapSearch implements OnGetGeoCoderResultListener, //百度地图反地址搜索
        OnGetPoiSearchResultListener,    //百度地图Poi 搜索
        OnGetSuggestionResultListener {//百度地图建议搜索


    /**
     * Created lazily by getmBMapSearch; the search objects it holds stay alive for the rest of the
     * process.
     */
    private static BMapSearch mBMapSearch = null;
    private String TAG = this.getClass().getSimpleName();

    //百度地址搜索
    private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

    private SuggestionSearch mSuggestionSearch = null; //百度地图建议搜索对象

    private PoiSearch mPoiSearch = null;//百度兴趣点搜索

    private String mKeyWord = "";//最近一次poi搜索关键字

    /**
     * Static and replaced on every getmBMapSearch call, so toasts always use the context of the
     * most recent caller.
     */
    static private Context mContext;

    //回调接口集合
    ArrayList<ISearchResultListener> mISearchResultListeners = new ArrayList<ISearchResultListener>();

    /**
     * Each SDK search object is bound to this instance as its callback target right after it is
     * created.
     */
    public BMapSearch() {
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

    }

    //单例对像模式
    public static BMapSearch getmBMapSearch(Context context) {
        // Runs before the null check, so the context is refreshed even when the instance already
        // exists.
        mContext = context;

        if (mBMapSearch == null) {
            mBMapSearch = new BMapSearch();
        }

        return mBMapSearch;
    }


    /**
     * 添加回调接口
     *
     * @param iSearchResultListener
     */
    public void addISearchResultListener(ISearchResultListener iSearchResultListener) {
        // ArrayList allows duplicates, so a listener added twice receives every result twice.
        this.mISearchResultListeners.add(iSearchResultListener);
    }


    /**
     * 删除回调接口
     *
     * @param iSearchResultListener
     */
    public void removeISearchResultListener(ISearchResultListener iSearchResultListener) {
        // Removes only the first matching entry, so a listener added twice needs two removals.
        this.mISearchResultListeners.remove(iSearchResultListener);
    }

    /**
     * 在定位点发起反地址搜索
     *
     * @param l
     */
    private void search(LatLng l) {
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(l));
    }

    /**
     * 在locationlatlng 附近发起poi 搜索
     *
     * @param locatLatLng
     * @param keyWord
     * @param pageNum 页码
     */
    public void search(LatLng locatLatLng,String keyWord, int pageNum) {
        // The result arrives later in onGetPoiResult, not as a return value.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyWord);
        // Saved so that onGetPoiResult can repeat this keyword in another city after an
        // AMBIGUOUS_KEYWORD reply.
        mKeyWord = keyWord;
        // Searches within a 10000 radius of the point and asks for pages of 9 results; pageNum
        // picks the page.
        option.radius(10000);
        option.pageNum(pageNum);
        option.pageCapacity(9);
        option.location(locatLatLng);

        mPoiSearch.searchNearby(option);

    }

    /**
     * 发起poi 搜索
     *
     * @param searchCity
     * @param searchAddr
     */
    public void search(String searchCity,String searchAddr)
    {
        // Either string being empty makes the call do nothing; both must be non-null, because
        // equals is called on them.
        if(!searchAddr.equals("") && !searchCity.equals(""))
        {
            mKeyWord = searchAddr;
            // Asks for page 0, the first page of results, in the given city.
            mPoiSearch.searchInCity((new PoiCitySearchOption()).city(searchCity).keyword(searchAddr).pageNum(0));
        }
    }

    /**
     * 发起suggest查询
     * @param city
     * @param keyword
     */
    public void searchSuggestion(String city, String keyword) {
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keyword).city(city));
    }

    /**
     * 百度建议搜索回调
     *
     * @param result
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Nothing is sent to listeners when there are no suggestions.
        if (result == null || result.getAllSuggestions() == null) {
            return;
        }

        ArrayList<AddressInfo> suggestList = new ArrayList<AddressInfo>();
        for (SuggestionResult.SuggestionInfo base : result.getAllSuggestions()) {
            AddressInfo addressInfo = new AddressInfo();

            addressInfo.setName(base.key);
            addressInfo.setCity(base.city);

            // A suggestion with both city and district is marked as a place (iskey false); without
            // either one, it is treated as a bare keyword.
            if (base.city != null && base.district != null) {
                addressInfo.setIskey(false);
            } else {
                addressInfo.setIskey(true);
            }
            addressInfo.setCity(base.city);
            addressInfo.setDetail(base.city + base.district);
            suggestList.add(addressInfo);
            Log.e(TAG, "SuggestionResult:" + base.key + " " + addressInfo.getDetail());


            // Listeners are called inside the loop, so with three suggestions they receive three
            // calls, with lists of 1, 2 and 3 entries.
            for (ISearchResultListener iSearchResultListener : mISearchResultListeners) {
                iSearchResultListener.getSuggestionResult(true, suggestList);
            }
        }
    }

    /**
     * 百度poi详情搜索回调
     *
     * @param poiDetailResult
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    /**
     * 百度poi搜索回调
     *
     * @param poiResult
     */

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // For "not found" only a toast is shown and no listener is called; error codes other than
        // NO_ERROR and AMBIGUOUS_KEYWORD are handled by neither branch below.
        if (poiResult == null
                || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

            Toast.makeText("未找到结果",mContext,1).show();
            return;
        } else {

            ArrayList<AddressInfo> suggestList = new ArrayList<AddressInfo>();

            // Only the first POI is passed on, and only when it has a location.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

                List<PoiInfo> poiInfosList = poiResult.getAllPoi();

                PoiInfo poiInfo = poiInfosList.get(0);

                if(poiInfo.location!=null)
                {
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setName(poiInfo.name);
                    addressInfo.setDetail(poiInfo.address);
                    addressInfo.setLat(poiInfo.location.latitude);
                    addressInfo.setLng(poiInfo.location.longitude);
                    addressInfo.setCity(poiInfo.city);
                    for (ISearchResultListener iSearchResultListener : mISearchResultListeners) {
                        iSearchResultListener.getSearchResult(true, addressInfo);
                    }
                }
            } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表

                CityInfo cityInfo = poiResult.getSuggestCityList().get(0);

                // The keyword used for the retry is the one from the most recent poi search.
                String keyWordString = mKeyWord;

                if(keyWordString.equals("")) {

                }

                // The reply to this retry comes back into onGetPoiResult, now for the first
                // suggested city, with up to 20 results per page.
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(cityInfo.city)
                        .keyword(keyWordString)
                        .pageCapacity(20));
            }
        }
    }


    /**
     * 获取百度地址搜索结果回调
     *
     * @param result
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * 获取百度反地址搜索结果回调
     *
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result and a null location are handled the same way: a toast, then every listener
        // gets (false, null).
        if (result == null) {
            Toast.makeText("搜索失败", mContext, 0).show();

            for (ISearchResultListener iSearchResultListener : mISearchResultListeners) {
                iSearchResultListener.getSearchResult(false, null);
            }

            return;
        }

        LatLng latLng = result.getLocation();

        if (latLng == null) {
            Toast.makeText("搜索失败", mContext, 0).show();

            for (ISearchResultListener iSearchResultListener : mISearchResultListeners) {
                iSearchResultListener.getSearchResult(false, null);
            }

            return;
        }

        // On success, the address text, the coordinates and the city from the address detail are
        // sent to every listener.
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setDetail(result.getAddress());
        addressInfo.setLat(result.getLocation().latitude);
        addressInfo.setLng(result.getLocation().longitude);
        ReverseGeoCodeResult.AddressComponent addrDetail = result.getAddressDetail();
        addressInfo.setCity(addrDetail.city);

        for (ISearchResultListener iSearchResultListener : mISearchResultListeners) {
            iSearchResultListener.getSearchResult(true, addressInfo);
        }
    }

    /**
     * 意图点搜索结果回调接口
     */
    public interface ISearchResultListener {

        /**
         * Receives single results from both the POI search and the reverse geocoder; on failure
         * addressInfo is null.
         */
        void getSearchResult(Boolean isSuccess, AddressInfo addressInfo);

        /**
         * Receives the growing suggestion list built in onGetSuggestionResult.
         */
        void getSuggestionResult(Boolean isSuccess, ArrayList<AddressInfo> suggestionList);

        void getSearchResultList(Boolean isSuccess, ArrayList<AddressInfo> pOIPointIntentList);
    }
}
