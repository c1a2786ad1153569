/*
 * One row of the selection list. It is a group title when type equals TYPE_TITLE and a selectable
 * option otherwise. It is Serializable so a list of rows can be passed as a fragment argument.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.bean;

import java.io.Serializable;

/**
 * 品牌/车系/年款/排量选择列表的一行：分组标题或普通选项（type 默认 0 为普通选项）
 */
public class BrandTypeListData implements Serializable {
    public static final int TYPE_TITLE = 1;

    private int type;
    private String item;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
