/*
 * Header row view that shows a single name in tvName, a field AndroidAnnotations fills from the
 * carlife_view_select_citiy_item_header layout.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.carlife_view_select_citiy_item_header)
public class SelectCitiyListItemHeaderView extends LinearLayout {


    @ViewById
    TextView tvName;
    public SelectCitiyListItemHeaderView(Context context) {
        super(context);
    }

    public SelectCitiyListItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the views injected first; on an instance of this class made with new, tvName is still
     * null.
     */
    public void bind(String name){
        tvName.setText(name);
    }
}
