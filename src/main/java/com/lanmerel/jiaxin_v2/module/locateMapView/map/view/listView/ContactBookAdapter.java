/*
 * Lists contacts as name-and-phone rows. The caller supplies the entries through
 * setContactsInfoList. getView fills either a reused row or a newly inflated map_send_contact_item
 * row, and caches the row's two text views in its tag.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import de.greenrobot.entity.SendPhone;

import java.util.ArrayList;

public class ContactBookAdapter extends BaseAdapter
{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the list shows nothing before data is set.
     */
    private ArrayList<SendPhone> mContactsInfoList = new ArrayList<>();

    public ContactBookAdapter(Context context)
    {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setContactsInfoList(ArrayList<SendPhone> aContactsInfoList)
    {
        // The list is kept by reference, not copied, so the caller's later edits show after the
        // next refresh. It must not be null, because getCount reads its size.
        mContactsInfoList = aContactsInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mContactsInfoList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mContactsInfoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are simply positions, so they do not follow an entry when the data changes.
        return position;
    }

    class ContactsView
    {
        public TextView nameTextView;
        public TextView phoneTextView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        ContactsView cntView = new ContactsView();
        if (view == null)
        {
            view = mInflater.inflate(R.layout.map_send_contact_item, null);
            cntView.nameTextView = (TextView) view.findViewById(R.id.txt_contacts_name);
            cntView.phoneTextView = (TextView) view.findViewById(R.id.txt_contacts_phone);
            // Storing the holder as the tag lets reused rows skip findViewById.
            view.setTag(cntView);
        }
        else
        {
            cntView = (ContactsView) view.getTag();
        }
        String text = mContactsInfoList.get(position).getName();
        cntView.nameTextView.setText(text);
        text = mContactsInfoList.get(position).getPhone();
        cntView.phoneTextView.setText(text);
        return view;
    }
}
