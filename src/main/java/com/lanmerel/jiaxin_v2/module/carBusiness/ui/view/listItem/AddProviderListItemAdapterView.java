/*
 * Row view for one shop in the add-provider list: bind shows an ItemShop's picture and name, and
 * setSelected toggles whether the check icon is enabled. The subclass
 * AddProviderListItemAdapterView_ inflates the layout and fills the fields.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ImagesShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.carbusiness_item_add_provider)
public class AddProviderListItemAdapterView extends LinearLayout {

    @ViewById
    ImageView iv_check;
    @ViewById
    SimpleDraweeView civ_car;
    @ViewById
    TextView tv_plate_number;

    public AddProviderListItemAdapterView(Context context) {
        super(context);
    }

    public AddProviderListItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ItemShop data) {
        if (data != null) {
            // The image is cleared first so that a recycled row shows no picture, rather than the
            // previous shop's, when no image has type 3. When several images have type 3, the last
            // one wins.
            civ_car.setImageURI((Uri) null);
            for (ImagesShop image : data.getImages()) {
                if (image.getType() == 3) {
                    Uri uri = Uri.parse(Constant.getImageDownloadLink(image.getImg()));
                    civ_car.setImageURI(uri);
                }
            }
            tv_plate_number.setText(data.getName());
        }
    }

    /**
     * This skips super, so the view's own selected state is left untouched. iv_check is null until
     * the subclass has looked up the child views.
     */
    @Override
    public void setSelected(boolean selected) {
        if (iv_check != null) {
            iv_check.setEnabled(selected);
        }
    }
}
