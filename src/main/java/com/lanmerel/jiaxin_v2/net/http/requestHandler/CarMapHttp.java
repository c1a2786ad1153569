/*
 * Static helpers that query and update a car's owner flag, location-sharing flag, GPS track, date
 * list and latest position over HTTP, then hand the results to the UI through EventBus. Each
 * request method builds its URL or form fields from the server address, the stored user id and the
 * device id, shows a loading dialog when given a context, and sends through the supplied
 * GetDelegate or PostDelegate. Every callback first closes the dialog, then updates the owner and
 * share flags in SharedPref, toasts any server error, and posts an event that subscribers use to
 * refresh. The static LocateMapViewFragment.is_first_enter flag is read and cleared here to
 * silence the first position error.
 */
package com.lanmerel.jiaxin_v2.net.http.requestHandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.external.yhrpc.RpcConstant;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.squareup.okhttp.Request;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment.LocateMapViewFragment;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarLoaclOnOff;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GpsData;
import com.lanmerel.jiaxin_v2.net.http.delegate.BaseDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.GetDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.PostDelegate;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSInfoResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSPathResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.CarGPSResp;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.DateResp;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.List;

public class CarMapHttp {
    /**
     * A null context skips the dialog, so callers can send a request without any visible loading
     * state.
     */
    protected static void showLoadingDialog(Context context, int resId) {
        if (context != null) {
            MainApplication mainApplication = (MainApplication) MainApplication.getInstance();
            mainApplication.showLoadDialog(context, resId);
        }
    }
    /**
     * Needs no context and is called by every callback, success or error, even when no dialog was
     * shown because the context was null.
     */
    protected static void closeLoadingDialog() {
        MainApplication mainApplication = (MainApplication) MainApplication.getInstance();
        mainApplication.closeLoadDialog();
    }

    /**
     * true subscribes the object only if it is not already registered, which avoids registering
     * the same subscriber twice; false unregisters it.
     */
    public static void registerEventBus(Context context, boolean isOrderNotification) {
        if (isOrderNotification) {
            if (!EventBus.getDefault().isRegistered(context)) {
                EventBus.getDefault().register(context);
            }
        } else {
            EventBus.getDefault().unregister(context);
        }
    }

    /**
     * 是否为车主
     * @param mContext
     * @param mGetDelegate
     * @param deviceId 设备ID
     */
    public static void getIsOwner(final Context mContext, GetDelegate mGetDelegate, long deviceId){
        // The user id comes from SharedPref at call time, so the check uses whichever user is
        // stored when the request is built.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/car2hub/api-get/check-car-owner.html?uid=" + SharedPref.getUserId()+"&did="+deviceId;
        ResultCallback<CarLoaclOnOff> callback = new ResultCallback<CarLoaclOnOff>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort("网络请求失败！");
            }
            @Override
            public void onResponse(CarLoaclOnOff response) {
                closeLoadingDialog();
                if (response != null) {
                    // The owner flag becomes true only when is_owner is 1 and the status is OK;
                    // any other case, a failed status included, clears it to false.
                    if(response.getIs_owner() == 1 && response.getStatus() == Constant.STATUS_OK){
                        SharedPref.setIsOwner(true);
                    }else{
                        SharedPref.setIsOwner(false);
                        // The server error text is toasted only when present; an empty error
                        // clears the flag without telling the user.
                        if (!TextUtils.isEmpty(response.getError())) {
                            Toast.showShort(response.getError());
                        }
                    }
                    // Posted after either branch so listeners re-read SharedPref. It is not posted
                    // on a null response or in onError, so the flag then keeps its earlier value.
                    EventBus.getDefault().post(new HttpNetEvent.ShareLocal());
                }
            }
        };

        if (mContext != null) {
            showLoadingDialog(mContext, R.string.loadmore);
        }
        // The call is asynchronous; the method returns at once and the callback runs when the
        // response or the failure arrives.
        mGetDelegate.getAsyn(url,callback);
    }

    /**
     * 是否能分享位置
     * @param mContext
     * @param mGetDelegate
     * @param deviceId 设备ID
     */
    public static void getShareLocal(final Context mContext, GetDelegate mGetDelegate, long deviceId){
        String url = "http://" + RpcConstant.SERVERIP + ":8099/car2hub/api-get/check-device-share.html?uid=" + SharedPref.getUserId()+"&did="+deviceId;
        ResultCallback<CarLoaclOnOff> callback = new ResultCallback<CarLoaclOnOff>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort("网络请求失败！");
            }
            @Override
            public void onResponse(CarLoaclOnOff response) {
                closeLoadingDialog();
                if (response != null) {
                    // Same rule as the owner check, but for is_share: sharing counts as on only
                    // when is_share is 1 and the status is OK.
                    if(response.getIs_share() == 1 && response.getStatus() == Constant.STATUS_OK){
                        SharedPref.setShareLocal(true);
                    }else{
                        SharedPref.setShareLocal(false);
                        if (!TextUtils.isEmpty(response.getError())) {
                            Toast.showShort(response.getError());
                        }
                    }
                    EventBus.getDefault().post(new HttpNetEvent.ShareLocal());
                }
            }
        };

        if (mContext != null) {
            showLoadingDialog(mContext, R.string.loadmore);
        }
        mGetDelegate.getAsyn(url,callback);
    }

    /**
     * 设置是否共享
     * @param mContext
     * @param mPostDelegate
     * @param deviceId
     * @param cmd 0：取消共享   1：共享
     */
    public static void setShareLoacl(final Context mContext, PostDelegate mPostDelegate, long deviceId, final int cmd){
        String url = "http://" + RpcConstant.SERVERIP + ":8099/car2hub/api-get/update-device-share.html";
        // Sent as form fields; each number is sent as its decimal text, for example cmd 1 becomes
        // "1".
        BaseDelegate.Param[] mParams = new BaseDelegate.Param[3];
        mParams[0] = new BaseDelegate.Param("uid",SharedPref.getUserId()+"");
        mParams[1] = new BaseDelegate.Param("did",deviceId+"");
        mParams[2] = new BaseDelegate.Param("is_share",cmd+"");
        ResultCallback<CarLoaclOnOff> callback = new ResultCallback<CarLoaclOnOff>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort("网络请求失败！");
            }
            @Override
            public void onResponse(CarLoaclOnOff response) {
                closeLoadingDialog();
                if(response.getStatus() == Constant.STATUS_OK) {
                    // Only cmd 0 or 1 changes the flag. Any other value leaves SharedPref
                    // unchanged even when the status is OK.
                    switch (cmd){
                        case 0:
                            //取消共享
                            SharedPref.setShareLocal(false);
                            break;
                        case 1:
                            //开启共享
                            SharedPref.setShareLocal(true);
                            break;
                    }
                }else{
                    if (!TextUtils.isEmpty(response.getError())) {
                        Toast.showShort(response.getError());
                    }
                }
                // Posted whatever the status, so listeners refresh from SharedPref after both
                // success and failure.
                EventBus.getDefault().post(new HttpNetEvent.ShareLocal());
            }
        };

        if (mContext != null) {
            showLoadingDialog(mContext, R.string.loadmore);
        }
        mPostDelegate.postFormAsyn(url,mParams,callback);
    }
    /**
     * 获取车辆政区日期轨迹信息
     *
     * @param context
     * @param mGetDelegate
     * @param did   车辆ID
     * @param sTime 开始时间
     * @param eTime 结束时间
     */
    public static void getGpsData(final Context context, GetDelegate mGetDelegate, long did, String sTime, String eTime) {
        // permit is always 0 here, unlike the track requests, which take it as an argument.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/car2hub/api-get/check-device-gps-by-date.html?&uid=" + SharedPref.getUserId() + "&did=" + did + "&sTime=" + sTime + "&eTime=" + eTime + "&permit=0";
        ResultCallback<GpsData> callback = new ResultCallback<GpsData>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort("网络请求失败！");
            }

            @Override
            public void onResponse(GpsData response) {
                closeLoadingDialog();
                // On OK the date list is posted as it came, which may be null if the response had
                // no dates.
                if (response.status == Constant.STATUS_OK) {
                    List<DateResp> carData = response.dates;
                    EventBus.getDefault().post(new RpcNetEvent.GetDateGpsReturn(carData));
                } else {
                    // The null event is posted only when an error text exists; a failed status
                    // with an empty error posts nothing, and subscribers then get no reply.
                    if (!TextUtils.isEmpty(response.error)) {
                        Toast.showShort(response.error);
                        EventBus.getDefault().post(new RpcNetEvent.GetDateGpsReturn(null));
                    }
                }
            }
        };

        if (context != null) {
            showLoadingDialog(context, R.string.loadmore);
        }
        mGetDelegate.getAsyn(url, callback);
    }

    /**
     * 获取车辆路线轨迹数据
     *
     * @param context
     * @param mGetDelegate
     * @param did     车辆ID
     * @param sTime   开始时间
     * @param eTime   结尾时间
     * @param permit  1：精准  0：非精准
     */
    public static void getCarGpsPath(final Context context, GetDelegate mGetDelegate, long did, String sTime, String eTime, int permit) {
        // Same endpoint as getCarGps; isNew=1 requests the route track, which is parsed as
        // CarGPSPathResp and not as CarGPSResp.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/car2hub/api-get/get-device-gps.html?uid=" + SharedPref.getUserId() + "&did=" + did + "&sTime=" + sTime + "&eTime=" + eTime + "&permit=" + permit +"&isNew=1";
        ResultCallback<CarGPSPathResp> callback = new ResultCallback<CarGPSPathResp>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort("网络请求失败！");
            }

            @Override
            public void onResponse(CarGPSPathResp response) {
                closeLoadingDialog();
                // A non-OK status only toasts the error and posts no event, so subscribers hear
                // nothing about the failure.
                if (response.status == Constant.STATUS_OK) {
                    if (response != null) {
                        EventBus.getDefault().post(new RpcNetEvent.GetCarGPSPathReturn(response));
                    }
                } else {
                    if (!TextUtils.isEmpty(response.error)) {
                        Toast.showShort(response.error);
                    }
                }
            }
        };
        if (context != null) {
            showLoadingDialog(context, R.string.loadmore);
        }
        mGetDelegate.getAsyn(url, callback);
    }

    public static void getCarGps(final Context context, GetDelegate mGetDelegate, long did, String sTime, String eTime, int permit) {
        // isNew=0 on the shared GPS endpoint selects the latest-position form, parsed as
        // CarGPSResp.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/car2hub/api-get/get-device-gps.html?uid=" + SharedPref.getUserId() + "&did=" + did + "&sTime=" + sTime + "&eTime=" + eTime + "&permit=" + permit +"&isNew=0";
        ResultCallback<CarGPSResp> callback = new ResultCallback<CarGPSResp>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort("网络请求失败！");
            }

            @Override
            public void onResponse(CarGPSResp response) {
                closeLoadingDialog();
                if (response.status == Constant.STATUS_OK) {
                    if (response != null) {
                        EventBus.getDefault().post(new RpcNetEvent.GetCarNewGPSReturn(response));
                    }
                } else {
                    if (!TextUtils.isEmpty(response.error)) {
                        // is_first_enter silences only the first error. If the flag is true, error
                        // 1 shows no toast and sets the flag to false, and error 2 then toasts.
                        // The flag changes only when the error text is non-empty.
                        if(LocateMapViewFragment.is_first_enter == false){
                            Toast.showShort(response.error);
                        }
                        LocateMapViewFragment.is_first_enter = false;
                        Log.e("CarMapHttp_获取车辆位置错误",response.error);
                    }
                    // Posted on every non-OK status, even one with no error text, so the map
                    // always gets a null position to react to.
                    EventBus.getDefault().post(new RpcNetEvent.GetCarNewGPSReturn(null));
                }
            }
        };
        if (context != null) {
            showLoadingDialog(context, R.string.loadmore);
        }
        mGetDelegate.getAsyn(url, callback);
    }
    /**
     * 获取车辆基本信息
     *
     * @param context
     * @param mGetDelegate
     * @param did     车辆ID
     */
    public static void getCarGpsInfo(final Context context, GetDelegate mGetDelegate, long did) {
        // This endpoint names its parameters userID and devID and not uid and did.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/car2hub/api-get/check-after-login.html?userID=" + SharedPref.getUserId() + "&devID=" + did;
        ResultCallback<CarGPSInfoResp> callback = new ResultCallback<CarGPSInfoResp>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort("网络请求失败！");
            }

            @Override
            public void onResponse(CarGPSInfoResp response) {
                closeLoadingDialog();
                if (response != null) {
                    if (response.getStatus() == Constant.STATUS_OK) {
                        Log.e("http数据返回日志","车辆统一位置信息返回"+response.toString());
                        // One response sets both the owner flag and the share flag, covering what
                        // getIsOwner and getShareLocal set one at a time.
                        SharedPref.setIsOwner(response.getIsOwner() == 1);//是否拥有权限
                        SharedPref.setShareLocal(response.getIsSharePos() == 1);//是否开启分享
                        // Posted before the position event so share-dependent UI is refreshed
                        // first.
                        EventBus.getDefault().post(new HttpNetEvent.ShareLocal());
                        // When isNewGPS is 1, the geometry from getNewGPS is pushed as
                        // CarNewGPSPushReturn. Otherwise it posts GetCarNewGPSReturn(null), the
                        // same event getCarGps uses for a missing position.
                        if (response.getIsNewGPS() == 1) {
                            EventBus.getDefault().post(new RpcNetEvent.CarNewGPSPushReturn(response.getNewGPS().getThe_geom()));
                        } else {
                            EventBus.getDefault().post(new RpcNetEvent.GetCarNewGPSReturn(null));
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getError())) {
                            // Shares the first-error silencing with getCarGps through the same
                            // static flag, so whichever request fails first uses up the silent
                            // error.
                            if(LocateMapViewFragment.is_first_enter== false){
                                Toast.showShort(response.getError());
                            }
                            LocateMapViewFragment.is_first_enter = false;
                            Log.e("CarMapHttp_获取车辆位置错误",response.getError());
                        }
                        // Like getCarGps, this posts a null position for every failed status; a
                        // null response posts nothing at all.
                        EventBus.getDefault().post(new RpcNetEvent.GetCarNewGPSReturn(null));
                    }
                }
            }
        };
        if (context != null) {
            showLoadingDialog(context, R.string.loadmore);
        }
        mGetDelegate.getAsyn(url, callback);
    }

    /**
     * 选中车辆后的回调
     * @param mainSelectACar
     */
    public void onEventMainThread(MainViewEvent.MainSelectACar mainSelectACar){
        Car car = mainSelectACar.getCar();
        Long deviceId = car.getDid();
        OkHttpManage.getInstance().getIsOwner(null,deviceId);
        OkHttpManage.getInstance().getShareLocal(null,deviceId);
    }
}
