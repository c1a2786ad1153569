/*
 * Response for the paged order list query: a status, an error text and a list of OrderListItem
 * entries, each describing one order with its car, owner, service and timing fields.
 * CarBusinessHttp posts the whole object when status is 0 and otherwise shows the error, so
 * subscribers reach the entries through getOrders.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.http.response;

import java.util.ArrayList;

public class OrderList {
    int status;
    String error;
    /**
     * Null when the field was never filled, so callers should check it before iterating.
     */
    ArrayList<OrderListItem> orders;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public ArrayList<OrderListItem> getOrders() {
        return orders;
    }

    @Override
    public String toString() {
        return "OrderList{" +
                "status=" + status +
                ", error='" + error + '\'' +
                ", orders=" + orders +
                '}';
    }

    public static class OrderListItem {
        /**
         * The order state as an int; its values are not defined here.
         */
        private int state;
        private String carTitle;
        private String carBrand;
        private String carUser;
        private String phone;
        /**
         * An int, matching the int order id taken by orderDetailQuery and cancelOrder.
         */
        private int orderId;
        String carChassis;
        String carEngine;
        String carId;
        String carMileage;
        String carRoadTime;
        String carYear;
        String createTime;
        String operateUid;
        String osName;
        /**
         * Price, mileage, times and ids are Strings, so any sums or comparisons need parsing
         * first.
         */
        String price;
        String remark;
        String serviceTime;
        String serviceType;
        String storeId;
        String updateTime;
        String icon;

        public int getState() {
            return state;
        }

        public String getCarTitle() {
            return carTitle;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarUser() {
            return carUser;
        }

        public String getPhone() {
            return phone;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getCarChassis() {
            return carChassis;
        }

        public String getCarEngine() {
            return carEngine;
        }

        public String getCarId() {
            return carId;
        }

        public String getCarMileage() {
            return carMileage;
        }

        public String getCarRoadTime() {
            return carRoadTime;
        }

        public String getCarYear() {
            return carYear;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOperateUid() {
            return operateUid;
        }

        public String getOsName() {
            return osName;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Prints only state, car title, brand, user, phone and order id, so the list logged by
         * orderQuerry leaves out the other sixteen fields.
         */
        @Override
        public String toString() {
            return "OrderListItem{" +
                    "state=" + state +
                    ", carTitle='" + carTitle + '\'' +
                    ", carBrand='" + carBrand + '\'' +
                    ", carUser='" + carUser + '\'' +
                    ", phone='" + phone + '\'' +
                    ", orderId=" + orderId +
                    '}';
        }
    }

}
