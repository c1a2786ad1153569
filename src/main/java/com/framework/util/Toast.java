package com.framework.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseApplication;
import com.lanmerel.jiaxin_v2.R;

/**
 * 应用的提示框, 不带Context的用应用对象
 */
public class Toast {

    public static android.widget.Toast makeText(Context context, String text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }

    /**
     * Same as the overload above with the first two arguments swapped.
     */
    public static android.widget.Toast makeText(String text, Context context, int duration) {
        return makeText(context, text, duration);
    }

    public static void showShort(String text) {
        // Uses the application object, so no Activity is needed. It must still be called on a
        // thread with a Looper.
        showShort(BaseApplication.getInstance(), text);
    }

    public static void showShort(int resId) {
        showShort(BaseApplication.getInstance(), resId);
    }

    public static void showShort(Context context, String text) {
        makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showLong(Context context, String text) {
        makeText(context, text, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    /** 带图标的提示 */
    public static void showImageShort(int imageRes, String text) {
        Context context = BaseApplication.getInstance();
        // Inflated with no parent, so the root's layout_ attributes are ignored.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_image_toast, null);
        ((ImageView) layout.findViewById(R.id.iv_icon)).setImageResource(imageRes);
        ((TextView) layout.findViewById(R.id.tv_msg)).setText(text);
        // Building a Toast needs a Looper on the calling thread, just like makeText.
        android.widget.Toast toast = new android.widget.Toast(context);
        // Centered on screen instead of the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(android.widget.Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
