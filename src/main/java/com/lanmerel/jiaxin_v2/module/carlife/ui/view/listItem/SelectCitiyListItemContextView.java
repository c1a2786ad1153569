/*
 * Row view with two blocks. A SECTION city shows the header block with its pinyin, and any other
 * city shows the content block with its name.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.carlife.bean.City;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row of the city selection list: a letter section header or a city name.
 */
@EViewGroup(R.layout.carlife_view_select_citiy_item_context)
public class SelectCitiyListItemContextView extends LinearLayout {

    @ViewById
    LinearLayout llSection;
    @ViewById
    LinearLayout llContext;
    @ViewById
    TextView tvSection;
    @ViewById
    TextView tvName;

    public SelectCitiyListItemContextView(Context context) {
        super(context);
    }

    public SelectCitiyListItemContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(City city) {
        boolean isSection = city.type == City.SECTION;
        // Both blocks get their visibility set on every bind, so a recycled row never keeps the
        // block that an earlier city showed.
        llSection.setVisibility(isSection ? View.VISIBLE : View.GONE);
        llContext.setVisibility(isSection ? View.GONE : View.VISIBLE);
        // Both texts are set whatever the type, and the hidden block's text simply goes unseen.
        tvSection.setText(city.pinyin);
        tvName.setText(city.name);
    }
}
