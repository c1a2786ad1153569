/*
 * Shows each string of the list in the tvProgram text of a maintain-program row, and reuses a
 * recycled row when the list supplies one.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.R;

import java.util.List;

/**
 * 美容页的保养项目列表
 */
public class CarBeautyMaintainProgramListItemAdapter extends BaseAdapter<String> {

    public CarBeautyMaintainProgramListItemAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent with false applies the parent's layout params without attaching the row,
        // because the list attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carlife_item_maintain_program, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvProgram)).setText(getItem(position));
        return convertView;
    }
}
