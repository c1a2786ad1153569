/*
 * Small event classes that carry data between parts of the car business module. One pairs a shop
 * with its customer service info, one carries an int type, and five empty classes carry no data,
 * so a receiver can tell those apart only by their class.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.event;

import com.lanmerel.jiaxin_v2.module.carBusiness.bean.CustomerServiceInfo;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;

public class CarBusinessEvent {
    public static class setBusinessInfo {
        ItemShop shop;
        CustomerServiceInfo serviceBean;

        public setBusinessInfo(ItemShop shop, CustomerServiceInfo serviceBean) {
            this.shop = shop;
            this.serviceBean = serviceBean;
        }

        public ItemShop getItemShop() {
            return shop;
        }

        public CustomerServiceInfo getCustomerServiceInfo() {
            return serviceBean;
        }
    }

    /**
     * The type is stored as given and returned unchanged by getType, and no range is checked here.
     */
    public static class refreshMoreList {
        int type;

        public refreshMoreList(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class refreshRepairList {
    }

    public static class refreshMaintenanceList {
    }

    public static class refreshInsuranceList {
    }

    public static class refreshWashCarList {
    }

    public static class refresh4sList {
    }

}
