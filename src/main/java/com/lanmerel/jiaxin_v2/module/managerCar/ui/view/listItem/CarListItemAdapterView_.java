/*
 * Concrete car-list row that builds its own view tree. The constructors register the row with its
 * own notifier. build() calls onFinishInflate(), which inflates the car-list layout once and fires
 * the notifier. onViewChanged() then fills every view field, attaches the click handlers and
 * finally runs initView(). The adapter creates rows through build(), so the fields are ready
 * before bind() and setDeleteEnable() are called.
 */
package com.lanmerel.jiaxin_v2.module.managerCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.SwipeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarListItemAdapterView_
    extends CarListItemAdapterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second call of onFinishInflate() from inflating the layout again and adding a
     * duplicate child tree.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarListItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public CarListItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CarListItemAdapterView build(Context context) {
        CarListItemAdapterView_ instance = new CarListItemAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.managercar_item_car_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is replaced only for the registration call and then put back, which keeps
        // this row's registration apart from other views being constructed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CarListItemAdapterView build(Context context, AttributeSet attrs) {
        CarListItemAdapterView_ instance = new CarListItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by id in the inflated layout. A view missing from the layout leaves
        // its field null.
        rb_integrity = ((RatingBar) hasViews.findViewById(R.id.rb_integrity));
        iv_freeze = ((ImageView) hasViews.findViewById(R.id.iv_freeze));
        tv_plate_number = ((TextView) hasViews.findViewById(R.id.tv_plate_number));
        tv_delete = ((TextView) hasViews.findViewById(R.id.tv_delete));
        rl_delete = ((RelativeLayout) hasViews.findViewById(R.id.rl_delete));
        tv_car_name = ((TextView) hasViews.findViewById(R.id.tv_car_name));
        civ_car = ((SimpleDraweeView) hasViews.findViewById(R.id.civ_car));
        ll_main = ((LinearLayout) hasViews.findViewById(R.id.ll_main));
        swipelayout = ((SwipeLayout) hasViews.findViewById(R.id.swipelayout));
        iv_control = ((ImageView) hasViews.findViewById(R.id.iv_control));
        // A click handler is attached only when its view exists, and each handler forwards to the
        // matching method of the row.
        View view_rl_maintenance = hasViews.findViewById(R.id.rl_maintenance);
        if (view_rl_maintenance != null) {
            view_rl_maintenance.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarListItemAdapterView_.this.maintenance();
                }

            }
            );
        }
        View view_rl_cloud_control = hasViews.findViewById(R.id.rl_cloud_control);
        if (view_rl_cloud_control != null) {
            view_rl_cloud_control.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarListItemAdapterView_.this.cloudControl();
                }

            }
            );
        }
        // The portrait's click goes to gotoCarDetails(), which can either end edit mode or open
        // the details screen.
        if (civ_car != null) {
            civ_car.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarListItemAdapterView_.this.gotoCarDetails();
                }

            }
            );
        }
        if (rl_delete != null) {
            rl_delete.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarListItemAdapterView_.this.delete();
                }

            }
            );
        }
        // Called last because initView() attaches the slide listener to swipelayout, which must
        // already be assigned above.
        initView();
    }

}
