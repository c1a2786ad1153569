/*
 * Builds and wires the map-locating fragment on top of LocateMapViewFragment. During onCreate it
 * briefly installs its own notifier so that registering itself as a listener lands there, then
 * restores whichever notifier was current. onCreateView keeps the root view, and findViewById
 * searches under it. onViewCreated fires the notifier, which calls onViewChanged to bind 21 view
 * fields, attach 12 click listeners that delegate to superclass methods, and finally call
 * initView. A nested builder creates instances carrying an arguments Bundle.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.loc.BDMapView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocateMapViewFragment_
    extends LocateMapViewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView. It is null before that call and again after onDestroyView,
     * and findViewById returns null while it is.
     */
    private View contentView_;
    /**
     * Each fragment has its own notifier. It receives this fragment as listener in onCreate and is
     * fired once per onViewCreated, so view binding repeats whenever the view is recreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the one it replaced.
        // init_ registers with whatever is current, so the swap must come before init_ and the
        // restore after; otherwise the listener would be added to another notifier and
        // onViewChanged would never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins. The map layout is inflated only when super
        // returns null. attachToRoot is false because the framework adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.map_locate_fragment_map_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root here means later lookups return null and the destroyed hierarchy is no
        // longer reachable through this fragment.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate while onViewChangedNotifier_ is the current notifier, so this is
        // where the fragment becomes its listener. savedInstanceState is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, so view fields are bound only once the base class has
        // had its turn. Lookups in onViewChanged go through findViewById above, which by now has a
        // root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; see FragmentBuilder_.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its field's type. An id missing from the layout leaves the field
        // null, while a view of a different class throws ClassCastException here.
        this.layout_addrss_info = ((LinearLayout) hasViews.findViewById(R.id.layout_addrss_info));
        this.viewpager_addr = ((ViewPager) hasViews.findViewById(R.id.viewpager_addr));
        this.layout_location = ((LinearLayout) hasViews.findViewById(R.id.layout_location));
        this.layout_search_result = ((RelativeLayout) hasViews.findViewById(R.id.layout_search_result));
        this.btn_search_recommend = ((TextView) hasViews.findViewById(R.id.btn_search_recommend));
        this.btn_user_location1 = ((ImageButton) hasViews.findViewById(R.id.btn_user_location1));
        this.move_bottom = ((ImageView) hasViews.findViewById(R.id.move_bottom));
        this.bv_mapview = ((BDMapView) hasViews.findViewById(R.id.bv_mapview));
        this.txt_map_addrssname = ((TextView) hasViews.findViewById(R.id.txt_map_addrssname));
        this.move_right = ((ImageView) hasViews.findViewById(R.id.move_right));
        this.btn_zoom_out_map = ((ImageButton) hasViews.findViewById(R.id.btn_zoom_out_map));
        this.move_left = ((ImageView) hasViews.findViewById(R.id.move_left));
        this.car_local_on_off = ((ImageView) hasViews.findViewById(R.id.car_local_on_off));
        this.layout_container = ((LinearLayout) hasViews.findViewById(R.id.layout_container));
        this.btn_zoom_in_map = ((ImageButton) hasViews.findViewById(R.id.btn_zoom_in_map));
        this.btn_show_calendar = ((ImageButton) hasViews.findViewById(R.id.btn_show_calendar));
        this.txt_map_addrssinfo = ((TextView) hasViews.findViewById(R.id.txt_map_addrssinfo));
        this.btn_car_location1 = ((ImageButton) hasViews.findViewById(R.id.btn_car_location1));
        this.edit_search = ((TextView) hasViews.findViewById(R.id.edit_search));
        this.layout_search_edit = ((RelativeLayout) hasViews.findViewById(R.id.layout_search_edit));
        this.move_up = ((ImageView) hasViews.findViewById(R.id.move_up));
        // Each listener is attached only if its view was found, so the layout may omit any of
        // these controls. Every handler simply forwards the click to the matching method of the
        // superclass.
        if (this.btn_user_location1!= null) {
            this.btn_user_location1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.locateUser();
                }

            });
        }
        if (this.move_right!= null) {
            this.move_right .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.moveRight();
                }

            });
        }
        if (this.btn_show_calendar!= null) {
            this.btn_show_calendar .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.showPathCalendar();
                }

            });
        }
        if (this.btn_car_location1!= null) {
            this.btn_car_location1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.locateCar();
                }

            });
        }
        if (this.btn_zoom_out_map!= null) {
            this.btn_zoom_out_map .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.zoomOutMap();
                }

            });
        }
        if (this.car_local_on_off!= null) {
            this.car_local_on_off .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.localOnOff();
                }

            });
        }
        if (this.move_up!= null) {
            this.move_up .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.moveUp();
                }

            });
        }
        if (this.layout_search_edit!= null) {
            this.layout_search_edit .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.showSearchView();
                }

            });
        }
        if (this.btn_search_recommend!= null) {
            this.btn_search_recommend .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.searchRecommend();
                }

            });
        }
        if (this.btn_zoom_in_map!= null) {
            this.btn_zoom_in_map .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.zoomInMap();
                }

            });
        }
        if (this.move_left!= null) {
            this.move_left .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.moveLeft();
                }

            });
        }
        if (this.move_bottom!= null) {
            this.move_bottom .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LocateMapViewFragment_.this.moveBottom();
                }

            });
        }
        // Called last, so initView can rely on all 21 fields being assigned and all listeners
        // attached.
        initView();
    }

    /**
     * Arguments are gathered in the args Bundle inherited from FragmentBuilder and handed to the
     * fragment by build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<LocateMapViewFragment_.FragmentBuilder_, LocateMapViewFragment>
    {


        @Override
        public LocateMapViewFragment build() {
            // Instantiating this subclass rather than LocateMapViewFragment is what enables the
            // view binding and click wiring above. Arguments are set right after construction,
            // before the fragment can be attached.
            LocateMapViewFragment_ fragment_ = new LocateMapViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
