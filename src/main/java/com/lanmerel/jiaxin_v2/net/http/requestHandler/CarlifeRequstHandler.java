/*
 * Static helpers that build requests for a car-service backend, send them asynchronously through
 * GET or POST delegates, and report results to the app by posting events on the default EventBus.
 * Most request methods first check whether their base URL is already a key in the caller's task
 * map. If it is, they send nothing and return false. Otherwise they fill a request bean, encode it
 * as a query string or JSON body, show the app-wide loading dialog and return true, and their
 * callbacks close that dialog and post a return event. The upgrade flow chains three GET requests:
 * login, then vehicle lookup, then file list, each started from the previous success callback.
 */
package com.lanmerel.jiaxin_v2.net.http.requestHandler;

import android.content.Context;
import android.util.Log;

import com.external.yhrpc.RpcConstant;
import com.framework.util.JXLogger;
import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.framework.util.Toast;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.HttpGetDataMode;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;
import com.lanmerel.jiaxin_v2.net.http.ResultJsonAnalyzeBean;
import com.lanmerel.jiaxin_v2.net.http.bean.request.GetIndexReq;
import com.lanmerel.jiaxin_v2.net.http.bean.request.GetPrivilegeMovementReq;
import com.lanmerel.jiaxin_v2.net.http.bean.request.GetShopCommentReq;
import com.lanmerel.jiaxin_v2.net.http.bean.request.SearchNearbyShopReq;
import com.lanmerel.jiaxin_v2.net.http.bean.request.SearchOrderReq;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarDataFlowBeen;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarMessageBeen;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarReadDateForDebugTools;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendAdResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendProjectResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendPromotionResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetIndexResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetPrivilegeMovementResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetShopCommentResq;
import com.lanmerel.jiaxin_v2.net.http.bean.response.ReqFileResListResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchOrderResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.loginFileResServerResp;
import com.lanmerel.jiaxin_v2.net.http.delegate.GetDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.PostDelegate;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no fields of its own, and every member is static. The only state these methods share is
 * the caller's task map and delegates, and the single loading dialog owned by the application
 * object.
 */
public class CarlifeRequstHandler {

    /**
     * Does nothing when context is null, so a request still goes out without a dialog. Its
     * callbacks still call closeLoadingDialog, which then closes whatever the application is
     * showing.
     */
    protected static void showLoadingDialog(Context context, int stringres) {
        if (context != null) {
            MainApplication app = (MainApplication) MainApplication.getInstance();
            app.showLoadDialog(context, stringres);
        }
    }

    /**
     * Needs no context because it goes through the application singleton. This lets network
     * callbacks call it after the screen that opened the dialog may be gone.
     */
    protected static void closeLoadingDialog() {
        MainApplication app = (MainApplication) MainApplication.getInstance();
        app.closeLoadDialog();
    }

    /**
     * 搜索周边门店及门店筛选列表
     *
     * @param mGetDataTaskMap
     * @param mGetDelegate
     * @param gson
     * @param context
     * @param longitude       地图定位经度（当前在的地图）
     * @param latitude        地图定位的维度（当前在的地图）
     * @param radius          周边范围半径:0≤radius≤10（正在筛选的地图）
     * @param pageSize        分页:偏移量,0≤pageSize≤20
     * @param startNum        分页:起始点:startNum≥0（正在筛选的地图）
     * @param serviceItems    服务项目包含项目：格式：1,2,3
     * @param brandid         授权品牌
     * @param orderby         排序:0评价/1距离/2价格/3销量
     * @return
     */
    public static boolean searchNearbyShop(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                           GetDelegate mGetDelegate, final Gson gson,
                                           final Context context,
                                           String longitude,
                                           String latitude,
                                           int radius,
                                           int pageSize,
                                           int startNum,
                                           String serviceItems,
                                           int brandid,
                                           int orderby) {
        // Stays false when a search under the same base URL is already in the map or a coordinate
        // is missing. It becomes true only once the request is handed to the delegate, which does
        // not mean the request succeeded.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-merchant.html";
        // The key is the base URL before the query string is added. Any entry for
        // query-merchant.html therefore blocks a new search, whatever its coordinates, page or
        // filters. This method only reads the map.
        if (!mGetDataTaskMap.containsKey(url)) {
            // Returns false before any dialog or request when either coordinate is empty according
            // to StringUtil.isEmpty. Radius, page size and the other numbers are passed on without
            // range checks.
            if (StringUtil.isEmpty(longitude) || StringUtil.isEmpty(latitude)) {
                return processed;
            }
            SearchNearbyShopReq searchNearbyShopReq = new SearchNearbyShopReq();
            searchNearbyShopReq.setLongitude(longitude);
            searchNearbyShopReq.setLatitude(latitude);
            searchNearbyShopReq.setRadius(radius);
            searchNearbyShopReq.setPageSize(pageSize);
            searchNearbyShopReq.setStartNum(startNum);
            searchNearbyShopReq.setServiceItems(serviceItems);
            searchNearbyShopReq.setBrandid(brandid);
            searchNearbyShopReq.setOrderby(orderby);
            // The query is appended only after the map check, so the encoded parameters never
            // affect which key is tested. The format of the pairs comes from the bean's
            // toHttpString.
            url = url + "?" + searchNearbyShopReq.toHttpString();

            // The reply is parsed into a ResultJsonAnalyzeBean wrapper, and only its data field
            // reaches subscribers.
            ResultCallback<ResultJsonAnalyzeBean<SearchNearbyShopResp>> resultCallback = new ResultCallback<ResultJsonAnalyzeBean<SearchNearbyShopResp>>() {

                @Override
                public void onError(Request request, Exception e) {
                    // Logs, closes the dialog and posts a null payload, so a subscriber waiting
                    // for the search result always gets an event on failure.
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                    EventBus.getDefault().post(new HttpNetEvent.SearchNearbyShopReturn(null));
                }

                @Override
                public void onResponse(ResultJsonAnalyzeBean<SearchNearbyShopResp> result) {
                    // The dialog is closed before the null check so it goes away on both branches.
                    // A null wrapper is reported the same way as an error, with null data.
                    closeLoadingDialog();
                    if (result != null) {
                        JXLogger.kLog().e(result.toString());
                        EventBus.getDefault().post(new HttpNetEvent.SearchNearbyShopReturn(result.data));
                    } else {
                        EventBus.getDefault().post(new HttpNetEvent.SearchNearbyShopReturn(null));
                    }
                }
            };
            // The dialog is opened before the request is handed off, so a quick reply closes a
            // dialog that already exists instead of running before it is shown.
            showLoadingDialog(context, R.string.search_nearby_shop_req);
            mGetDelegate.getAsyn(url, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * 获取门店评价
     *
     * @param mGetDataTaskMap
     * @param mGetDelegate
     * @param gson
     * @param context
     * @param id
     * @param mid
     * @param siid     门店id
     * @param pageSize 分页:偏移量,0≤pageSize≤20
     * @param startNum 分页:起始点:startNum≥0（正在筛选的地图）
     * @return
     */
    public static boolean getShopComment(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                         GetDelegate mGetDelegate, final Gson gson,
                                         final Context context, int id, int mid, int siid, int pageSize, int startNum) {
        // Unlike searchNearbyShop, this method checks none of its arguments. The only reason it
        // returns false is an existing map entry for query-comments.html.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-comments.html";
        if (!mGetDataTaskMap.containsKey(url)) {
            GetShopCommentReq getShopCommentReq = new GetShopCommentReq();
            getShopCommentReq.setId(id);
            getShopCommentReq.setMid(mid);
            getShopCommentReq.setSiid(siid);
            getShopCommentReq.setPageSize(pageSize);
            getShopCommentReq.setStartNum(startNum);
            url = url + "?" + getShopCommentReq.toHttpString();

            // The whole parsed reply is forwarded without a wrapper, so subscribers receive the
            // GetShopCommentResq object itself.
            ResultCallback<GetShopCommentResq> resultCallback = new ResultCallback<GetShopCommentResq>() {

                @Override
                public void onError(Request request, Exception e) {
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                    EventBus.getDefault().post(new HttpNetEvent.GetShopCommentReturn(null));
                }

                @Override
                public void onResponse(GetShopCommentResq result) {
                    closeLoadingDialog();
                    if (result != null) {
                        JXLogger.kLog().e(result.toString());
                    }
                    // Posts in every case, including a null result, so subscribers must handle a
                    // null payload both here and from onError.
                    EventBus.getDefault().post(new HttpNetEvent.GetShopCommentReturn(result));
                }
            };
            showLoadingDialog(context, R.string.get_shop_comment_req);
            mGetDelegate.getAsyn(url, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * 查寻我的预约
     *
     * @param mGetDataTaskMap
     * @param gson
     * @param context
     * @param id(当前所选车的ID)     用户车辆id
     * @param carOwner "00004"（车主uuid）
     * @param siid 门店id
     * @param pageSize       分页:偏移量,0≤pageSize≤20
     * @param startNum           分页:起始点:startNum≥0（正在筛选的地图）
     * @return
     */
    public static boolean getSearchOrder(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                         PostDelegate mPostDelegate, final Gson gson,
                                         final Context context, int id, String carOwner, int siid, int pageSize, int startNum) {
        // Sends a POST with a JSON body instead of a query string. The map key is still the bare
        // query-orders.html URL.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-orders.html";
        if (!mGetDataTaskMap.containsKey(url)) {
            SearchOrderReq searchOrderReq = new SearchOrderReq();
            searchOrderReq.setId(id);
            searchOrderReq.setCarOwner(carOwner);
            searchOrderReq.setSiid(siid);
            searchOrderReq.setPageSize(pageSize);
            searchOrderReq.setStartNum(startNum);
            // The bean is turned into the request body by OkHttpManage.formatJson with its second
            // argument set to false. The URL itself carries no parameters.
            String postDataStr = OkHttpManage.getInstance().formatJson(searchOrderReq, false);

            ResultCallback<List<SearchOrderResp>> resultCallback = new ResultCallback<List<SearchOrderResp>>() {

                // Only logs and closes the dialog. No event is posted, so on a failed request
                // subscribers receive nothing.
                @Override
                public void onError(Request request, Exception e) {
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                }

                @Override
                public void onResponse(List<SearchOrderResp> result) {
                    // String.valueOf writes "null" for a null list instead of throwing. That keeps
                    // logging ahead of the null check below.
                    JXLogger.kLog().e(String.valueOf(result));
                    closeLoadingDialog();
                    // A null list posts no SearchOrderReturn, so like onError it leaves
                    // subscribers without an event.
                    if (result != null) {
                        EventBus.getDefault().post(new HttpNetEvent.SearchOrderReturn(result));
                    }
                }
            };
            showLoadingDialog(context, R.string.search_order_req);
            mPostDelegate.postAsyn(url, postDataStr, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * 获取门店优惠活动
     *
     * @param mGetDataTaskMap
     * @param gson
     * @param context
     * @param id     车主ID
     * @param mid     区域商家ID
     * @param pageSize 分页:偏移量,0≤pageSize≤20
     * @param startNum     分页:起始点:startNum≥0（正在筛选的地图）
     * @return
     */
    public static boolean getPrivilegeMovement(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                               PostDelegate mPostDelegate, final Gson gson,
                                               final Context context, int id, int mid, String pname, int pageSize, int startNum) {
        // Follows the same POST pattern as getSearchOrder. The pname argument is copied into the
        // bean along with the ids and paging values.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-promotions.html";
        if (!mGetDataTaskMap.containsKey(url)) {
            GetPrivilegeMovementReq getPrivilegeMovementReq = new GetPrivilegeMovementReq();
            getPrivilegeMovementReq.setId(id);
            getPrivilegeMovementReq.setMid(mid);
            getPrivilegeMovementReq.setPname(pname);
            getPrivilegeMovementReq.setPageSize(pageSize);
            getPrivilegeMovementReq.setStartNum(startNum);
            String postDataStr = OkHttpManage.getInstance().formatJson(getPrivilegeMovementReq, false);

            ResultCallback<List<GetPrivilegeMovementResp>> resultCallback = new ResultCallback<List<GetPrivilegeMovementResp>>() {

                // No event on error, the same as getSearchOrder. Only the dialog is closed.
                @Override
                public void onError(Request request, Exception e) {
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                }

                @Override
                public void onResponse(List<GetPrivilegeMovementResp> result) {
                    JXLogger.kLog().e(String.valueOf(result));
                    closeLoadingDialog();
                    // An event is posted only for a non-null list. An empty list is still posted.
                    if (result != null) {
                        EventBus.getDefault().post(new HttpNetEvent.GetPrivilegeMovementReturn(result));
                    }
                }
            };
            showLoadingDialog(context, R.string.get_privilege_movement_req);
            mPostDelegate.postAsyn(url, postDataStr, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * 首页
     *
     * @param mGetDataTaskMap
     * @param gson
     * @param context
     * @param longitude       定位经度
     * @param latitude        定位维度
     * @param radius          周边范围半径0≤radius≤10
     * @param pageSize        分页:偏移量,0≤pageSize≤20
     * @param startNum        分页:起始点:startNum≥0
     * @return
     */
    public static boolean getIndexInfo(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                       PostDelegate mPostDelegate, final Gson gson,
                                       final Context context, String longitude, String latitude, int radius, int pageSize, int startNum) {
        // Shares the query-promotions.html base URL with getPrivilegeMovement, so the map check
        // treats an index request and a promotions request as the same task.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-promotions.html";
        if (!mGetDataTaskMap.containsKey(url)) {
            // Returns false with no dialog when either coordinate is empty, as searchNearbyShop
            // does, but the request is sent as a JSON POST body.
            if (StringUtil.isEmpty(longitude) || StringUtil.isEmpty(latitude)) {
                return processed;
            }
            GetIndexReq getIndexReq = new GetIndexReq();
            getIndexReq.setLongitude(longitude);
            getIndexReq.setLatitude(latitude);
            getIndexReq.setRadius(radius);
            getIndexReq.setPageSize(pageSize);
            getIndexReq.setStartNum(startNum);
            String postDataStr = OkHttpManage.getInstance().formatJson(getIndexReq, false);

            // The reply is parsed straight into GetIndexResp, with no ResultJsonAnalyzeBean
            // wrapper.
            ResultCallback<GetIndexResp> resultCallback = new ResultCallback<GetIndexResp>() {

                @Override
                public void onError(Request request, Exception e) {
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                }

                @Override
                public void onResponse(GetIndexResp result) {
                    JXLogger.kLog().e(String.valueOf(result));
                    closeLoadingDialog();
                    // No event is posted for a null reply or from onError, so subscribers hear
                    // about success only.
                    if (result != null) {
                        EventBus.getDefault().post(new HttpNetEvent.GetIndexReturn(result));
                    }
                }
            };
            showLoadingDialog(context, R.string.get_index_info_req);
            mPostDelegate.postAsyn(url, postDataStr, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * 获取首页广告列表
     *
     * @param mGetDataTaskMap
     * @param gson
     * @param context
     * @return
     */
    public static boolean getHomeRecommendAd(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                             GetDelegate mGetDelegate, final Gson gson,
                                             final Context context) {
        // Takes no request parameters. The bare URL is both the map key and the address fetched.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-advertisement.html";
        if (!mGetDataTaskMap.containsKey(url)) {
            ResultCallback<ResultJsonAnalyzeBean<List<GetHomeRecommendAdResp>>> resultCallback = new ResultCallback<ResultJsonAnalyzeBean<List<GetHomeRecommendAdResp>>>() {

                @Override
                public void onError(Request request, Exception e) {
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                    EventBus.getDefault().post(new HttpNetEvent.GetHomeRecommendAdReturn(null));
                }

                @Override
                public void onResponse(ResultJsonAnalyzeBean<List<GetHomeRecommendAdResp>> result) {
                    closeLoadingDialog();
                    // Starts as null so that a null wrapper posts the same null payload as
                    // onError. Subscribers see one null case for both failure paths.
                    List<GetHomeRecommendAdResp> ads = null;
                    if (result != null) {
                        JXLogger.kLog().e(result.toString());
                        ads = result.data;
                    }
                    EventBus.getDefault().post(new HttpNetEvent.GetHomeRecommendAdReturn(ads));
                }
            };
            // The three home-recommend methods use the same dialog text. Each call opens the
            // shared application dialog, and each reply closes it.
            showLoadingDialog(context, R.string.get_recommend_req);
            mGetDelegate.getAsyn(url, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * 获取系统方项目
     *
     * @param mGetDataTaskMap
     * @param gson
     * @param context
     * @return
     */
    public static boolean getHomeRecommendProject(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                                  GetDelegate mGetDelegate, final Gson gson,
                                                  final Context context) {
        // Same flow as getHomeRecommendAd, against query-sysproject.html, with its own return
        // event.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-sysproject.html";
        if (!mGetDataTaskMap.containsKey(url)) {
            ResultCallback<ResultJsonAnalyzeBean<List<GetHomeRecommendProjectResp>>> resultCallback = new ResultCallback<ResultJsonAnalyzeBean<List<GetHomeRecommendProjectResp>>>() {

                @Override
                public void onError(Request request, Exception e) {
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                    EventBus.getDefault().post(new HttpNetEvent.GetHomeRecommendProjectReturn(null));
                }

                @Override
                public void onResponse(ResultJsonAnalyzeBean<List<GetHomeRecommendProjectResp>> result) {
                    closeLoadingDialog();
                    // Stays null unless a wrapper arrives, so the event carries either the data
                    // list or null.
                    List<GetHomeRecommendProjectResp> Projects = null;
                    if (result != null) {
                        JXLogger.kLog().e(result.toString());
                        Projects = result.data;
                    }
                    EventBus.getDefault().post(new HttpNetEvent.GetHomeRecommendProjectReturn(Projects));
                }
            };
            showLoadingDialog(context, R.string.get_recommend_req);
            mGetDelegate.getAsyn(url, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * 获取系统方优惠
     *
     * @param mGetDataTaskMap
     * @param gson
     * @param context
     * @return
     */
    public static boolean getHomeRecommendPromotion(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                                    GetDelegate mGetDelegate, final Gson gson,
                                                    final Context context) {
        // Same flow again, against query-syspromotion.html, posting
        // GetHomeRecommendPromotionReturn.
        boolean processed = false;
        String url = Constant.getCarlifeUrl() + "query-syspromotion.html";
        if (!mGetDataTaskMap.containsKey(url)) {
            ResultCallback<ResultJsonAnalyzeBean<List<GetHomeRecommendPromotionResp>>> resultCallback = new ResultCallback<ResultJsonAnalyzeBean<List<GetHomeRecommendPromotionResp>>>() {

                @Override
                public void onError(Request request, Exception e) {
                    JXLogger.kLog().e(request.toString() + e.toString());
                    closeLoadingDialog();
                    EventBus.getDefault().post(new HttpNetEvent.GetHomeRecommendPromotionReturn(null));
                }

                @Override
                public void onResponse(ResultJsonAnalyzeBean<List<GetHomeRecommendPromotionResp>> result) {
                    closeLoadingDialog();
                    // Null for a missing wrapper, so both callbacks post the same kind of event
                    // with a null list on failure.
                    List<GetHomeRecommendPromotionResp> promotions = null;
                    if (result != null) {
                        JXLogger.kLog().e(result.toString());
                        promotions = result.data;
                    }
                    EventBus.getDefault().post(new HttpNetEvent.GetHomeRecommendPromotionReturn(promotions));
                }
            };
            showLoadingDialog(context, R.string.get_recommend_req);
            mGetDelegate.getAsyn(url, resultCallback);
            processed = true;
        }
        return processed;
    }

    /**
     * Returns nothing and never reads the task map, so every call sends a request even if one is
     * pending. It shows no dialog, yet its callbacks still close the shared one.
     */
    public static void getCarMessage(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                     GetDelegate mGetDelegate, final Gson gson,
                                     final Context context, long cid, long pageNum, int pageSize, final boolean refresh) {
        // Built from RpcConstant.SERVERIP and port 8099 instead of Constant.getCarlifeUrl. For
        // example, cid 12, pageNum 1 and pageSize 20 end the URL with
        // query-carstatuslogs.html?cid=12&pageNum=1&pageSize=20.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/cardealer/api-get/query-carstatuslogs.html?" + "cid=" + cid + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        ResultCallback<List<CarMessageBeen>> resultCallback = new ResultCallback<List<CarMessageBeen>>() {

            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Log.e("掌控消息失败", request.toString() + "----" + e.toString());
                // The refresh flag from the call is passed back unchanged in both callbacks, so a
                // subscriber knows which kind of request each event answers.
                EventBus.getDefault().post(new HttpNetEvent.GetCarMessageList(null, refresh));
            }

            @Override
            public void onResponse(List<CarMessageBeen> result) {
                closeLoadingDialog();
                Log.e("掌控消息", result.toString());
                EventBus.getDefault().post(new HttpNetEvent.GetCarMessageList(result, refresh));
            }
        };
        // Unlike the other GETs here, this one uses the getAsyn overload that takes an
        // HttpGetDataMode, passing DEFAULT.
        mGetDelegate.getAsyn(url, resultCallback, HttpGetDataMode.DEFAULT);
    }

    public static void getDataFlow(final ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap,
                                   GetDelegate mGetDelegate, final Gson gson,
                                   final Context context, long cid) {
        // The cid is appended straight onto Constant.carDataFlowUrl. For cid 7, the URL is that
        // constant followed by "7".
        String url = Constant.carDataFlowUrl + cid;
        // No map check and no dialog. Both callbacks still close the application dialog.
        ResultCallback<CarDataFlowBeen> resultCallback = new ResultCallback<CarDataFlowBeen>() {

            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Log.e("获取数据流量失败", request.toString() + "----" + e.toString());
                EventBus.getDefault().post(new HttpNetEvent.GetCarDataFlow(null));
            }

            @Override
            public void onResponse(CarDataFlowBeen result) {
                closeLoadingDialog();
                // A null reply posts nothing, while onError posts a null GetCarDataFlow.
                // Subscribers get an event for a transport failure but not for an empty body.
                if (result != null) {
                    Log.e("获取数据流量成功", result.toString());
                    EventBus.getDefault().post(new HttpNetEvent.GetCarDataFlow(result));
                }
            }
        };
        mGetDelegate.getAsyn(url, resultCallback);
    }

    /**
     * 获取读取出厂数据诊断工具的参数
     *
     * @param mGetDelegate
     * @param context
     * @param cid          对应调试工具里的车系序号
     */
    public static void getDataForDebugTools(GetDelegate mGetDelegate, final Context context, long cid) {
        // Builds the same URL as getCarUUID, which is Constant.readDateForDebugTools followed by
        // cid. Here the whole parsed reply is posted instead of being used to start another
        // request.
        String url = Constant.readDateForDebugTools + cid;
        ResultCallback<CarReadDateForDebugTools> resultCallback = new ResultCallback<CarReadDateForDebugTools>() {

            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Log.e("读取参数失败", request.toString() + "----" + e.toString());
                // Posts a null payload so the subscriber can end its wait after a failure.
                EventBus.getDefault().post(new HttpNetEvent.GetCarDataForDebugTools(null));
            }

            @Override
            public void onResponse(CarReadDateForDebugTools result) {
                closeLoadingDialog();
                Log.e("读取参数成功", result.toString());
                EventBus.getDefault().post(new HttpNetEvent.GetCarDataForDebugTools(result));
            }
        };
        // Shows the dialog, with the loadmore text, before sending. Both callbacks close it.
        showLoadingDialog(context, R.string.loadmore);
        mGetDelegate.getAsyn(url, resultCallback);
    }


    /**
     * 指定升级前：登录文件资源服务器
     *
     * @param mGetDelegate
     * @param context
     */
    public static void loginFileResourceServer(GetDelegate mGetDelegate, final Context context) {
        // The login URL is a fixed constant with no parameters. The selected car id is taken from
        // SharedPref only after login succeeds.
        String url = Constant.loginFileResourceServer;
        Log.e("指定升级：登录文件资源服务器", url);
        ResultCallback<loginFileResServerResp> resultCallback = new ResultCallback<loginFileResServerResp>() {

            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Log.e("指定升级：登录文件资源服务器--失败", request.toString() + "----" + e.toString());
                // A failed login ends the chain with a toast. No event is posted, so the upgrade
                // screen is not notified through EventBus.
                Toast.showShort(context, R.string.login_file_res_server_fail);
            }

            @Override
            public void onResponse(loginFileResServerResp result) {
                Log.e("指定升级：登录文件资源服务器--成功", result.toString());
                if (result.getCode() == 0) {//code=0就表示成功
                    // Only a code of 0 moves the chain on to the vehicle lookup. Any other code
                    // ends the chain here, closing the dialog with a toast and no event. The car id
                    // comes from the stored selected car, not from a parameter.
                    getCarUUID(mGetDelegate, context, SharedPref.getShareSelectCarId());
                } else {
                    closeLoadingDialog();
                    Toast.showShort(context, R.string.login_file_res_server_fail);
                }
            }
        };
        // This single dialog covers all three chained requests. getCarUUID and
        // requestFileResourceList show none of their own, and each of their failure paths closes
        // it.
        showLoadingDialog(context, R.string.loadmore);
        mGetDelegate.getAsyn(url, resultCallback);
    }

    /**
     * 获取车辆序列序号(UUID)
     *
     * @param mGetDelegate
     * @param context
     * @param cid
     */
    public static void getCarUUID(GetDelegate mGetDelegate, final Context context, long cid) {
        // Reuses the debug-tools URL, Constant.readDateForDebugTools followed by cid, but reads
        // only the ctrsw field of the reply.
        String url = Constant.readDateForDebugTools + cid;
        Log.e("指定升级：获取车辆系列序号", url);
        ResultCallback<CarReadDateForDebugTools> resultCallback = new ResultCallback<CarReadDateForDebugTools>() {

            @Override
            public void onError(Request request, Exception e) {
                // Every failure in the chain shows the same login-failure toast, so the user
                // cannot tell which of the three steps failed.
                closeLoadingDialog();
                Log.e("指定升级：获取车辆系列序号(UUID)--失败", request.toString());
                Toast.showShort(context, R.string.login_file_res_server_fail);
            }

            @Override
            public void onResponse(CarReadDateForDebugTools result) {
                Log.e("指定升级：获取车辆系列序号(UUID)--成功", "" + result.ctrsw);
                // The reply's ctrsw value becomes the uuid of the last request. No event is posted
                // here, and the dialog stays open for the next step.
                requestFileResourceList(mGetDelegate, context, result.ctrsw);
            }
        };
        mGetDelegate.getAsyn(url, resultCallback);
    }

    /**
     * 根据UUID获取对应的文件
     *
     * @param mGetDelegate
     * @param context
     * @param uuid
     */
    public static void requestFileResourceList(GetDelegate mGetDelegate, final Context context, long uuid) {
        // The uuid is appended to Constant.requestFileResourceList. For example, a ctrsw of 305
        // from the previous step gives that constant followed by "305".
        String url = Constant.requestFileResourceList + uuid;
        Log.e("指定升级：请求升级文件数据列表地址", url);
        ResultCallback<ReqFileResListResp> resultCallback = new ResultCallback<ReqFileResListResp>() {

            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Log.e("指定升级：请求升级文件数据列表--失败", request.toString() + "----" + e.toString());
                Toast.showShort(context, R.string.login_file_res_server_fail);
            }

            @Override
            public void onResponse(ReqFileResListResp result) {
                // The loading dialog opened in loginFileResourceServer is closed here, in an
                // error callback, or when login replies with a code other than 0.
                closeLoadingDialog();
                Log.e("指定升级：请求升级文件数据列表--返回", result.toString());
                if (result.getCode() == 0) {//code=0就表示成功
                    // Only a code of 0 reaches subscribers, as a GetUpdateFilesList event carrying
                    // the reply's data.
                    EventBus.getDefault().post(new HttpNetEvent.GetUpdateFilesList(result.getData()));
                } else {
                    // A nonzero code shows the no-update-file toast and posts no event. This call
                    // uses the Toast.showShort overload that takes only a resource id, with no
                    // context.
                    Toast.showShort(R.string.no_server_update_file_data);
                }
            }
        };
        mGetDelegate.getAsyn(url, resultCallback);
    }

}
