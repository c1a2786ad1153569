/*
 * List adapter for choosing maintenance items. Entries of type SECTION get the section layout and
 * are pinned by JXPinnedSectionListView. Rows that have a cbProgram flip their item's selected
 * flag and its check box when tapped. The selection is stored on the MaintainProgram objects
 * themselves, so it survives row recycling and can be read back from the data list.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.framework.base.BaseAdapter;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.carlife.bean.MaintainProgram;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;

import java.util.List;

/**
 * 保养项目选择列表，type 为 SECTION 的项是固定的分组标题，其余项可勾选
 */
public class MaintainProgramEditListItemAdapter extends BaseAdapter<MaintainProgram> implements JXPinnedSectionListView.PinnedSectionListAdapter {

    public MaintainProgramEditListItemAdapter(Context context, List<MaintainProgram> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MaintainProgram program = getItem(position);
        if (convertView == null) {
            // The layout is chosen only at inflation. A recycled view still matches because
            // getItemViewType returns the item's type, and ListView only reuses a view of the same
            // type.
            convertView = LayoutInflater.from(context).inflate(program.type == MaintainProgram.SECTION
                    ? R.layout.carlife_item_maintain_program_section : R.layout.carlife_item_maintain_program, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvProgram)).setText(program.msg);
        final CheckBox cbProgram = (CheckBox) convertView.findViewById(R.id.cbProgram);
        // A row layout without cbProgram gets no check box and no click handling, so tapping it
        // does nothing here.
        if (cbProgram != null) {
            cbProgram.setVisibility(View.VISIBLE);
            cbProgram.setChecked(program.isSelected());
            // A new listener is set on every bind so that it captures this position's program and
            // check box, not those from the view's earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    program.setSelected(!program.isSelected());
                    cbProgram.setChecked(program.isSelected());
                }
            });
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value of getItemViewType to lie from 0 up to this count, so
        // MaintainProgram type values must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stick to the top while the list scrolls.
        return viewType == MaintainProgram.SECTION;
    }
}
