package com.lanmerel.jiaxin_v2.module.carlife.bean;

/**
 * Base for rows in a list with pinned section headers.
 */
public class BasePinnedSectionItem {
    /** 普通项 */
    public static final int ITEM = 0;
    /** 头项 */
    public static final int SECTION = 1;
    /**
     * Item type. Must be {@link #ITEM} or {@link #SECTION}.
     */
    public int type;
}
