/*
 * Lists questions in a dialog and highlights the rows whose position is in selectQuseIndexs.
 * Selected rows get blue text and a visible check icon; all other rows get grey text and the icon
 * removed. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import de.greenrobot.entity.Question;

import java.util.List;

public class QuestionRegAdapter extends BaseAdapter {

	Context context;
	List<Question> ques;
	LayoutInflater inflater;
	/**
	 * Holds list positions, not question ids. null means nothing is selected. The array is read on
	 * every getView call, so changes to it show on the next refresh.
	 */
	int[] selectQuseIndexs;

	public QuestionRegAdapter(Context context, List<Question> ques, int[] selectQuseIndexs) {
		this.context = context;
		this.ques = ques;
		this.selectQuseIndexs = selectQuseIndexs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ques.size();
	}

	@Override
	public Object getItem(int position) {
		return ques.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.registerandlogin_item_dialog_questions_reg, null);
			viewHolder.tv_ques = (TextView) convertView.findViewById(R.id.tv_item_question_reg);
			viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_ques.setText(ques.get(position).getQuesContent());
		boolean flag = false;
		if (selectQuseIndexs != null) {
			for (int i = 0; i < selectQuseIndexs.length; i++) {
				if (selectQuseIndexs[i] == position) {
					flag = true;
					viewHolder.tv_ques.setTextColor(0xff36a3d9);
					viewHolder.iv_select.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		// Both the colour and the visibility are reset, because a reused row view may still show
		// the highlight of the row it last displayed.
		if (!flag) {
			viewHolder.tv_ques.setTextColor(0xff666666);
			viewHolder.iv_select.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_ques;
		public ImageView iv_select;
	}

}
