/*
 * Binds the control-car layout's views into fields of ControlCarFragment, attaches their click
 * handlers and runs two of its status updates on the main thread. In onCreate, a notifier owned by
 * this instance is swapped in so that init_ registers this fragment on it. Later, onViewCreated
 * fires that notifier, which calls onViewChanged to assign every view field, set the listeners and
 * finally call initView. findViewById reads through contentView_, which is set in onCreateView and
 * cleared in onDestroyView. The nested builder creates instances and passes their arguments.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.CarView;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.view.ControlCarGestureView;
import com.lanmerel.jiaxin_v2.view.JXVerticalCirclePageIndicator;
import com.lanmerel.jiaxin_v2.view.VerticalViewPager2;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ControlCarFragment_
    extends ControlCarFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered while it is the current notifier receive the
     * callback fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private android.os.Handler handler_ = new android.os.Handler(Looper.getMainLooper());
    /**
     * Root view of this fragment; it is non-null only between onCreateView and onDestroyView, and
     * findViewById depends on it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: this notifier must be current before init_ registers the listener,
        // and it stays current through super.onCreate. Restoring the previous one afterwards
        // leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view tree, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; the default layout is inflated only when it
        // returns null, and it is not attached to container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.controlcar_fragment_control_car, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown, so any lookups made during that teardown already
        // return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate installed it just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass onViewCreated runs before onViewChanged assigns the view fields, so it
        // must not rely on them.
        super.onViewCreated(view, savedInstanceState) ;
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and a view of a different type
        // makes the cast throw ClassCastException.
        close_lock = ((ImageView) hasViews.findViewById(R.id.close_lock));
        iv_gesture_control_title = ((ImageView) hasViews.findViewById(R.id.iv_gesture_control_title));
        tvTemperature = ((TextView) hasViews.findViewById(R.id.tvTemperature));
        tx_window = ((TextView) hasViews.findViewById(R.id.tx_window));
        ll_custom_style = ((LinearLayout) hasViews.findViewById(R.id.ll_custom_style));
        cv_control_car_gesture = ((ControlCarGestureView) hasViews.findViewById(R.id.cv_control_car_gesture));
        open_start = ((LinearLayout) hasViews.findViewById(R.id.open_start));
        tvFuel = ((TextView) hasViews.findViewById(R.id.tvFuel));
        ll_state_hint = ((LinearLayout) hasViews.findViewById(R.id.ll_state_hint));
        rl_gesture_control_title = ((RelativeLayout) hasViews.findViewById(R.id.rl_gesture_control_title));
        rl_CarView = ((RelativeLayout) hasViews.findViewById(R.id.rl_CarView));
        open_window = ((LinearLayout) hasViews.findViewById(R.id.open_window));
        llViewLinking = ((LinearLayout) hasViews.findViewById(R.id.llViewLinking));
        rl_control_car_gesture = ((RelativeLayout) hasViews.findViewById(R.id.rl_control_car_gesture));
        open_look = ((LinearLayout) hasViews.findViewById(R.id.open_look));
        v_gesture_cancel_left = hasViews.findViewById(R.id.v_gesture_cancel_left);
        open_trunk = ((LinearLayout) hasViews.findViewById(R.id.open_trunk));
        arrow_up_dowble = ((ImageView) hasViews.findViewById(R.id.arrow_up_dowble));
        close_trunk = ((LinearLayout) hasViews.findViewById(R.id.close_trunk));
        tx_trunk = ((TextView) hasViews.findViewById(R.id.tx_trunk));
        control_indicator_first = ((ImageView) hasViews.findViewById(R.id.control_indicator_first));
        carView = ((CarView) hasViews.findViewById(R.id.carView));
        btnRelink = ((Button) hasViews.findViewById(R.id.btnRelink));
        tv_gesture_control_title = ((TextView) hasViews.findViewById(R.id.tv_gesture_control_title));
        close_window = ((LinearLayout) hasViews.findViewById(R.id.close_window));
        rlMain = ((LinearLayout) hasViews.findViewById(R.id.rlMain));
        rl_car_view_bg = ((RelativeLayout) hasViews.findViewById(R.id.rl_car_view_bg));
        control_indicator_second = ((ImageView) hasViews.findViewById(R.id.control_indicator_second));
        ll_setting = ((LinearLayout) hasViews.findViewById(R.id.ll_setting));
        iv_gesture_bg = ((ImageView) hasViews.findViewById(R.id.iv_gesture_bg));
        v_gesture_bg = hasViews.findViewById(R.id.v_gesture_bg);
        maskOffline = ((FrameLayout) hasViews.findViewById(R.id.maskOffline));
        tx_lock = ((TextView) hasViews.findViewById(R.id.tx_lock));
        close_engine = ((LinearLayout) hasViews.findViewById(R.id.close_engine));
        tx_engine = ((TextView) hasViews.findViewById(R.id.tx_engine));
        v_gesture_cancel_rigrt = hasViews.findViewById(R.id.v_gesture_cancel_rigrt);
        open_lock = ((ImageView) hasViews.findViewById(R.id.open_lock));
        viewpager = ((VerticalViewPager2) hasViews.findViewById(R.id.viewpager));
        indicator = ((JXVerticalCirclePageIndicator) hasViews.findViewById(R.id.indicator));
        ivLinking = ((ImageView) hasViews.findViewById(R.id.ivLinking));
        {
            // Ten views, from open_lock through ll_setting, all forward to click with the tapped
            // view, so click has to tell them apart by the view. Views that are absent get no
            // listener.
            View view = hasViews.findViewById(R.id.open_lock);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.open_start);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.close_engine);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.close_lock);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.open_look);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.open_trunk);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.open_window);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.close_trunk);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.close_window);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_setting);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.click(view);
                    }

                });
            }
        }
        {
            // The relink button calls relink without passing the view.
            View view = hasViews.findViewById(R.id.btnRelink);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.relink();
                    }

                });
            }
        }
        {
            // The title bar and both side cancel views all lead to the same gestureControlExit.
            View view = hasViews.findViewById(R.id.rl_gesture_control_title);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.gestureControlExit();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.v_gesture_cancel_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.gestureControlExit();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.v_gesture_cancel_rigrt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ControlCarFragment_.this.gestureControlExit();
                    }

                });
            }
        }
        // Runs only after every field and listener above is set, so initView can use them.
        initView();
    }

    @Override
    public void setCarOfflineStatue() {
        // The superclass update is posted rather than run directly, even when called on the main
        // thread, so it has not happened yet when this method returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ControlCarFragment_.super.setCarOfflineStatue();
            }

        });
    }

    @Override
    public void setLlViewLinkingGone() {
        // Like setCarOfflineStatue, this queues the superclass call on the main looper and returns
        // before it runs.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ControlCarFragment_.super.setLlViewLinkingGone();
            }

        });
    }

    /**
     * Builds ControlCarFragment_ instances, so the view binding above applies to fragments made
     * through the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ControlCarFragment>
    {


        @Override
        public ControlCarFragment build() {
            ControlCarFragment_ fragment_ = new ControlCarFragment_();
            // Sets the arguments gathered by FragmentBuilder on the new fragment before it is
            // attached.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
