/*
 * Builds the share menu view. getPopWindowView inflates the layout and routes the clicks of its
 * six buttons to this object's onClick, which switches on the clicked view's id.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanmerel.jiaxin_v2.R;

public class ShareAddressDialogView implements View.OnClickListener {


    private Context mContext;
    public ShareAddressDialogView(Context context)
    {
        mContext=context;
    }

    /**
     * Every call inflates a new view tree and wires its buttons again.
     */
    public View getPopWindowView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(
                R.layout.map_share_address_dialog,
                null);

        mMenuView.findViewById(R.id.btn_share_jiaxin).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_share_phone).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_share_contact).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_share_moment).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_share_cancel).setOnClickListener(this);

        return  mMenuView;
    }

    @Override
    public void onClick(View v) {
        // Cases must use the button ids wired in getPopWindowView.
        switch (v.getId()) {
            default:
                break;
        }

    }
}
