/*
 * Row view for a shop project entry. Its six child views (title, icon, name, cost, personnel
 * expenses, explanation) are bound by AndroidAnnotations from carlife_item_shop_synopsis_project.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 店铺项目子项view
 */
@EViewGroup(R.layout.carlife_item_shop_synopsis_project)
public class ShopSynopsisListItemView extends LinearLayout {

    @ViewById
    TextView tvExplain;
    @ViewById
    ImageView ivIcon;
    @ViewById
    TextView tvName;
    @ViewById
    TextView tvCost;
    @ViewById
    TextView tvPersonnelExpenses;
    @ViewById
    TextView tvProjectTitle;
    /**
     * The three constructors mirror LinearLayout's, so the view can be created in code, or from
     * XML with or without a default style attribute.
     */
    public ShopSynopsisListItemView(Context context) {
        super(context);
    }

    public ShopSynopsisListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSynopsisListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(){

    }
}
