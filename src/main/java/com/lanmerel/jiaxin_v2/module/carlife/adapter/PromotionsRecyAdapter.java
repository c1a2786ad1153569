/*
 * Binds a list of promotions to RecyclerView rows, each with a name and an image loaded from a
 * link built from the entry's url. The list and the Context are set in the constructor. The
 * Context inflates each row, and the list drives both the item count and the binding.
 */
package com.lanmerel.jiaxin_v2.module.carlife.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.net.http.bean.response.GetHomeRecommendPromotionResp;

import java.util.ArrayList;

/**
 * Rows are created in onCreateViewHolder and filled in onBindViewHolder, which reads the entry at
 * the bound position.
 */
public class PromotionsRecyAdapter  extends RecyclerView.Adapter<PromotionsRecyAdapter.ViewHolder>{
    ArrayList<GetHomeRecommendPromotionResp>  datas;
    Context context;

    public PromotionsRecyAdapter(Context context,ArrayList<GetHomeRecommendPromotionResp> datas) {
        this.datas=datas;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context from the constructor, not the parent's, and with attachToRoot
        // false so RecyclerView adds the row.
        View v = LayoutInflater.from(context).inflate(R.layout.carlife_promotions_adapter_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding does nothing for an empty or null list; for any other list, position must be a
        // valid index.
        if(datas != null && datas.size() > 0){
            holder.textViewSample.setText(datas.get(position).getName());

            // An empty url clears the image view, so a recycled row does not keep the previous
            // promotion's picture.
            if(!StringUtil.isEmpty(datas.get(position).getUrl())){
                // The stored url goes through Constant.getImageDownloadLink before it is parsed
                // into a Uri.
                Uri uri = Uri.parse(Constant.getImageDownloadLink(datas.get(position).getUrl()));
                holder.imageViewSample.setImageURI(uri);
            }else{
                // The cast makes the null call resolve to the Uri overload of setImageURI.
                holder.imageViewSample.setImageURI((Uri) null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static  class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSample;
        SimpleDraweeView imageViewSample;


        public ViewHolder(View itemView) {
            super(itemView);
            textViewSample = (TextView) itemView.findViewById(R.id.carlife_promotion_tx);
            imageViewSample = (SimpleDraweeView) itemView.findViewById(R.id.carlife_promotion_icon);
        }
    }
}
