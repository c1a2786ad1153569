/*
 * Holds one shared instance with a Context and that context's default SharedPreferences. init
 * always replaces the instance. getInstance creates one only when none exists, and otherwise it
 * ignores the given context.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConversationContext {
    public  Context mContext;
    private SharedPreferences mPreferences;
    private static ConversationContext mDemoContext;

    private ConversationContext() {

    }


    public static ConversationContext getInstance(Context context) {
        if (mDemoContext == null)
            mDemoContext = new ConversationContext(context);
        return mDemoContext;
    }


    private ConversationContext(Context context) {
        this.mContext = context;
        // Because the static is assigned here, any construction, including one made through init,
        // becomes the shared instance.
        mDemoContext = this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public static void init(Context context) {
        mDemoContext = new ConversationContext(context);
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }


}
