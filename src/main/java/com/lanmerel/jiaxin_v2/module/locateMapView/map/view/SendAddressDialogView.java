/*
 * Shows a confirmation dialog with the chosen contact's name and phone. The "发送" button (set as
 * the negative button) first saves the contact through SendPhoneDBHelp, then sends the address as
 * a JSON string, built from the address and the stored user name, through RpcSendManager. "取消"
 * (the positive button) just dismisses the dialog.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.framework.util.JsonUtil;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.SendPhoneDBHelp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.SendPhone;

public class SendAddressDialogView {
    private Context mContext;

    public SendAddressDialogView(Context context) {
        mContext = context;
    }

    public void showSendDialog(final SendPhone sendContactInfo, final AddressInfo sendAddressInfo)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        // Inflated with a null root because the AlertDialog supplies the parent once setView is
        // called.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.map_send_addr_to_phone_dialog_view, null);

        TextView nameTextView = (TextView)contentView.findViewById(R.id.txt_send_name);
        TextView phoneTextView = (TextView)contentView.findViewById(R.id.txt_send_phone);

        nameTextView.setText(sendContactInfo.getName());
        phoneTextView.setText(sendContactInfo.getPhone());

        dialog.setView(contentView);

        dialog.setNegativeButton("发送", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                // A missing phone or address makes the send do nothing; the contact is not saved
                // either.
                if(sendContactInfo.getPhone()==null || sendAddressInfo==null)
                {
                    return;
                }
                // The contact is stored before the send, whatever the result of the send.
                SendPhoneDBHelp.getInstance().addPhoneInfo(sendContactInfo);
                RpcSendManager.getInstance().MapViewModul().sendAddressToOthers(sendContactInfo.getPhone(), JsonUtil.getSendInfoJsonString(sendAddressInfo, SharedPref.getUserName()), mContext);
            }
        });

        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
