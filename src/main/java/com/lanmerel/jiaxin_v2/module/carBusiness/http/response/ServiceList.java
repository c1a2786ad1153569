/*
 * Response for the child service items request: a status, an error text and the list of
 * ServiceListItem entries that getChildItems posts on success.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.http.response;

import java.util.ArrayList;

public class ServiceList {
    int status;
    String error;
    ArrayList<ServiceListItem> serviceitems;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public ArrayList<ServiceListItem> getServiceitems() {
        return serviceitems;
    }



    /**
     * Prints the status and the items but not the error.
     */
    @Override
    public String toString() {
        return "ServiceList{" +
                "status=" + status +
                ", serviceitems=" + serviceitems +
                '}';
    }

    /**
     * One service entry. pid holds the parent id it was listed under, and its own status is
     * separate from the response status.
     */
    public static class ServiceListItem {
        private String icon;
        private int id;
        private String name;
        private int pid;
        /**
         * The price is a String, not a number.
         */
        private String price;
        private int status;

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

        @Override
        public String toString() {
            return "ServiceListItem{" +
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
