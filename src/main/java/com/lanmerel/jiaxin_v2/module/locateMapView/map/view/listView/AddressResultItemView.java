/*
 * Shows one row of the address list. The row is either a place entry with an icon, a name and an
 * optional detail line, or, in the final row, a lone clear-history button. Child views are
 * assigned to the @ViewById fields after the layout is inflated, so bind only works on instances
 * created through AddressResultItemView_. A click on the button erases every stored address search
 * record and then asks the ClearHistory callback set by setImClearHistory to refresh its list.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.AddrSearchDBHelp;

import de.greenrobot.entity.AddressInfo;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.map_search_addr_item)
public class AddressResultItemView extends LinearLayout
{
    private AddressInfo data;

    /**
     * Must be set before the button can be clicked, because clear() calls it without a null check.
     */
    ClearHistory mClearHistory;

    public AddressResultItemView(Context context)
    {
        super(context);
    }

    public AddressResultItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AddressResultItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    ImageView icon_item_type;

    @ViewById
    TextView txt_distance;

    @ViewById
    TextView txt_addr_name;

    @ViewById
    TextView txt_detail_addr;

    @ViewById
    RelativeLayout layout_address_info;

    @ViewById
    Button btn_clear_search_history;

    /**
     * When isLastPsition is true only visibility changes, so data may be null; otherwise data must
     * be non-null, because its getters are called at once.
     */
    public void bind(AddressInfo data, boolean isSearching, String keyWord, boolean isLastPsition)
    {
        if (isLastPsition)
        {
            btn_clear_search_history.setVisibility(VISIBLE);
            layout_address_info.setVisibility(GONE);
        }
        else
        {
            btn_clear_search_history.setVisibility(GONE);
            layout_address_info.setVisibility(VISIBLE);
            this.data = data;
            boolean isKey = data.getIskey();
            String searchAddrName = data.getName();
            String searchAddrDetail = data.getDetail();

            // Entries flagged as key get the multi-location icon and no detail line, and other
            // entries show their detail text. Both branches set visibility because a reused row
            // keeps the previous state.
            if (isKey)
            {
                icon_item_type.setImageResource(R.drawable.icon_multi_locations);
                txt_detail_addr.setVisibility(GONE);
            }
            else
            {
                icon_item_type.setImageResource(R.drawable.icon_single_location);
                txt_detail_addr.setVisibility(VISIBLE);
                txt_detail_addr.setText(searchAddrDetail);
            }
            // Only happens while searching with a non-empty keyword; otherwise the name is shown
            // unstyled.
            if (isSearching && !"".equals(keyWord))
            {
                // Highlight the matched keyword inside the name
                int startNum = searchAddrName.indexOf(keyWord);
                // Matching is case-sensitive and colours only the first occurrence. For the name
                // "Central Park" and the keyword "Park", startNum is 8 and endNum is 12, so
                // characters 8 to 11 are coloured.
                int endNum = startNum + keyWord.length();
                if (startNum != -1)
                {
                    SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(searchAddrName);
                    // The end index is exclusive, and EXCLUSIVE_INCLUSIVE lets text inserted at
                    // the span's end take the colour too.
                    stylesBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF36A3D9")), startNum, endNum,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    txt_addr_name.setText(stylesBuilder);
                }
                else
                {
                    // With no match the name stays plain, and setText also drops any span left
                    // over from a reused row.
                    txt_addr_name.setText(searchAddrName);
                }
            }
            else
            {
                txt_addr_name.setText(searchAddrName);
            }
        }
    }

    public void setImClearHistory(ClearHistory clearHistory)
    {
        this.mClearHistory = clearHistory;
    }

    @Click(R.id.btn_clear_search_history)
    void clear()
    {
        // Stored history is deleted before the callback runs, so the adapter empties its list only
        // after storage is cleared.
        AddrSearchDBHelp.getInstance().deleteAll();
        mClearHistory.updateList();
    }

    /**
     * Implemented by the list adapter, which empties its data once the stored history has been
     * deleted.
     */
    public interface ClearHistory
    {
        void updateList();
    }
}
