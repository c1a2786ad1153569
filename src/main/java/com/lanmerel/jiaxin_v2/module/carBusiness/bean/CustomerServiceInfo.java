/*
 * Groups one CustomerService profile with a list of ServiceItem entries and a status code, each
 * read through a getter. toString nests the profile's and each item's own toString output.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.bean;

import java.util.ArrayList;

public class CustomerServiceInfo {
    public CustomerService getCarservice() {
        return carservice;
    }

    public ArrayList<ServiceItem> getServiceitems() {
        return serviceitems;
    }

    /**
     * Package-private with no setters; these fields stay null until something in the same package
     * or a reflective reader fills them.
     */
    CustomerService carservice;
    ArrayList<ServiceItem> serviceitems;

    @Override
    public String toString() {
        // serviceitems prints through ArrayList.toString, for example [ServiceItem{...},
        // ServiceItem{...}], or as null if the list was never set.
        return "CustomerServiceInfo{" +
                "carservice=" + carservice +
                ", serviceitems=" + serviceitems +
                ", status=" + status +
                '}';
    }

    public int getStatus() {
        return status;
    }

    int status ;


    /**
     * Static, so it can be created without a CustomerServiceInfo instance; price is kept as a
     * String while id, pid and status are ints.
     */
    public  static class ServiceItem{
        String icon;
        int id;
        String name;

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        int pid;
        String price;
        int status;

        @Override
        public String toString() {
            return "ServiceItem{" +
                    "icon='" + icon + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", pid=" + pid +
                    ", price='" + price + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
