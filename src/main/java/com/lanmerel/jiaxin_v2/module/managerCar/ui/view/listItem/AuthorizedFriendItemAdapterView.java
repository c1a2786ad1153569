/*
 * List row for one authorized friend: it shows the portrait, the authorization time, the user name
 * and the nick name. Its cancel button asks RpcSendManager's ManagerCarModul to remove the
 * authorization, passing the stored user id, the bound friend's kid and the view's context.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.managerCar.bean.AuthorizedFriend;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.managercar_item_authorization_user)
public class AuthorizedFriendItemAdapterView extends LinearLayout {

    @ViewById
    TextView tv_authorization_user_time;
    @ViewById
    TextView tv_name;
    @ViewById
    SimpleDraweeView civ_user;
    @ViewById
    TextView tv_jx_number;

    /**
     * Item most recently passed to bind, kept so the cancel button knows which friend to act on.
     */
    AuthorizedFriend data;

    public AuthorizedFriendItemAdapterView(Context context) {
        super(context);
    }

    public AuthorizedFriendItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(AuthorizedFriend data){
        this.data = data;
        // After bind(null), data is null and cancel does nothing, but the image and texts from the
        // previous item are left in place.
        if (data != null){
            // The stored portrait path is turned into a full URL by Constant.getImageDownloadLink
            // before it is parsed into a Uri for the image view.
            Uri portrait = Uri.parse(Constant.getImageDownloadLink(data.getPortrait()));
            civ_user.setImageURI(portrait);
            tv_authorization_user_time.setText(data.getAuthTime());
            tv_name.setText(data.getUserName());
            tv_jx_number.setText(data.getNickName());
        }
    }

    @Click(value = {R.id.tv_cancel_authorize})
    void cancelAuthorize(){
        if (data != null) {
            // The request is only sent; this row neither removes itself nor changes its display
            // here.
            RpcSendManager.getInstance().ManagerCarModul().removeAuthorization(SharedPref.getUserId(), data.getKid(), getContext());
        }
    }
}
