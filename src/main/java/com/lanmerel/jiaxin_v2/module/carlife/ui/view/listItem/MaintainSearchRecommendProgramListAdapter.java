/*
 * RecyclerView adapter that shows one string per item in a tvProgram row. The holder looks the
 * text view up once, so each bind only sets text.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import java.util.List;

/**
 * 保养搜索页横向的推荐项目
 */
public class MaintainSearchRecommendProgramListAdapter extends RecyclerView.Adapter<MaintainSearchRecommendProgramListAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference: changes the caller makes to the list appear only after it calls a notify
     * method on this adapter.
     */
    private List<String> data;

    public MaintainSearchRecommendProgramListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.carlife_item_recommend_program, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below getItemCount, so get never goes out of range here.
        holder.tvProgram.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // data must not be null, because its size is read directly.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProgram;

        ViewHolder(View itemView) {
            super(itemView);
            tvProgram = (TextView) itemView.findViewById(R.id.tvProgram);
        }
    }
}
