/*
 * Holds a list of friends to choose from and marks one row, chosen by its position, as selected.
 * setSelectPos only stores the position, so rows update when getView runs again.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetFriendsResp;

import java.util.List;

/**
 * 类说明:想要授权的朋友列表
 * 
 */
public class WantToAuthorizeFriendAdapter extends BaseAdapter<GetFriendsResp.FriendsEntity> {

	/**
	 * -1 matches no position because positions start at 0, so nothing is selected at first.
	 */
	private int selectPos = -1;

	public WantToAuthorizeFriendAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WantToAuthorizeFriendAdapterView v;

		if (convertView == null) {
			v = WantToAuthorizeFriendAdapterView_.build(context);
		} else {
			v = (WantToAuthorizeFriendAdapterView) convertView;
		}
		v.bind(data.get(position));

		// Selection is by position, not by friend, so if the list order changes the mark moves to
		// whichever friend now sits there.
		v.setSelect(selectPos == position);

		return v;
	}

	public void setSelectPos(int pos) {
		selectPos = pos;
	}
}
