/*
 * Sends the app's HTTP requests through one lazily built OkHttpClient. Its GET, POST, upload,
 * download and HTTPS delegates all share that client, so the cache, cookie handler and timeouts
 * set in getInstance apply to every request. Request methods build a URL and refuse to start when
 * that URL is already a key in the static task map. Otherwise they register a callback whose end
 * hook removes the key, then hand the request to a delegate. Callbacks report by logging and
 * posting events on the default EventBus, and some show or close the application's loading dialog.
 * Many methods only forward to request handler classes, passing a delegate and, for some, the
 * shared map and Gson.
 */
package com.lanmerel.jiaxin_v2.net.http;

import android.content.Context;

import com.external.okhttp.listener.ProgressRequestListener;
import com.external.okhttp.listener.ProgressResponseListener;
import com.framework.util.JXLogger;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.CarBusinessHttp;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.delegate.DownloadDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.GetDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.HttpsDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.PostDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.UploadDelegate;
import com.lanmerel.jiaxin_v2.net.http.requestHandler.CarMapHttp;
import com.lanmerel.jiaxin_v2.net.http.requestHandler.CarlifeRequstHandler;
import com.lanmerel.jiaxin_v2.net.message.http.ICCIPsimCardResp;

import de.greenrobot.entity.User;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class OkHttpManage {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static OkHttpManage instance;
    /**
     * Maps a request URL to the callback of the request still running for it, so a present key
     * means that URL is in flight. The NotifyEndListener attached to a registered callback removes
     * its key when the callback ends. The map is static but is assigned only inside getInstance.
     */
    private static ConcurrentHashMap<String, ResultCallback> mGetDataTaskMap;
    /**
     * The one client behind all delegates below. They are built from it during construction, yet
     * the cache, cookie and timeout settings applied later in getInstance still reach them because
     * they hold this same object.
     */
    private OkHttpClient mClient = new OkHttpClient();
    private HttpsDelegate mHttpsDelegate = new HttpsDelegate(mClient);
    private DownloadDelegate mDownloadDelegate = new DownloadDelegate(mClient);
    private GetDelegate mGetDelegate = new GetDelegate(mClient);
    private UploadDelegate mUploadDelegate = new UploadDelegate(mClient);
    private PostDelegate mPostDelegate = new PostDelegate(mClient);
    /**
     * Set only in getInstance, so formatJson and the handlers that receive it rely on the instance
     * coming from there, which the private constructor enforces.
     */
    private Gson gson;

    private OkHttpManage() {

    }

    public static OkHttpManage getInstance() {
        if (instance == null) {
            instance = new OkHttpManage();
            File cacheDirectory = new File(Constant.HTTP_CACHE_DIR);
            // The HTTP cache is attached only when the directory already exists; it is not created
            // here, and without it responses are not cached. The size is 8 * 1024 * 1024 =
            // 8,388,608 bytes.
            if (cacheDirectory.exists()) {
                Cache cache = new Cache(cacheDirectory, 8 * 1024 * 1024);
                instance.mClient.setCache(cache);
            }
            // Keeps cookies across requests, accepting only those whose domain matches the server
            // that sent them.
            instance.mClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
            // Connecting fails after 6 seconds; a read that stalls for longer than 10 seconds
            // fails.
            instance.mClient.setConnectTimeout(6000, TimeUnit.MILLISECONDS);
            instance.mClient.setReadTimeout(10000, TimeUnit.MILLISECONDS);

            // Must exist before any request method runs, since each one that dedupes calls
            // containsKey on it.
            mGetDataTaskMap = new ConcurrentHashMap<String, ResultCallback>();

            instance.gson = new Gson();
        }

        return instance;
    }

    public OkHttpClient getHttpClient() {
        return mClient;
    }

    public GetDelegate getmGetDelegate() {
        return mGetDelegate;
    }

    /**
     * Cancels the calls on the shared client that were started with this tag.
     */
    public void cancel(Object tag) {
        if (mClient != null) {
            mClient.cancel(tag);
        }
    }

    /**
     * Shows the application-wide loading dialog with the given string resource. A null context
     * skips it, whereas closeLoadingDialog always calls through.
     */
    protected void showLoadingDialog(Context context, int stringres) {
        if (context != null) {
            MainApplication application = (MainApplication) MainApplication.getInstance();
            application.showLoadDialog(context, stringres);
        }
    }

    protected void closeLoadingDialog() {
        MainApplication application = (MainApplication) MainApplication.getInstance();
        application.closeLoadDialog();
    }

    // serialize to json, optionally URL-encoded as UTF-8
    public String formatJson(Object req, boolean formatUTF8) {
        // Example: an object whose field a is "x y" gives {"a":"x y"}. With formatUTF8 true this
        // becomes %7B%22a%22%3A%22x+y%22%7D, with the space turned into a plus sign.
        String dataStr = gson.toJson(req);

        if (formatUTF8) {
            try {
                return URLEncoder.encode(dataStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to the one-argument encode, which uses the platform default encoding.
                return URLEncoder.encode(dataStr);
            }
        }

        return dataStr;
    }

    /**
     * 通过文件的url下载。
     *
     * @param destFileDir 下载文件存储的文件夹
     */

    public boolean downloadFile(final String url, ResultCallback callback,
                                String destFileDir, ProgressResponseListener progressResponseListener) {
        // Dedupes by URL: if a request with this exact URL is still registered, nothing starts and
        // false is returned. Example: two calls with the same url before the first ends give true,
        // then false.
        if (mGetDataTaskMap.containsKey(url)) {
            return false;
        }

        // Attached before the callback is registered and the download begins, so the key is freed
        // once the callback ends. Without the removal, every later call for this URL would keep
        // returning false.
        callback.setNotifyEndListener(new ResultCallback.NotifyEndListener() {
            @Override
            public void notifyEnd() {
                mGetDataTaskMap.remove(url);
            }
        });
        mGetDataTaskMap.put(url, callback);
        // Runs asynchronously; true only means the download was handed to the delegate, not that
        // it succeeded.
        mDownloadDelegate.downloadAsyn(url, destFileDir, callback, progressResponseListener);
        return true;
    }

    public boolean testUpload(File file, ResultCallback callback, ProgressRequestListener progressListener) {
        // Posts the file under the name "photo" to a fixed test endpoint, with no URL dedupe, and
        // returns true regardless.
        mUploadDelegate.postAsyn("http://203.0.113.2:81/test", "photo", file, callback, null, progressListener);

        return true;
    }

    public boolean testHttpGet(String userName, String password) {
        // Builds the login query from the raw user name and password; the resulting URL is also
        // this request's key in the task map.
        String str = "sysUser.username=" + userName + "&sysUser.password=" + password;
        final String url = "http://www.baidu.com:8080loginAction!loginApp.action?" + str;

        if (mGetDataTaskMap.containsKey(url)) {
            return false;
        }
        // This callback only logs; it posts no event and touches no dialog.
        ResultCallback<ResultJsonAnalyzeBean<User>> resultCallback =
                new ResultCallback<ResultJsonAnalyzeBean<User>>() {

            @Override
            public void onError(Request request, Exception e) {
                // the request url carries the password, so it is not logged
                JXLogger.kLog().e(e.toString());
            }

            @Override
            public void onResponse(ResultJsonAnalyzeBean response) {
                JXLogger.kLog().e(response.toString());
            }
        };

        resultCallback.setNotifyEndListener(new ResultCallback.NotifyEndListener() {
            @Override
            public void notifyEnd() {
                mGetDataTaskMap.remove(url);
            }
        });
        mGetDataTaskMap.put(url, resultCallback);

        StringBuilder logonData = new StringBuilder();
        logonData.append("{\"UserName\":\"");
        logonData.append(userName);
        logonData.append("\",\"Password\":\"");
        logonData.append(password);
        logonData.append("\"}");

        try {
            URLEncoder.encode(logonData.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            URLEncoder.encode(logonData.toString());
        }

        // The same callback object fills both callback arguments, and the request uses
        // MODE_CACHE_NET.
        mGetDelegate.getAsyn(url, resultCallback, resultCallback, HttpGetDataMode.MODE_CACHE_NET);
        return true;
    }

    public boolean getICCIDsimCard(String iccid) {
        // The URL is dataFlowUrl plus the check path, with the ICCID as the only query value, and
        // it doubles as the dedupe key.
        final String url = Constant.dataFlowUrl +
                "/remote/checkIccid.htm?" + "iccid=" + iccid;

        if (mGetDataTaskMap.containsKey(url)) {
            return false;
        }
        ResultCallback<ICCIPsimCardResp> resultCallback =
                new ResultCallback<ICCIPsimCardResp>() {

            @Override
            public void onError(Request request, Exception e) {
                JXLogger.kLog().e(request.toString() + e.toString());
                // Subscribers get a failure event with null data, so they must not expect a
                // response when the flag is false.
                EventBus.getDefault().post(new HttpNetEvent.
                        GetSimCardByIccidEvent(false, null));
            }

            @Override
            public void onResponse(ICCIPsimCardResp response) {
                JXLogger.kLog().e(response.toString());

                // The success event carries the parsed response object.
                EventBus.getDefault().post(new HttpNetEvent.
                        GetSimCardByIccidEvent(true, response));
            }
        };

        resultCallback.setNotifyEndListener(new ResultCallback.NotifyEndListener() {
            @Override
            public void notifyEnd() {
                mGetDataTaskMap.remove(url);
            }
        });
        mGetDataTaskMap.put(url, resultCallback);

        // Requested in MODE_NET_ONLY, with the callback in the single callback slot.
        mGetDelegate.getAsyn(url, resultCallback, HttpGetDataMode.MODE_NET_ONLY);
        return true;
    }

    public boolean upLoadImage(File photo, long id, int type, Context context) {
        String url = Constant.getImageUploadUrl();
        // Example: id 42, a photo named a.jpg and type 1 append ?uid=42&imgName=a.jpg&type=1 to
        // the upload URL.
        url += "?uid=" + id + "&imgName=" + photo.getName() + "&type=" + type;

        // Returns false before any dialog is shown if this URL is already a key in the task map.
        if (mGetDataTaskMap.containsKey(url)) {
            return false;
        }

        // The dialog opens before the request is sent, and both onError and onResponse close it
        // before posting UpLoadPortraitReturn.
        showLoadingDialog(context, R.string.picture_upload);
        ResultCallback<String> resultCallback =
                new ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        JXLogger.kLog().e(request.toString() + e.toString());
                        closeLoadingDialog();
                        EventBus.getDefault().post(new HttpNetEvent.
                                UpLoadPortraitReturn(false));
                    }

                    @Override
                    public void onResponse(String response) {
                        JXLogger.kLog().e(response.toString());
                        closeLoadingDialog();
                        EventBus.getDefault().post(new HttpNetEvent.
                                UpLoadPortraitReturn(true));
                    }
                };

        // Sends the file itself as the request body, typed as text/x-markdown in UTF-8.
        mPostDelegate.postAsynWithMediaType(url, photo, MediaType.parse("text/x-markdown; charset=utf-8"),
                resultCallback, null);

        return true;
    }

    public boolean searchNearbyShop(Context context,
                           String longitude, String latitude,
                           int radius, int pageSize, int startNum, String serviceItems, int brandid, int orderby) {
        // Forwards to the handler with the shared task map, the GET delegate and Gson, and returns
        // the handler's result unchanged.
        return CarlifeRequstHandler.searchNearbyShop(mGetDataTaskMap, mGetDelegate, gson, context,
                longitude, latitude, radius, pageSize, startNum, serviceItems, brandid, orderby);
    }

    public boolean getShopComment(Context context, int id, int mid, int siid, int pageSize, int startNum) {
        return CarlifeRequstHandler.getShopComment(mGetDataTaskMap, mGetDelegate, gson, context,
                id, mid, siid, pageSize, startNum);
    }

    public boolean searchOrder(Context context, int id, String carOwner, int siid, int pageSize, int startNum) {
        // Unlike the two calls above, this call, getPrivilegeMovement and getIndexInfo hand over
        // the POST delegate.
        return CarlifeRequstHandler.getSearchOrder(mGetDataTaskMap, mPostDelegate, gson, context,
                id, carOwner, siid, pageSize, startNum);
    }

    public boolean getPrivilegeMovement(Context context, int id, int mid, String pname, int pageSize, int startNum) {
        return CarlifeRequstHandler.getPrivilegeMovement(mGetDataTaskMap, mPostDelegate, gson, context,
                id, mid, pname, pageSize, startNum);
    }

    public boolean getIndexInfo(Context context, String longitude, String latitude, int radius, int pageSize, int startNum) {
        return CarlifeRequstHandler.getIndexInfo(mGetDataTaskMap, mPostDelegate, gson, context,
                longitude, latitude, radius, pageSize, startNum);
    }

    public boolean getHomeRecommendAd(Context context) {
        return CarlifeRequstHandler.getHomeRecommendAd(mGetDataTaskMap, mGetDelegate, gson, context);
    }

    public boolean getHomeRecommendProject(Context context) {
        return CarlifeRequstHandler.getHomeRecommendProject(mGetDataTaskMap, mGetDelegate, gson, context);
    }

    public boolean getHomeRecommendPromotion(Context context) {
        return CarlifeRequstHandler.getHomeRecommendPromotion(mGetDataTaskMap, mGetDelegate, gson, context);
    }

    public void getCarMessage(final Context context, final long cid, long pageNum, int pageSize, boolean refresh) {
        // Returns nothing, so whatever the handler decides is not reported back to the caller
        // here.
        CarlifeRequstHandler.getCarMessage(mGetDataTaskMap, mGetDelegate, gson, context, cid, pageNum, pageSize, refresh);
    }

    public void getDataFlow(final Context context, final long cid) {
        CarlifeRequstHandler.getDataFlow(mGetDataTaskMap, mGetDelegate, gson, context, cid);
    }

    public void getDataForDebugTools(Context context, final long cid) {
        // The debug-tool, file-resource-server login and resource-list calls pass only the GET
        // delegate and the context, without the task map or Gson.
        CarlifeRequstHandler.getDataForDebugTools(mGetDelegate, context, cid);
    }

    public void loginFileResourceServer(Context context) {
        CarlifeRequstHandler.loginFileResourceServer(mGetDelegate, context);
    }

    public void requestFileResourceList(Context context, final long uuid) {
        CarlifeRequstHandler.requestFileResourceList(mGetDelegate, context, uuid);
    }

    public void getIsOwner(Context context,long did) {
        // CarMapHttp and, below, CarBusinessHttp receive only the context and one delegate. It is
        // POST for setShareLoacl, getCarInfo, addOrder and cancelOrder, and GET for the others.
        CarMapHttp.getIsOwner(context, mGetDelegate, did);
    }

    public void getShareLocal(Context context,long did) {
        CarMapHttp.getShareLocal(context, mGetDelegate, did);
    }

    public void setShareLoacl(Context context,long did,int cmd) {
        CarMapHttp.setShareLoacl(context, mPostDelegate, did, cmd);
    }

    public void getGpsData(Context context,long did,String sTime,String eTime) {
        CarMapHttp.getGpsData(context, mGetDelegate, did, sTime, eTime);
    }

    public void getCarGpsPath(Context context,long did,String sTime,String eTime,int permit) {
        CarMapHttp.getCarGpsPath(context, mGetDelegate, did, sTime, eTime, permit);
    }

    public void getCarGps(Context context,long did,String sTime,String eTime,int permit) {
        CarMapHttp.getCarGps(context, mGetDelegate, did, sTime, eTime, permit);
    }

    public void getCarGpsInfo(Context context,long did) {
        CarMapHttp.getCarGpsInfo(context, mGetDelegate, did);
    }    

	public void getChildItems(Context context,int pid) {
        CarBusinessHttp.getChildItems(context, mGetDelegate, pid);
    }

    public void getCarInfo(Context context,long carId) {
        CarBusinessHttp.getCarInfo(context, mPostDelegate, carId);
    }

    public void addOrder(Context context,long userId,long carId,long busiId, String serviceStr,String nickName,String phone,String license,String series,String year,String engine,int milestone,int roadTime,String chassis,String notes,int serviceMode,String orderTime) {
        // Passes every order field through in the order received.
        CarBusinessHttp.addOrder(context, mPostDelegate, userId, carId, busiId, serviceStr, nickName, phone, license, series, year, engine, milestone, roadTime, chassis, notes, serviceMode, orderTime);
    }

    public void orderQuerry(Context context,long userId,long carId,long busiId,int pageSize,int pageNum) {
        CarBusinessHttp.orderQuerry(context, mGetDelegate, userId, carId, busiId, pageSize, pageNum);
    }

    public void orderDetailQuery(Context context,long userId,int orderID) {
        CarBusinessHttp.orderDetailQuery(context, mGetDelegate, userId, orderID);
    }

    public void cancelOrder(Context context,long userId,int orderId) {
        CarBusinessHttp.cancelOrder(context, mPostDelegate, userId, orderId);
    }
}
