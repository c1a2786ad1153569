package com.lanmerel.jiaxin_v2.module.carBusiness.http.response;

import java.util.List;

/**
 * 单个订单详情（get-single-order.html）
 */
public class OrderDetail {
    /**
     * Envelope of the reply. Getters hand back fields as stored, so an unset int reads 0 and an
     * unset String or list reads null.
     */
    int status;
    String error;
    OrderBean order;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        /**
         * Mileage and road time are whole numbers, but price stays text, so no parsing or rounding
         * happens here.
         */
        int orderId;
        String carTitle;
        String carBrand;
        String carYear;
        String carEngine;
        String carUser;
        String phone;
        int carMileage;
        int carRoadTime;
        String carChassis;
        String icon;
        String osName;
        String price;
        int serviceType;
        String serviceTime;
        String remark;
        /**
         * Null when no child items are set; check before iterating.
         */
        List<OschildListBean> oschildList;

        public int getOrderId() {
            return orderId;
        }

        public String getCarTitle() {
            return carTitle;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarYear() {
            return carYear;
        }

        public String getCarEngine() {
            return carEngine;
        }

        public String getCarUser() {
            return carUser;
        }

        public String getPhone() {
            return phone;
        }

        public int getCarMileage() {
            return carMileage;
        }

        public int getCarRoadTime() {
            return carRoadTime;
        }

        public String getCarChassis() {
            return carChassis;
        }

        public String getIcon() {
            return icon;
        }

        public String getOsName() {
            return osName;
        }

        public String getPrice() {
            return price;
        }

        public int getServiceType() {
            return serviceType;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getRemark() {
            return remark;
        }

        public List<OschildListBean> getOschildList() {
            return oschildList;
        }

        /**
         * 订单中的子服务项
         */
        public static class OschildListBean {
            /**
             * Each child keeps its own price as text, separate from the order's price.
             */
            String icon;
            String name;
            String price;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
