/*
 * Holds a paged shop-list response: a status code plus Data, which carries a list of ItemShop
 * entries and a Page with total and current values, all read through getters.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.bean;

import java.util.ArrayList;

public class CarBusinessShop {
    public int getStatus() {
        return status;
    }

    public int status;

    public Data data;

    public static class Data{

        public ArrayList<ItemShop> getList() {
            return list;
        }

        public ArrayList<ItemShop> list;

        public Page page;

        public class Page{
            private  int total;
            private  int current;

            public int getCurrent() {
                return current;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
