/*
 * A maintenance item or section header with a text message and a selection flag that the list's
 * owner toggles.
 */
package com.lanmerel.jiaxin_v2.module.carlife.bean;

public class MaintainProgram {
    /** 普通项 */
    public static final int ITEM = 0;
    /** 头项 */
    public static final int SECTION = 1;
    /**
     * Item type. Must be {@link #ITEM} or {@link #SECTION}.
     */
    public int type;

    public final String msg;
    /**
     * Public and also exposed by accessors; it starts false, so every item begins unselected.
     */
    public boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MaintainProgram(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
