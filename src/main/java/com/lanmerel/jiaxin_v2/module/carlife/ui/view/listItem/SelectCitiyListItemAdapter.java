/*
 * Adapter for JXPinnedSectionListView. Each row is a SelectCitiyListItemContextView, built once
 * through the generated SelectCitiyListItemContextView_ and rebound when reused. The item's type
 * both chooses the view type and marks the pinned header rows.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.module.carlife.bean.City;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;

import java.util.List;

/**
 * City list adapter with pinned letter headers. Entries whose type is City.SECTION are headers.
 */
public class SelectCitiyListItemAdapter extends BaseAdapter<City> implements JXPinnedSectionListView.PinnedSectionListAdapter {

    public SelectCitiyListItemAdapter(Context context, List<City> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectCitiyListItemContextView view;
        if (convertView == null) {
            // The generated class inflates the layout and fills the @ViewById fields; a view made
            // with the plain constructor would still have them null.
            view = SelectCitiyListItemContextView_.build(context);
            convertView = view;
        } else {
            // The cast holds because this adapter only ever returns SelectCitiyListItemContextView
            // rows.
            view = (SelectCitiyListItemContextView) convertView;
        }
        view.bind(getItem(position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // City type values must be 0 or 1, since ListView requires each view type to be below this
        // count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == City.SECTION;
    }
}
