/*
 * Shows previously used phone recipients with one SendHistoryPhoneView row per entry. Rows are
 * created through SendHistoryPhoneView_.build, so their child views are set before bind runs.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;

import de.greenrobot.entity.SendPhone;

import java.util.List;

public class SendHistoryPhoneAdapter extends BaseAdapter<SendPhone>
{

    private boolean isSearching = false;
    private String keyword = "";

    public SendHistoryPhoneAdapter(Context context,List<SendPhone> data)
    {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SendHistoryPhoneView view;
        if (convertView == null)
        {
            // A reused row is cast back and bound again, so bind must reset everything it shows.
            view = SendHistoryPhoneView_.build(context);
            convertView = view;
        }
        else
        {
            view = (SendHistoryPhoneView) convertView;
        }

        if (view != null)
        {
            view.bind(data.get(position));
        }
        return convertView;
    }
}
