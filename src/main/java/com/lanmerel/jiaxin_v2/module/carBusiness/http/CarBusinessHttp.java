/*
 * Wraps the car service order endpoints on port 8099 of the host in RpcConstant.SERVERIP: child
 * service items, car info, the order list, a single order, adding an order and cancelling one.
 * Each public method builds the URL (plus form parameters for POSTs) and a ResultCallback, shows
 * the application-wide loading dialog when a context is given, then hands both to the supplied
 * GetDelegate or PostDelegate. Every callback closes that dialog first. A network error shows a
 * toast, a null response is ignored, status 0 posts a HttpNetEvent on the default EventBus, and
 * any other status shows the server's error text. Results reach screens only through EventBus
 * subscribers, never through return values.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.http;

import android.content.Context;
import android.util.Log;

import com.external.yhrpc.RpcConstant;
import com.framework.util.Toast;
import com.squareup.okhttp.Request;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.CarInfo;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.NewOrderResp;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderDetail;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderList;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.ServiceList;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.ResultCallback;
import com.lanmerel.jiaxin_v2.net.http.delegate.BaseDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.GetDelegate;
import com.lanmerel.jiaxin_v2.net.http.delegate.PostDelegate;

import de.greenrobot.event.EventBus;

public class CarBusinessHttp {
    private static final String TAG = "CarBusinessHttp";
    /**
     * Goes through the MainApplication singleton, so one dialog is shared across screens; with a
     * null context nothing is shown.
     */
    protected static void showLoadingDialog(Context context, int stringres){
        if(context!=null){
            MainApplication application = (MainApplication) MainApplication.getInstance();
            application.showLoadDialog(context, stringres);
        }
    }

    /**
     * Has no context check and is called on every callback path, including when showLoadingDialog
     * was skipped because the context was null.
     */
    protected static void closeLoadingDialog() {
        MainApplication application = (MainApplication) MainApplication.getInstance();
        application.closeLoadDialog();
    }

    /**
     * Fetches the child service items under a parent id; pid is appended as a decimal number, so
     * pid 3 gives "...get-services-bypid.html?pid=3".
     */
    public static void getChildItems(final Context context, GetDelegate mGetDelegate, int pid){
        String url = "http://" + RpcConstant.SERVERIP + ":8099/carserviceorder/api-get/get-services-bypid.html?pid="+pid;
        ResultCallback<ServiceList> callback = new ResultCallback<ServiceList>() {
            @Override
            public void onError(Request request, Exception e) {
                // Runs on transport failures; the dialog is closed before the toast, so it does
                // not stay up after a failed request.
                closeLoadingDialog();
                Toast.showShort(context.getString(R.string.request_network_fail));
            }

            @Override
            public void onResponse(ServiceList response) {
                closeLoadingDialog();
                // A null response closes the dialog but shows nothing and posts no event, so
                // listeners hear nothing at all.
                if (response != null) {
                    // Status 0 is the only success code checked; the posted event carries just the
                    // item list, not the status or error.
                    if (response.getStatus()==0) {
                        EventBus.getDefault().post(new HttpNetEvent.GetChildItemsList(response.getServiceitems()));
                    } else {
                        Toast.showImageShort(R.drawable.img_toast_wrong, response.getError());
                    }
                }
            }
        };
        // The dialog is shown before the request starts, so the close in either callback comes
        // after it.
        if (context != null) {
            showLoadingDialog(context, R.string.loadmore);
        }
        // Returns at once; the outcome arrives later in the callback.
        mGetDelegate.getAsyn(url, callback);
    }

    /**
     * Sends the car id as a POST form field; carId 42 becomes the string "42" in the "carID"
     * field.
     */
    public static void getCarInfo(final Context context, PostDelegate mPostDelegate, long carId){
        String url = "http://" + RpcConstant.SERVERIP + ":8099/carserviceorder/api-get/get-car-info.html";
        BaseDelegate.Param[] params = new BaseDelegate.Param[] {
                new BaseDelegate.Param("carID", carId + "")
        };
        ResultCallback<CarInfo> callback = new ResultCallback<CarInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort(context.getString(R.string.request_network_fail));
            }

            @Override
            public void onResponse(CarInfo response) {
                closeLoadingDialog();
                if (response != null) {
                    if (response.getStatus()==0) {
                        // Posts the whole CarInfo, so subscribers read the detail through
                        // getCarinfo.
                        EventBus.getDefault().post(new HttpNetEvent.GetCarInfo(response));
                    } else {
                        Toast.showImageShort(R.drawable.img_toast_wrong, response.getError());
                    }
                }
            }
        };
        if (context != null) {
            showLoadingDialog(context, R.string.loadmore);
        }
        mPostDelegate.postFormAsyn(url, params, callback);
    }

    /**
     * Places a new order by POSTing sixteen form fields. Numbers are turned into decimal strings
     * with + "", so milestone 12000 becomes "12000", while String arguments are passed as they
     * are.
     */
    public static void addOrder(final Context context, PostDelegate mPostDelegate, long userId, long carId, long busiId, String serviceStr, String nickName,
                                String phone, String license, String series, String year, String engine, int milestone,
                                int roadTime, String chassis, String notes , int serviceMode, String orderTime ){
        String url = "http://" + RpcConstant.SERVERIP + ":8099/carserviceorder/api-get/add-order.html";
        BaseDelegate.Param[] params = new BaseDelegate.Param[] {
                new BaseDelegate.Param("operateUID", userId + ""),
                new BaseDelegate.Param("carID", carId + ""),
                new BaseDelegate.Param("storeID", busiId + ""),
                new BaseDelegate.Param("serviceID", serviceStr),
                new BaseDelegate.Param("carOwnerName", nickName),
                new BaseDelegate.Param("phone", phone),
                new BaseDelegate.Param("carTile", license),
                new BaseDelegate.Param("carBrandType", series),
                new BaseDelegate.Param("carModelYear", year),
                new BaseDelegate.Param("carEngine", engine),
                new BaseDelegate.Param("carMileage", milestone + ""),
                new BaseDelegate.Param("carOnRoadTime", roadTime + ""),
                new BaseDelegate.Param("carChassis", chassis),
                new BaseDelegate.Param("remark", notes),
                new BaseDelegate.Param("serviceType", serviceMode + ""),
                new BaseDelegate.Param("serviceTime", orderTime)
        };
        ResultCallback<NewOrderResp> callback = new ResultCallback<NewOrderResp>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort(context.getString(R.string.request_network_fail));
            }

            @Override
            public void onResponse(NewOrderResp response) {
                closeLoadingDialog();
                if (response != null) {
                    if (response.getStatus()==0) {
                        // On success the toast is shown before the event is posted, and the event
                        // carries the NewOrderResp whose getOrderID holds the new order id.
                        Toast.showImageShort(R.drawable.img_toast_succeed, context.getString(R.string.purchase_success));
                        EventBus.getDefault().post(new HttpNetEvent.addOrder(response));
                    } else {
                        Toast.showImageShort(R.drawable.img_toast_wrong, response.getError());
                    }
                }
            }
        };
        if (context != null) {
            // Uses the submiting_data text instead of the loadmore text used by the fetch methods.
            showLoadingDialog(context, R.string.submiting_data);
        }
        mPostDelegate.postFormAsyn(url, params, callback);
    }

    /**
     * 订单查询
     * @param context
     * @param mGetDelegate
     * @param userId 用户ID
     * @param carId 车辆ID
     * @param busiId 商家服务ID
     * @param pageSize 要取的数量
     * @param pageNum 第几页
     */
    public static void orderQuerry(final Context context, GetDelegate mGetDelegate, long userId, long carId, long busiId, int pageSize, int pageNum){
        // Every query value is a number, so plain concatenation needs no escaping; userId 5, carId
        // 7, busiId 2, pageSize 10 and pageNum 1 give
        // "userID=5&carID=7&storeID=2&pageSize=10&pageNum=1".
        String url = "http://" + RpcConstant.SERVERIP + ":8099/carserviceorder/api-get/get-order-list.html?"
                + "userID=" + userId
                + "&carID=" + carId
                + "&storeID=" + busiId
                + "&pageSize=" + pageSize
                + "&pageNum=" + pageNum;
        ResultCallback<OrderList> callback = new ResultCallback<OrderList>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort(context.getString(R.string.request_network_fail));
            }

            @Override
            public void onResponse(OrderList response) {
                closeLoadingDialog();
                // String.valueOf prints "null" for a missing response instead of throwing;
                // OrderList.toString shows only a few fields per item.
                Log.e(TAG, String.valueOf(response));
                if (response != null) {
                    if (response.getStatus()==0) {
                        EventBus.getDefault().post(new HttpNetEvent.orderQuerry(response));
                    } else {
                        // A failure status is both shown to the user and written to the log at
                        // error level.
                        Toast.showImageShort(R.drawable.img_toast_wrong, response.getError());
                        Log.e(TAG, response.getError());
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
     * 订单详情查询
     * @param context
     * @param mGetDelegate
     * @param userId 用户ID
     * @param orderID 订单ID
     */
    public static void orderDetailQuery(final Context context, GetDelegate mGetDelegate, long userId, int orderID){
        // Same flow as orderQuerry with only the user and order ids in the query; orderID is an
        // int here while userId is a long.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/carserviceorder/api-get/get-single-order.html?"
                + "userID=" + userId
                + "&orderID=" + orderID;
        ResultCallback<OrderDetail> callback = new ResultCallback<OrderDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort(context.getString(R.string.request_network_fail));
            }

            @Override
            public void onResponse(OrderDetail response) {
                closeLoadingDialog();
                Log.e(TAG, String.valueOf(response));
                if (response != null) {
                    if (response.getStatus()==0) {
                        EventBus.getDefault().post(new HttpNetEvent.OrderDetailQuery(response));
                    } else {
                        Toast.showImageShort(R.drawable.img_toast_wrong, response.getError());
                        Log.e(TAG, response.getError());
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
     * 取消订单
     * @param context
     * @param mPostDelegate
     * @param userId
     * @param orderId
     */
    public static void cancelOrder(final Context context, PostDelegate mPostDelegate, long userId, int orderId){
        // Reuses NewOrderResp only for its status and error.
        String url = "http://" + RpcConstant.SERVERIP + ":8099/carserviceorder/api-get/cancel-order.html";
        BaseDelegate.Param params[] = new BaseDelegate.Param[]{
                new BaseDelegate.Param("userID", userId + ""),
                new BaseDelegate.Param("orderID", orderId + "")
        };

        ResultCallback<NewOrderResp> callback = new ResultCallback<NewOrderResp>() {
            @Override
            public void onError(Request request, Exception e) {
                closeLoadingDialog();
                Toast.showShort(context.getString(R.string.request_network_fail));
            }

            @Override
            public void onResponse(NewOrderResp response) {
                closeLoadingDialog();
                if (response != null) {
                    if (response.getStatus()==0) {
                        // The posted CancelOrder event carries no data, so subscribers must keep
                        // track themselves of which order was cancelled.
                        Toast.showImageShort(R.drawable.img_toast_succeed, context.getString(R.string.cancel_order_success));
                        EventBus.getDefault().post(new HttpNetEvent.CancelOrder());
                    } else {
                        Toast.showImageShort(R.drawable.img_toast_wrong, response.getError());
                    }
                }
            }
        };
        if (context != null) {
            // Uses its own canceling_order text while the request runs.
            showLoadingDialog(context, R.string.canceling_order);
        }
        mPostDelegate.postFormAsyn(url, params, callback);
    }
}
