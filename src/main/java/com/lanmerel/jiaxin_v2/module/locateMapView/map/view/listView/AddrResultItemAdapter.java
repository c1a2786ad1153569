/*
 * Feeds address search or history entries into a list and adds one final row that holds a
 * clear-history button. Each row is an AddressResultItemView created through
 * AddressResultItemView_.build. The adapter registers itself on every row as the ClearHistory
 * callback, so pressing the button deletes stored history and then empties this adapter's data.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;

import de.greenrobot.entity.AddressInfo;

import java.util.List;

public class AddrResultItemAdapter extends BaseAdapter<AddressInfo> implements AddressResultItemView.ClearHistory
{

    /**
     * The search flag and keyword are fixed at construction and passed to every row, where they
     * decide whether the name is highlighted.
     */
    private boolean isSearching = false;
    private String keyword = "";

    public AddrResultItemAdapter(Context context, List<AddressInfo> data, boolean isSearching, String keyWord)
    {
        super(context, data);
        this.isSearching = isSearching;
        this.keyword = keyWord;
    }

    // One extra row at the end holds the "clear history" button
    public int getCount()
    {
        // With no entries the count stays 0, so an empty list shows no button row either; three
        // entries give 4 rows, the button at position 3.
        return super.getCount() <= 0 ? 0 : super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AddressResultItemView view;
        if (convertView == null)
        {
            view = AddressResultItemView_.build(context);
            convertView = view;
        }
        else
        {
            view = (AddressResultItemView) convertView;
        }

        if (view != null)
        {
            // Set on every bind, reused rows included, so clear() on any row always has a callback
            // to call.
            view.setImClearHistory(this);

            // The last position has no matching data element (position 3 of 4 with three entries),
            // so null is passed and the row only shows the button.
            if (position == getCount() - 1)
            {
                view.bind(null, isSearching, keyword, true);
            }
            else
            {
                // The last-position flag is always false here, because this branch excludes the
                // last position.
                view.bind(data.get(position), isSearching, keyword, position == getCount() - 1);
            }
        }
        return convertView;
    }

    @Override
    public void updateList()
    {
        // Clears the list held by the base class; getCount then drops to 0, which removes the
        // button row as well.
        data.clear();
        notifyDataSetChanged();
    }
}
