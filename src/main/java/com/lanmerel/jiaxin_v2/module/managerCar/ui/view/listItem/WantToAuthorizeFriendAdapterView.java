/*
 * Shows one friend row with a portrait and a user name, plus a check mark and text color that show
 * whether the row is selected.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetFriendsResp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.managercar_item_authorized_choice_friend)
public class WantToAuthorizeFriendAdapterView extends LinearLayout {
	@ViewById
	ImageView iv_check;
	@ViewById
	SimpleDraweeView civ_user;
	@ViewById
	TextView tv_name;

	public WantToAuthorizeFriendAdapterView(Context context) {
		super(context);

	}

	public WantToAuthorizeFriendAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(GetFriendsResp.FriendsEntity friend) {
		// The portrait value is turned into a full image address by Constant.getImageDownloadLink
		// before it is parsed into a Uri.
		Uri uri = Uri.parse(Constant.getImageDownloadLink(friend.getPortrait()));
		civ_user.setImageURI(uri);
		tv_name.setText(friend.getUsername());
	}

	/**
	 * 视图的选中状态
	 */
	public void setSelect(boolean isSelect) {
		// Both branches set the color and the check mark, because a reused row must drop the
		// selected look it had before.
		if (isSelect) {
			tv_name.setTextColor(getContext().getResources().getColor(R.color.btn_positive));
			iv_check.setVisibility(View.VISIBLE);
		} else {
			tv_name.setTextColor(getContext().getResources().getColor(R.color.lock_tip_top));
			iv_check.setVisibility(View.GONE);
		}
	}
}
