/*
 * Row view for a shop in the car-business shop list: bind shows the shop's picture, its name in
 * tv_plate_number and its address in tv_car_name. A null ItemShop leaves the row as it was.
 * CarBusinessShopListItemAdapterView_ fills the fields after inflating the layout.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view.listItem;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ImagesShop;
import com.lanmerel.jiaxin_v2.module.carBusiness.bean.ItemShop;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.carbusiness_item_shop)
public class CarBusinessShopListItemAdapterView extends LinearLayout {

    @ViewById
    SimpleDraweeView civ_car;
    @ViewById
    TextView tv_plate_number;
    @ViewById
    TextView tv_car_name;

    public CarBusinessShopListItemAdapterView(Context context) {
        super(context);
    }

    public CarBusinessShopListItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(ItemShop data) {
        if (data != null) {
            // The image is reset before the loop so that a recycled row does not keep the last
            // shop's picture when this shop has no image of type 3. When there are several such
            // images, the last one is shown.
            civ_car.setImageURI((Uri) null);
            for (ImagesShop image : data.getImages()) {
                if (image.getType() == 3) {
                    Uri uri = Uri.parse(Constant.getImageDownloadLink(image.getImg()));
                    civ_car.setImageURI(uri);
                }
            }
            tv_plate_number.setText(data.getName());
            tv_car_name.setText(data.getAddress());
        }
    }
}
