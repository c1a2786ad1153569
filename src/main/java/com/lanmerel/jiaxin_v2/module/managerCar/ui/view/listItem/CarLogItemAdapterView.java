/*
 * Turns one car management log entry into a line of styled text and its time. bind() picks a
 * string template by the log type code. For types that involve two users, it also picks by whether
 * the entry's uid is the signed-in user's id, and then fills in the license, owner or user name.
 * The license is wrapped in a font color tag, and the result is rendered through Html.fromHtml.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarManagerLog;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.managercar_item_car_log)
public class CarLogItemAdapterView extends LinearLayout {

    @ViewById
    TextView tv_log;
    @ViewById
    TextView tv_time;

    /**
     * Format templates, read from string resources while the row is constructed and before any
     * bind() call.
     */
    @StringRes
    String log_event_binding;
    @StringRes
    String log_event_delete_car;
    @StringRes
    String log_event_authorization;
    @StringRes
    String log_event_be_give_up_authorization;
    @StringRes
    String log_event_be_transfer;
    @StringRes
    String log_event_transfer;
    @StringRes
    String log_event_be_remove_authorization;
    @StringRes
    String log_event_remove_authorization;
    @StringRes
    String log_event_freeze;
    @StringRes
    String log_event_be_authorization;
    @StringRes
    String log_event_give_up_authorization;
    @StringRes
    String log_event_active;


    public CarLogItemAdapterView(Context context) {
        super(context);
    }

    public CarLogItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(CarManagerLog log) {
        tv_time.setText(log.getTime());

        String license = log.getLicense();
        String userName = log.getUserName();
        // An unknown type code leaves this empty, so the log text is blank while the time still
        // shows.
        String logContent = "";

        switch (log.getType()) {
            case 11://LOG_TYPE_CAR_BIND
                logContent = String.format(log_event_binding, "<font color='#36A3D9'>" + license + "</font>");
                break;
            case 12://LOG_TYPE_CAR_DELETE
                logContent = String.format(log_event_delete_car, "<font color='#36A3D9'>" + license + "</font>");
                break;
            case 21://LOG_TYPE_CAR_AUTHORIZATE
                // When the entry's uid is the signed-in user, the template that takes the owner
                // and then the license is used. Otherwise the template that takes the license and
                // then the user name is used, so the argument order follows the template.
                if (log.getUid() == SharedPref.getUserId()) {
                    logContent = String.format(log_event_be_authorization,
                            log.getOwner(), "<font color='#36A3D9'>" + license + "</font>");
                } else {
                    logContent = String.format(log_event_authorization,
                            "<font color='#36A3D9'>" + license + "</font>", userName);
                }
                break;
            case 22://LOG_TYPE_CAR_UNAUTHORIZATE
                // Same split as the authorization case: the owner comes first for the signed-in
                // user, and the user name comes last for others.
                if (log.getUid() == SharedPref.getUserId()) {
                    logContent = String.format(log_event_be_remove_authorization, log.getOwner(),
                            "<font color='#36A3D9'>" + license + "</font>");
                } else {
                    logContent = String.format(log_event_remove_authorization,
                            "<font color='#36A3D9'>" + license + "</font>", userName);
                }
                break;
            case 31://LOG_TYPE_CAR_TRANSFER
                // Transfer entries use the owner and license for the signed-in user, and the
                // license and user name for anyone else.
                if (log.getUid() == SharedPref.getUserId()) {
                    logContent = String.format(log_event_be_transfer, log.getOwner(),
                            "<font color='#36A3D9'>" + license + "</font>");
                } else {
                    logContent = String.format(log_event_transfer,
                            "<font color='#36A3D9'>" + license + "</font>", userName);
                }
                break;
            case 41://LOG_TYPE_CAR_LOCK
                logContent = String.format(log_event_freeze, "<font color='#36A3D9'>" + license + "</font>");
                break;
            case 42://LOG_TYPE_CAR_UNLOCK
                logContent = String.format(log_event_active, "<font color='#36A3D9'>" + license + "</font>");
                break;
            case 51://LOG_TYPE_CAR_GIVEUPAUTH
                // Here the user's own entry fills only the license. Another user's entry puts the
                // user name before the license.
                if (log.getUid() == SharedPref.getUserId()) {
                    logContent = String.format(log_event_give_up_authorization,
                            "<font color='#36A3D9'>" + license + "</font>");
                } else {
                    logContent = String.format(log_event_be_give_up_authorization, userName,
                            "<font color='#36A3D9'>" + license + "</font>");
                }
                break;
        }
        // Html.fromHtml turns the font tags into colored spans, so the license shows in color
        // while the rest of the text keeps the view's style.
        tv_log.setText(Html.fromHtml(logContent));
    }
}
