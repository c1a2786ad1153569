/*
 * Shows one car in the user's car list, with its portrait, rating, plate and name, inside a swipe
 * layout that can reveal a delete button. bind() stores the car and owner flag, which
 * setDeleteEnable() and the click handlers read later. A static flag on CarListActivity, written
 * by the swipe listener, makes a tap on the portrait or cloud control end edit mode instead of
 * opening a screen. Tapping delete posts a deletion event on the EventBus and leaves the removal
 * to the event's subscriber.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.base.BaseActivity;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.managerCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarCloudControlerInfoActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarCloudControlerInfoAuthorizedActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarInfoDetailActivity_;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CarListActivity;
import com.lanmerel.jiaxin_v2.module.managerCar.ui.activity.CloudControlPublicityActivity_;
import com.lanmerel.jiaxin_v2.view.SwipeLayout;

import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.managercar_item_car_list)
public class CarListItemAdapterView extends LinearLayout {
    @ViewById
    RatingBar rb_integrity;
    @ViewById
    ImageView iv_freeze;
    @ViewById
    TextView tv_plate_number;
    @ViewById
    TextView tv_delete;
    @ViewById
    RelativeLayout rl_delete;
    @ViewById
    TextView tv_car_name;
    @ViewById
    SimpleDraweeView civ_car;
    @ViewById
    LinearLayout ll_main;
    @ViewById
    SwipeLayout swipelayout;
    @ViewById
    ImageView iv_control;
    private int deleteBtnWeight;
    private Car carInfo;
    /**
     * Taken from the car in bind(). It selects the name text, the delete label, the cloud control
     * screen and whether the row may open for deletion.
     */
    private boolean isOwner;
    Context context;

    public CarListItemAdapterView(Context context) {
        super(context);
    }

    public CarListItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initView() {
        System.out.println("#####CarList initView:");
        deleteBtnWeight = getResources().getDimensionPixelSize(R.dimen.jx_car_list_delete_weight);
        // Every row writes the same static CarListActivity.isSlide flag, so its value reflects the
        // most recent row to slide open or closed.
        swipelayout.setOnSlide(new SwipeLayout.onSlideListener() {
            @Override
            public void onSlided(boolean isSlided) {
                CarListActivity.isSlide = isSlided;
                if (CarListActivity.isSlide) {
                    Log.e("侧滑删除是否打开","已打开");
                } else {
                    Log.e("侧滑删除是否打开","已关闭");
                }
            }

            @Override
            public void onClick() {
            }
        });
    }

    public void bind(Context context, Car carInfo) {
        this.context = context;
        this.carInfo = carInfo;
        if (this.carInfo != null) {
            // A car with no portrait shows the bundled default image. Otherwise the portrait key
            // is turned into a download link by Constant.
            if (TextUtils.isEmpty(carInfo.getPortrait())) {
                Glide.with(context)
                        .fromResource()
                        .load(R.drawable.img_default_car_portrait)
                        .into(civ_car);
            } else {
                String portrait = Constant.getImageDownloadLink(carInfo.getPortrait());
                Glide.with(context)
                        .load(portrait)
                        .into(civ_car);
            }
            isOwner = carInfo.getIsOwner();
            // The integrity value is doubled before it is given to the rating bar. For example, an
            // integrity of 3 sets the progress to 6.
            rb_integrity.setProgress(carInfo.getIntegrity() * 2);
            tv_plate_number.setText(carInfo.getLicense());
            // For example, with series "S" the owner sees "我的S", and a car shared by nickname "N"
            // shows "N的S".
            tv_car_name.setText(isOwner ?
                    "我的" + carInfo.getSeries() :
                    carInfo.getNickName() + "的" + carInfo.getSeries());
            // A non-zero did shows the control icon. The freeze icon also needs the car's state to
            // be 110.
            iv_control.setVisibility((carInfo.getDid()) != 0 ? VISIBLE : GONE);
            iv_freeze.setVisibility((carInfo.getDid() != 0 && carInfo.getState() == 110) ? VISIBLE :
                    GONE);
            // gray when the owner's bound car is not frozen, red otherwise
            rl_delete.setBackgroundColor(
                    carInfo.getDid() != 0 && (!isOwner || carInfo.getState() != 110) && isOwner
                            ? Color.GRAY : Color.RED);

            // Owners get the delete label and other users get the give-up-authorization label. In
            // both cases the same delete() handler posts the event.
            tv_delete.setText(isOwner ? R.string.delete : R.string.give_up_authorization);

        }

    }

    /**
     * The swipe opens when delete mode is on and either the car has did 0 or the user owns it and
     * its state is 110. For example, an owned car with did 5 and state 110 opens. The same car
     * with state 100 reverts.
     */
    public void setDeleteEnable(boolean isEnable) {
        if (carInfo == null) {
            return;
        }
        // ll_main is null until the views are bound, so a call made before then does nothing.
        if (ll_main == null) {
            return;
        }
        if (isEnable && (!(carInfo.getDid() != 0) || (isOwner && carInfo
                .getState() == 110))) {
            swipelayout.open();
        } else {
            swipelayout.revert();
        }
    }

    @Click(R.id.civ_car)
    void gotoCarDetails() {
        // While a row is slid open, a tap ends edit mode through the activity and clears the flag
        // instead of opening the details screen.
        if (CarListActivity.isSlide) {
            ((CarListActivity) context).completeCompile();
            CarListActivity.isSlide=false;
        } else {
            // Navigation needs an activity context and a bound car. The car id and owner flag go
            // to the details screen as extras.
            if (getContext() instanceof BaseActivity && carInfo != null) {
                Intent intent = new Intent(getContext(), CarInfoDetailActivity_.class);
                intent.putExtra("CarID", carInfo.getCid());
                intent.putExtra("SELECT_CAR_IS_OWER", carInfo.getIsOwner());
                getContext().startActivity(intent);
            }
        }
    }

    @Click(R.id.rl_maintenance)
    void maintenance() {
        if (carInfo != null) {
        }
    }

    @Click(R.id.rl_cloud_control)
    void cloudControl() {
        if (CarListActivity.isSlide) {
            ((CarListActivity) context).completeCompile();
            CarListActivity.isSlide=false;
        } else {
            if (carInfo == null) {
                return;
            }
            Intent intent = null;
            // A non-zero did opens a control screen, the owner's version or the authorized
            // version. A did of 0 opens the publicity screen.
            if ((carInfo.getDid()) != 0) {
                if (isOwner) {
                    intent = new Intent(getContext(), CarCloudControlerInfoActivity_.class);
                } else {
                    intent = new Intent(getContext(), CarCloudControlerInfoAuthorizedActivity_.class);
                }
            } else if ((carInfo.getDid()) == 0) {
                intent = new Intent(getContext(), CloudControlPublicityActivity_.class);
            }
            if (intent != null) {
                intent.putExtra("CarID", carInfo.getCid());
                getContext().startActivity(intent);
            }

        }

    }

    @Click(R.id.rl_delete)
    void delete() {
        if (carInfo != null) {
            // The car is only posted here. Whatever subscribes to this event does the actual
            // removal.
            EventBus.getDefault().post(new UIEvent.DeleteCarFromUserCarListEvent(carInfo));
        }
    }
}
