/*
 * Shows one row of a car brand, type and year picker, either as an alphabet section title or as a
 * selectable entry. bind() records the row's type and shows one of the two text views. setSelect()
 * then changes the color and check mark of entry rows only.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.BrandTypeListData;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 车辆信息车品牌车型车款搜索适配器视图类
 */
@EViewGroup(R.layout.managercar_item_car_brand_type_and_year_select)
public class CarBrandTypeItemListSelectAdapterView extends LinearLayout {

    @ViewById
    TextView tv_sort_alphabet;

    @ViewById
    TextView tv_item;

    private int type;

    /**
     * Loaded once for each row while the view is being constructed. Reused as the right-hand check
     * mark whenever the row is selected.
     */
    Drawable selectDrawable = getResources().getDrawable(R.drawable.checked_blue);

    public CarBrandTypeItemListSelectAdapterView(Context context) {
        super(context);
    }

    public CarBrandTypeItemListSelectAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(BrandTypeListData msg) {
        // Stored so that setSelect(), called later and separately, can tell title rows from entry
        // rows.
        type = msg.getType();
        //构造标题
        if (msg.getType() == BrandTypeListData.TYPE_TITLE) {
            tv_item.setVisibility(GONE);
            tv_sort_alphabet.setVisibility(VISIBLE);
            tv_sort_alphabet.setText(msg.getItem());

        } else {
            tv_sort_alphabet.setVisibility(GONE);
            tv_item.setVisibility(VISIBLE);
            tv_item.setText(msg.getItem());
        }
    }

    public void setSelect(boolean isSelect) {
        // Title rows ignore selection, so a section header never gets the check mark or the
        // highlight color.
        if (type != BrandTypeListData.TYPE_TITLE) {
            if (isSelect) {
                tv_item.setTextColor(getContext().getResources().getColor(R.color.btn_positive));
                // Passing null for the other three sides leaves only the right-hand drawable. The
                // unselected branch clears all four.
                tv_item.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawable, null);
            } else {
                tv_item.setTextColor(getContext().getResources().getColor(R.color.lock_tip_top));
                tv_item.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

}
