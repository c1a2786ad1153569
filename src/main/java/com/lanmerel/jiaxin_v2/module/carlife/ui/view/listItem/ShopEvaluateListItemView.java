package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.StringUtil;
import com.framework.util.TimeUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetShopCommentResq;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 店铺评价列表子项控件
 */
@EViewGroup(R.layout.carlife_item_shop_evaluate_list)
public class ShopEvaluateListItemView extends LinearLayout {

    /**
     * Fields are filled from the layout ids of the same names after inflation, and stay null until
     * then.
     */
    @ViewById
    SimpleDraweeView icon;
    @ViewById
    TextView tvName;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    TextView tvTime;
    @ViewById
    TextView tvEvaluate;

    public ShopEvaluateListItemView(Context context) {
        super(context);
    }

    /**
     * A null entry leaves the views unchanged. In a reused row they keep the previous entry's
     * text.
     */
    public void bind(GetShopCommentResq.ListEntity data){
        if(data != null){
            tvName.setText(data.getName());
            // The star value is shown as the rating within the layout's fixed star count.
            ratingBar.setRating(data.getStar());
            tvTime.setText(TimeUtil.convert2String(data.getTime(),""));
            tvEvaluate.setText(data.getContent());
            // The avatar is loaded only when the url is not empty. Otherwise it is cleared, so a
            // reused row does not keep the previous image.
            if(!StringUtil.isEmpty(data.getUrl())) {
                Uri uri = Uri.parse(Constant.getImageDownloadLink(data.getUrl()));
                icon.setImageURI(uri);
            } else {
                icon.setImageURI((Uri) null);
            }
        }
    }
}
