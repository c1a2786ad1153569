/*
 * Adapter that shows AuthorizedFriend entries, one AuthorizedFriendItemAdapterView per row, and
 * reuses row views the list hands back.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.AuthorizedFriend;

import java.util.List;

public class AuthorizedFriendItemAdapter extends BaseAdapter<AuthorizedFriend> {

    public AuthorizedFriendItemAdapter(Context context, List<AuthorizedFriend> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthorizedFriendItemAdapterView authorizedFriendItemAdapterView;
        // A new row is built only when there is nothing to recycle. Because bind rewrites every
        // shown field for a non-null item, a reused row shows only the new item.
        if (convertView == null) {
            authorizedFriendItemAdapterView = AuthorizedFriendItemAdapterView_.build(context);
            convertView = authorizedFriendItemAdapterView;
        } else {
            authorizedFriendItemAdapterView = (AuthorizedFriendItemAdapterView) convertView;
        }
        authorizedFriendItemAdapterView.bind(data.get(position));
        return convertView;
    }
}
