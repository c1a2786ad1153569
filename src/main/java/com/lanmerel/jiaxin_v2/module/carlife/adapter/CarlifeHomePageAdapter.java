/*
 * Shows a list of nearby shops in an UltimateViewAdapter-based RecyclerView that may carry a
 * custom header view. When a header is set, adapter position 0 is the header and shop rows start
 * at position 1, so onBindViewHolder and getItem both shift the index down by one. Each row shows
 * the shop's name, promotion image, address, satisfaction, popularity and a distance converted to
 * kilometres. Rows past the highest position seen so far play a scale-in animation once. The shop
 * list is shared with the caller, and insert, remove, clear and swapPositions edit it in place
 * through the base-class helpers.
 */
package com.lanmerel.jiaxin_v2.module.carlife.adapter;

import android.animation.Animator;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.ServiceUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.http.bean.response.SearchNearbyShopResp;

import java.util.List;

public class CarlifeHomePageAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private List<SearchNearbyShopResp.ListEntity> shops;
    /**
     * Animation length in milliseconds, passed to Animator.setDuration.
     */
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Highest position already animated; starting at 5, positions 0 to 5 never animate.
     */
    private int mLastPosition = 5;
    /**
     * When true, a position at or below mLastPosition is not animated again.
     */
    private boolean isFirstOnly = true;

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        TextView carlife_shop_title; //店名
        SimpleDraweeView carlife_promotion_icon; //优惠图标
        TextView tv_satisfaction;  //满意度
        TextView tv_popularity;  //人气
        TextView carlife_item_address;   //地址
        TextView tv_distance; // 距离

        public ViewHolder(View itemView) {
            super(itemView);
            carlife_shop_title = (TextView) itemView.findViewById(R.id.carlife_shop_title);
            carlife_promotion_icon = (SimpleDraweeView) itemView.findViewById(R.id.carlife_promotion_icon);
            tv_satisfaction = (TextView) itemView.findViewById(R.id.tv_satisfaction);
            tv_popularity = (TextView) itemView.findViewById(R.id.tv_popularity);
            carlife_item_address = (TextView) itemView.findViewById(R.id.carlife_item_address);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Checks that the data index is within the list and skips the header slot. With a header
        // and 3 shops, positions 1 to 3 pass and map to indexes 0 to 2; position 0 and position 4
        // are skipped.
        if (position < getItemCount() && (customHeaderView != null ? (position - 1 < shops.size()) : position < shops.size()) &&
                (customHeaderView != null ? (position > 0) : true))

        {
            SearchNearbyShopResp.ListEntity data = shops.get(customHeaderView != null ? position - 1 : position);
            if (data != null) {
                ((ViewHolder) holder).carlife_shop_title.setText(data.getName());
                ((ViewHolder) holder).carlife_promotion_icon.setImageURI(Uri.parse(Constant.getImageDownloadLink(data.getImg())));
                ((ViewHolder) holder).carlife_item_address.setText(data.getAddress());
                ((ViewHolder) holder).tv_satisfaction.setText("" + data.getMsatisfaction());
                ((ViewHolder) holder).tv_popularity.setText("" + data.getMpopularity());

                // Starts at 0.0, so a missing or unparsable distance, including a null one,
                // displays as 0.0KM.
                float d = 0.0f;
                try {
                    d = Float.parseFloat(data.getDistance());
                    // The parsed value is divided by 1000 before rounding, so "1500" becomes 1.5
                    // here and, given the KM suffix, is read as metres.
                    d = ServiceUtil.floatRoundOffTheDecimalPoint(d / 1000, 1);
                } catch (Exception e) {
                    // unparsable distance: keep the last value of d
                } finally {
                    ((ViewHolder) holder).tv_distance.setText(d + "KM");
                }
            }

        }

        // Here is where we detect the last position to animate
        if (isFirstOnly && position <= mLastPosition) {
            // A position at or below mLastPosition gets its view properties reset instead, so a
            // recycled view does not keep a half-finished scale.
            ViewHelper.clear(holder.itemView);
        } else {
            // Scale-in animation for items past the last animated position
            for (Animator anim : getAdapterAnimations(holder.itemView, AdapterAnimationType.ScaleIn)) {
                anim.setDuration(mDuration).start();
                anim.setInterpolator(mInterpolator);
            }
            // Raising the mark means scrolling back up over rows already seen never animates them
            // again.
            mLastPosition = position;
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts shop rows only; the header slot is handled by the one-step index shift.
        return shops.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps the view without looking up any child views.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so the row gets the parent's layout params while RecyclerView does
        // the attaching itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.carlife_nearshop_adapter_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public CarlifeHomePageAdapter(List<SearchNearbyShopResp.ListEntity> stringList) {
        // Keeps the caller's list, so changes made outside the adapter are seen on the next bind.
        this.shops = stringList;
    }

    public void insert(SearchNearbyShopResp.ListEntity shop, int position) {
        // Delegates to the base-class helper with the shared shops list; the position is a list
        // index.
        insert(this.shops, shop, position);
    }

    public void remove(int position) {
        remove(shops, position);
    }

    public void clear() {
        clear(shops);
    }

    @Override
    public void toggleSelection(int pos) {
        super.toggleSelection(pos);
    }

    @Override
    public void setSelected(int pos) {
        super.setSelected(pos);
    }

    @Override
    public void clearSelection(int pos) {
        super.clearSelection(pos);
    }

    public void swapPositions(int from, int to) {
        swapPositions(shops, from, to);
    }

    /**
     * @param position
     * @return the given position
     */
    @Override
    public long generateHeaderId(int position) {

        return position;
    }

    /**
     * Creates an empty view holder for the header.
     *
     * @param viewGroup
     * @return a view holder wrapping a plain View
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View v = new View(viewGroup.getContext());
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the bare View.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    /**
     * Left empty because the header holder is a plain View with nothing to fill.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * Converts an adapter position to a shop: with a header, position 3 reads index 2. Any index
     * at or past the end returns null instead of throwing.
     */
    public SearchNearbyShopResp.ListEntity getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < shops.size() ? shops.get(position) : null;
    }
}
