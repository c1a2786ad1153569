/*
 * Displays one sent-to phone entry: its name, its number, and an icon whose colour follows the
 * online flag. Its child view fields are filled by SendHistoryPhoneView_ after inflation, so
 * instances must come from that subclass.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import de.greenrobot.entity.SendPhone;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.map_send_addr_phone_item)
public class SendHistoryPhoneView extends LinearLayout {
    private SendPhone data;

    public SendHistoryPhoneView(Context context) {
        super(context);
    }

    public SendHistoryPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendHistoryPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    ImageView image_isonline;

    @ViewById
    TextView text_phone_name;

    @ViewById
    TextView text_phone;

    /**
     * data must be non-null. Both icon branches set an image, so a reused row never keeps the
     * previous entry's icon.
     */
    public void bind(SendPhone data) {
        this.data = data;

        String phoneName = data.getName();
        String phone = data.getPhone();
        boolean isOnline = data.getOnline();
        if (isOnline) {
            image_isonline.setImageResource(R.drawable.icon_share_to_blue);
        } else {
            image_isonline.setImageResource(R.drawable.icon_share_to_gray);
        }
        text_phone_name.setText(phoneName);
        text_phone.setText(phone);
    }
}
