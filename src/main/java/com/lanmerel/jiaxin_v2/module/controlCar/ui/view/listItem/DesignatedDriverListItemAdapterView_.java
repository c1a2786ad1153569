/*
 * Subclass that inflates the driver row layout into itself, assigns the header, entry, avatar and
 * text views, and attaches the delete and call click handlers. The constructors register the
 * instance with its own notifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which runs onViewChanged. The build factories construct the row and finish inflation
 * in one step, which is how the driver adapter creates its rows.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DesignatedDriverListItemAdapterView_ extends DesignatedDriverListItemAdapterView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call, from the framework or after build,
     * does not inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DesignatedDriverListItemAdapterView_(Context context) {
        super(context);
        init_();
    }

    public DesignatedDriverListItemAdapterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DesignatedDriverListItemAdapterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static DesignatedDriverListItemAdapterView build(Context context) {
        DesignatedDriverListItemAdapterView_ instance = new DesignatedDriverListItemAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.controlcar_item_car_sos, this);
            // Notifying right after inflation is what fills the view fields and click handlers, so
            // bind must not run before this point.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in the global notifier only while registering, then restores the previous one so
        // other views are not tied to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DesignatedDriverListItemAdapterView build(Context context, AttributeSet attrs) {
        DesignatedDriverListItemAdapterView_ instance = new DesignatedDriverListItemAdapterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DesignatedDriverListItemAdapterView build(Context context, AttributeSet attrs, int defStyle) {
        DesignatedDriverListItemAdapterView_ instance = new DesignatedDriverListItemAdapterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        llSection = (LinearLayout) hasViews.findViewById(R.id.llSection);
        llContext = (LinearLayout) hasViews.findViewById(R.id.llContext);
        iv_icon = (SimpleDraweeView) hasViews.findViewById(R.id.iv_icon);
        tv_phone = (TextView) hasViews.findViewById(R.id.tv_phone);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tvSection = (TextView) hasViews.findViewById(R.id.tvSection);
        {
            View view = hasViews.findViewById(R.id.delete_button);
            // The null checks let the row work with a layout lacking either button; the matching
            // action then simply has no click handler.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Forwards to delete, which starts the remote delete for the bean this row
                        // was last bound to.
                        delete();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ib_call);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        call();
                    }

                });
            }
        }
    }

}
