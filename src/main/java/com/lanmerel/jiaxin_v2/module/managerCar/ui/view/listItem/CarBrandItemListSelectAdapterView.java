/*
 * List row for one CarBrand: bind loads the logo and the item name, and setSelect switches the
 * name between a selected look (colour plus a check icon on the right) and a plain look. The
 * adapter calls bind and then setSelect for every row it shows.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.CarBrand;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.managercar_item_car_brand_select)
public class CarBrandItemListSelectAdapterView extends LinearLayout {

    @ViewById
    SimpleDraweeView iv_icon;
    @ViewById
    TextView tv_item;

    /**
     * Loaded once per row view when the field is initialised and reused on every selection, so
     * toggling does not reload the resource.
     */
    Drawable selectDrawable = getResources().getDrawable(R.drawable.checked_blue);

    public CarBrandItemListSelectAdapterView(Context context) {
        super(context);
    }

    public CarBrandItemListSelectAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(CarBrand msg){
        // With an empty logo the image is cleared, so a recycled row does not keep the previous
        // brand's logo.
        if (!StringUtil.isEmpty(msg.getLogoPic())) {
            Uri seriesLogoUrl = Uri.parse(Constant.getImageDownloadLink(msg.getLogoPic()));
            iv_icon.setImageURI(seriesLogoUrl);
        } else {
            iv_icon.setImageURI((Uri) null);
        }
        tv_item.setText(msg.getItemname());
    }

    /**
     * Selected rows use the btn_positive colour and show the check drawable at the right end.
     * Unselected rows use lock_tip_top and have no compound drawables, which also removes the
     * check from a recycled row.
     */
    public void setSelect(boolean select){
        if (select) {
            tv_item.setTextColor(getContext().getResources().getColor(R.color.btn_positive));
            tv_item.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawable, null);
        }else{
            tv_item.setTextColor(getContext().getResources().getColor(R.color.lock_tip_top));
            tv_item.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
