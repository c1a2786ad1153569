/*
 * Integer codes 0 to 4 for the sort orders of a shop list.
 */
package com.lanmerel.jiaxin_v2.module.carlife.bean;

public class ShopSortType {
    public static int DEFAULT = 0; //默认排序
    public static int PRICE = 1; //价格排序
    public static int PRPULARITY = 2; //人气排序
    public static int SATISFACTION = 3; //满意度排序
    public static int DISTANCE = 4; //距离排序
}
