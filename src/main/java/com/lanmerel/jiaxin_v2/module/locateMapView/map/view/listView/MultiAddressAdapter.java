/*
 * Lists addresses with a name, a detail line and a distance, using the same row layout as the
 * address search list. setAddressData copies the given entries into the adapter's own list and
 * refreshes the view. getView inflates or reuses a row, caches its text views in a ViewHolder
 * stored as the row's tag, and writes the entry at the given position into them.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import de.greenrobot.entity.AddressInfo;

import java.util.ArrayList;

public class MultiAddressAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This field is shared and overwritten on each getView call; it only holds the holder of the
     * row currently being bound.
     */
    private ViewHolder viewHolder;
    private ArrayList<AddressInfo> addressList = new ArrayList<>();

    public MultiAddressAdapter(Context context)
    {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setAddressData(ArrayList<AddressInfo> addressInfoList)
    {
        // A null argument is ignored and keeps the current entries; an empty list clears them.
        if (addressInfoList != null)
        {
            // Because entries are copied, later changes to the caller's list only reach the
            // adapter when it is passed in again.
            addressList.clear();
            addressList.addAll(addressInfoList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return addressList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    class ViewHolder
    {
        public TextView nameTextView;
        public TextView addTextView;
        public TextView distanceTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.map_search_addr_item, null);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.txt_addr_name);
            viewHolder.addTextView = (TextView) convertView.findViewById(R.id.txt_detail_addr);
            viewHolder.distanceTextView = (TextView) convertView.findViewById(R.id.txt_distance);
            // Made visible only when the row is first created; a reused row keeps that state.
            viewHolder.distanceTextView.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Skips binding when there are no entries.
        if (addressList.size() > 0)
        {
            AddressInfo addressInfo = addressList.get(position);
            viewHolder.nameTextView.setText(addressInfo.getName());
            viewHolder.addTextView.setText(addressInfo.getDetail());
            // The distance is joined with "km" without a space or rounding, so a distance of 1.5
            // shows as 1.5km.
            viewHolder.distanceTextView.setText(addressInfo.getDistance()+"km");
        }
        return convertView;
    }
}
