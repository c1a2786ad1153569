/*
 * Inflates the row layout into an AddressResultItemView and wires its child view fields and its
 * click handler. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate then inflates map_search_addr_item once and notifies, which runs onViewChanged
 * to look up the children and attach the clear-button listener. The static build methods run this
 * sequence for rows created in code, because otherwise the framework calls onFinishInflate only
 * after XML inflation.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressResultItemView_
        extends AddressResultItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressResultItemView_(Context context)
    {
        super(context);
        init_();
    }

    public AddressResultItemView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    public AddressResultItemView_(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddressResultItemView build(Context context)
    {
        AddressResultItemView_ instance = new AddressResultItemView_(context);
        // Needed because a view created with new is never finished by the framework; without this
        // call every child field stays null and bind fails.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.map_search_addr_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // The static current notifier is swapped for this instance's own one so that the
        // registration lands there, and then the previously current notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddressResultItemView build(Context context, AttributeSet attrs)
    {
        AddressResultItemView_ instance = new AddressResultItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressResultItemView build(Context context, AttributeSet attrs, int defStyleAttr)
    {
        AddressResultItemView_ instance = new AddressResultItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each field is looked up by its id in map_search_addr_item; an id that is missing from
        // the layout leaves that field null.
        btn_clear_search_history = (Button) hasViews.findViewById(R.id.btn_clear_search_history);
        txt_detail_addr = (TextView) hasViews.findViewById(R.id.txt_detail_addr);
        icon_item_type = (ImageView) hasViews.findViewById(R.id.icon_item_type);
        txt_addr_name = (TextView) hasViews.findViewById(R.id.txt_addr_name);
        layout_address_info = (RelativeLayout) hasViews.findViewById(R.id.layout_address_info);
        txt_distance = (TextView) hasViews.findViewById(R.id.txt_distance);

        // The listener is attached only if the button exists; a click forwards to clear() in the
        // parent class.
        if (btn_clear_search_history != null)
        {
            btn_clear_search_history.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AddressResultItemView_.this.clear();
                }
            });
        }
    }
}
