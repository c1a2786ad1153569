/*
 * Carries a dialog message together with the Context it belongs to and an integer tag that stays 0
 * unless the three-argument constructor sets it.
 */
package com.lanmerel.jiaxin_v2.net.message.bean;

import android.content.Context;

public class ShowDialogData {

    public String msg;
    public Context context;
    public int tag = 0;

    public ShowDialogData(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    public ShowDialogData(Context context, String msg, int tag) {
        this.context = context;
        this.msg = msg;
        this.tag = tag;
    }


}
