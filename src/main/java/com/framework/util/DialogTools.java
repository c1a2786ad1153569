package com.framework.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.JXDialog;
import com.lanmerel.jiaxin_v2.view.JXEditDialog;
import com.lanmerel.jiaxin_v2.view.JXLoadDialog;
import com.lanmerel.jiaxin_v2.view.JXRadioGroupDialog;
import com.lanmerel.jiaxin_v2.view.JXSeekBarDialog;
import com.lanmerel.jiaxin_v2.view.JxDatePickerDialog;
import com.lanmerel.jiaxin_v2.view.JxTimePickerDialog;
import com.lanmerel.jiaxin_v2.view.vpi.JXMaintenancePickerDialog;

/**
 * 创建应用的各种对话框
 */
public class DialogTools {

    /**
     * Single-button form. The overload below only adds the negative button; every other setting is
     * identical.
     */
    public static Dialog createJXDialog(Context context, int type, String title, String msg,
                                        String positiveText, DialogInterface.OnClickListener positive) {
        return new JXDialog.Builder(context).setType(type).setTitle(title).setMessage(msg)
                .setPositiveButton(positiveText, positive).create();
    }

    public static Dialog createJXDialog(Context context, int type, String title, String msg,
                                        String positiveText, DialogInterface.OnClickListener positive,
                                        String negativeText, DialogInterface.OnClickListener negative) {
        return new JXDialog.Builder(context).setType(type).setTitle(title).setMessage(msg)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).create();
    }

    /**
     * The default is given as the item's text, not its position, despite the setter's name.
     */
    public static Dialog createJXRadioGroupDialog(Context context, String title, String[] items, String defaultItem,
                                                  JXRadioGroupDialog.OnSelectListener listener) {
        return new JXRadioGroupDialog.Builder(context).setTitle(title).setRadioButton(items)
                .setDefualtIndex(defaultItem).setOnSelectListener(listener).create();
    }

    /** 以view为内容的对话框 */
    public static Dialog createSelfDialog(Context context, View view) {
        // Only the style is set here, so any title, buttons or listeners must be part of view.
        Dialog dialog = new Dialog(context, R.style.jx_dialog);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Takes an Activity, not a Context, unlike the plain dialogs above. The hour bounds are set on
     * the builder before create().
     */
    public static JxTimePickerDialog createTimePickerDialog(Activity activity, String title, int startHour, int endHour,
                                                            String msg, JxTimePickerDialog.OntTimePickerListener listener) {
        JxTimePickerDialog.Builder builder = new JxTimePickerDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(listener);
        builder.setStartTime(startHour);
        builder.setEndTime(endHour);
        return builder.create();
    }

    /**
     * The year and month defaults are strings, passed through as given without parsing.
     */
    public static JxDatePickerDialog createDatePickerDialog(Activity activity, String title, String msg, String year,
                                                            String month, JxDatePickerDialog.OntDatePickerListener listener) {
        JxDatePickerDialog.Builder builder = new JxDatePickerDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(listener);
        builder.setDefaultYear(year);
        builder.setDefaultMonth(month);
        return builder.create();
    }

    /**
     * The mileage default is a string, passed through without parsing.
     */
    public static JXMaintenancePickerDialog createMaintenancePickerDialog(Activity activity, String title, String mileage,
                                                                          JXMaintenancePickerDialog.OnMaintenancePickerListener listener) {
        JXMaintenancePickerDialog.Builder builder = new JXMaintenancePickerDialog.Builder(activity).setTitle(title)
                .setPositiveButton(listener);
        builder.setdefaultMileage(mileage);
        return builder.create();
    }

    /**
     * timeout is passed through as given. MainApplication passes 1000 * 45 for its loading dialog.
     */
    public static JXLoadDialog createJXLoadDialog(Context context, int type, int imageRes, String msg, int timeout) {
        return new JXLoadDialog.Builder(context).setType(type).setImage(imageRes).setMessage(msg).setTimeout(timeout).create();
    }

    public static Dialog createJXEditDialog(Context context, String title, String content, String unit, int inputType,
                                            JXEditDialog.OnPositiveButtonClickListener listener) {
        return new JXEditDialog.Builder(context).setTitle(title).setContent(content).setUnit(unit)
                .setInputType(inputType).setPositiveButton(listener).create();
    }

    /**
     * value, min and max go in one call, so the three are always set together.
     */
    public static Dialog createJXSeekBarDialog(Context context, String title, int value, int min, int max, String unit,
                                               JXSeekBarDialog.OnPositiveClickListener listener,
                                               DialogInterface.OnClickListener negativeListener) {
        return new JXSeekBarDialog.Builder(context).setTitle(title).setValue(value, min, max).setUnit(unit)
                .setPositiveButton(listener).setNegativeButton(negativeListener).create();
    }
}
