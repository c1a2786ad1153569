/*
 * Defines holders for HTTP-side results: each nested class takes one result object, list or flag
 * in its constructor and returns it unchanged through a getter or a public field. Nothing is
 * validated or copied, so a null or empty response from the sender reaches the reader as is. Lists
 * handed in are the same list objects the sender keeps. Empty classes such as CancelOrder and
 * ShareLocal carry no data and act by type alone.
 */
package com.lanmerel.jiaxin_v2.net.event;

import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.CarInfo;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.NewOrderResp;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderDetail;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.OrderList;
import com.lanmerel.jiaxin_v2.module.carBusiness.http.response.ServiceList;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarDataFlowBeen;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarMessageBeen;
import com.lanmerel.jiaxin_v2.net.http.bean.response.CarReadDateForDebugTools;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendAdResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendProjectResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendPromotionResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetIndexResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetPrivilegeMovementResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetShopCommentResq;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchOrderResp;
import com.lanmerel.jiaxin_v2.net.http.bean.response.UpdateFileResp;
import com.lanmerel.jiaxin_v2.net.message.http.ICCIPsimCardResp;

import java.util.ArrayList;
import java.util.List;

public class HttpNetEvent {
    public static class CancelOrder {

    }

    /**
     * 购买成功的事件
     */
    public static class PurchaseSuccess {
        /**
         * Package-private, so code in this package can read these fields directly; code elsewhere
         * must use the getters.
         */
        String license;
        String serviceName;
        String phone;

        public PurchaseSuccess(String license, String serviceName, String phone) {
            this.license = license;
            this.serviceName = serviceName;
            this.phone = phone;
        }

        public String getLicense() {
            return license;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * 订单详情查询
     */
    public static class OrderDetailQuery {

        OrderDetail response;

        /**
         * The constructor does not check its argument, so getorderDetail returns null if the
         * sender passed null; the other single-response holders here behave the same way.
         */
        public OrderDetailQuery(OrderDetail response) {
            this.response = response;
        }

        public OrderDetail getorderDetail() {
            return response;
        }

    }

    /**
     * 订单查询
     */
    public static class orderQuerry {

        OrderList response;

        public orderQuerry(OrderList response) {
            this.response = response;
        }

        public OrderList getorderList() {
            return response;
        }
    }

    /**
     * 添加订单
     */
    public static class addOrder {

        NewOrderResp response;

        public addOrder(NewOrderResp response) {
            this.response = response;
        }

        public NewOrderResp getOrderInfo() {
            return response;
        }
    }

    /**
     * 获得车辆相关信息
     */
    public static class GetCarInfo {

        CarInfo response;

        public GetCarInfo(CarInfo response) {
            this.response = response;
        }

        public CarInfo getCarInfo() {
            return response;
        }

    }

    public static class GetChildItemsList {

        ArrayList<ServiceList.ServiceListItem> response;

        /**
         * Keeps the caller's ArrayList rather than a copy, so adding to or clearing it after
         * sending changes what getChildItemsList returns.
         */
        public GetChildItemsList(ArrayList<ServiceList.ServiceListItem> response) {
            this.response = response;
        }

        public ArrayList<ServiceList.ServiceListItem> getChildItemsList() {
            return response;
        }

    }

    /**
     * 获取升级文件列表
     */
    public static class GetUpdateFilesList {
        ArrayList<UpdateFileResp> response;

        public GetUpdateFilesList(ArrayList<UpdateFileResp> response) {
            this.response = response;
        }

        public ArrayList<UpdateFileResp> getUpdateFilesList() {
            return response;
        }
    }

    public static class NoCarAndPhoneLocation {
        private boolean hasPhoneLocation;

        /**
         * Only this one flag is carried. No location values travel with the event, so a receiver
         * that needs them must get them some other way.
         */
        public NoCarAndPhoneLocation(boolean b) {
            hasPhoneLocation = b;
        }

        public boolean isHasPhoneLocation() {
            return hasPhoneLocation;
        }

    }

    public static class ShareLocal {

    }

    public static class GetCarDataForDebugTools {

        CarReadDateForDebugTools response;

        public GetCarDataForDebugTools(CarReadDateForDebugTools response) {
            this.response = response;
        }

        public CarReadDateForDebugTools getResponse() {
            return response;
        }
    }

    public static class GetCarDataFlow {

        CarDataFlowBeen response;

        public GetCarDataFlow(CarDataFlowBeen response) {
            this.response = response;
        }

        public CarDataFlowBeen getResponse() {
            return response;
        }
    }

    public static class GetCarMessageList {
        List<CarMessageBeen> response;
        /**
         * The false initializer never survives, because the only constructor assigns refresh from
         * its argument.
         */
        boolean refresh = false;

        /**
         * The list and the flag are set independently, so an empty or null list can arrive with
         * either flag value.
         */
        public GetCarMessageList(List<CarMessageBeen> response, boolean refresh) {
            this.response = response;
            this.refresh = refresh;
        }

        public List<CarMessageBeen> getResponse() {
            return response;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    public static class UpLoadPortraitReturn {
        /**
         * Public and not final, so a receiver reads result directly and could also change it. The
         * event reports only true or false, with no error detail.
         */
        public boolean result;

        public UpLoadPortraitReturn(boolean result) {
            this.result = result;
        }
    }

    public static class UpLoadImageReturn {
        public boolean result;

        public UpLoadImageReturn(boolean result) {
            this.result = result;
        }
    }

    /**
     * This holder and the next two differ only in element type; each wraps one list that is passed
     * straight through.
     */
    public static class GetHomeRecommendPromotionReturn {
        List<GetHomeRecommendPromotionResp> response;

        public GetHomeRecommendPromotionReturn(List<GetHomeRecommendPromotionResp> response) {
            this.response = response;
        }

        public List<GetHomeRecommendPromotionResp> getResponse() {
            return response;
        }
    }

    public static class GetHomeRecommendProjectReturn {
        List<GetHomeRecommendProjectResp> response;

        public GetHomeRecommendProjectReturn(List<GetHomeRecommendProjectResp> response) {
            this.response = response;
        }

        public List<GetHomeRecommendProjectResp> getResponse() {
            return response;
        }
    }

    public static class GetHomeRecommendAdReturn {
        List<GetHomeRecommendAdResp> response;

        public GetHomeRecommendAdReturn(List<GetHomeRecommendAdResp> response) {
            this.response = response;
        }

        public List<GetHomeRecommendAdResp> getResponse() {
            return response;
        }
    }

    /**
     * Unlike the neighbouring list holders, this one wraps a single response object.
     */
    public static class GetIndexReturn {
        GetIndexResp response;

        public GetIndexReturn(GetIndexResp response) {
            this.response = response;
        }

        public GetIndexResp getResponse() {
            return response;
        }
    }

    public static class GetPrivilegeMovementReturn {
        List<GetPrivilegeMovementResp> response;

        public GetPrivilegeMovementReturn(List<GetPrivilegeMovementResp> response) {
            this.response = response;
        }

        public List<GetPrivilegeMovementResp> getResponse() {
            return response;
        }
    }

    public static class SearchOrderReturn {
        List<SearchOrderResp> response;

        public SearchOrderReturn(List<SearchOrderResp> response) {
            this.response = response;
        }

        public List<SearchOrderResp> getResponse() {
            return response;
        }
    }

    public static class GetShopCommentReturn {
        GetShopCommentResq response;

        public GetShopCommentReturn(GetShopCommentResq response) {
            this.response = response;
        }

        public GetShopCommentResq getResponse() {
            return response;
        }
    }

    public static class SearchNearbyShopReturn {
        SearchNearbyShopResp response;

        public SearchNearbyShopReturn(SearchNearbyShopResp response) {
            this.response = response;
        }

        public SearchNearbyShopResp getResponse() {
            return response;
        }
    }


    /**
     * result and response are set separately. A false result may still come with a non-null
     * response, and a true one with null, so readers should check both.
     */
    public static class GetSimCardByIccidEvent {
        private boolean result;
        private ICCIPsimCardResp response;
        public GetSimCardByIccidEvent(boolean result,ICCIPsimCardResp response){
            this.result=result;
            this.response=response;
        }

        public boolean isResult() {
            return result;
        }

        public ICCIPsimCardResp getResponse() {
            return response;
        }
    }
}
