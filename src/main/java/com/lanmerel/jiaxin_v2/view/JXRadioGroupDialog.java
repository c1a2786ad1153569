/*
 * Single-choice dialog: the Builder's create inflates a list layout into a JXDialog, adds one
 * radio button per label, pre-checks the label equal to defualtIndex, and on a new check looks up
 * the label by button id, passes it to OnSelectListener and cancels the dialog.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.util.StringUtil;
import com.lanmerel.jiaxin_v2.R;

public class JXRadioGroupDialog extends Dialog {

	public JXRadioGroupDialog(Context context) {
		super(context);
	}

	public JXRadioGroupDialog(Context context, int theme) {
		super(context, theme);

	}

	// 构建单选列表窗口
	public static class Builder {

		private Context context;
		private String title;
		
		private OnSelectListener onSelectListener;
		private String[] radiobuttons;
		/**
		 * Matched against the labels' text, not a position; an empty value checks nothing.
		 */
		private String defualtIndex = "";
		/**
		 * Maps each generated button id to its label; it lives on the Builder, so entries from
		 * every create call on the same Builder stay in it.
		 */
		private SparseArray<String> idMaps;

		public Builder(Context context) {
			this.context = context;
			idMaps = new SparseArray<String>();
		}

		public Builder setTitle(int title) {
			this.title = context.getText(title).toString();
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setRadioButton(String[] radiobuttons) {
			this.radiobuttons = radiobuttons;
			return this;
		}

		public Builder setDefualtIndex(String defualtIndex) {
			this.defualtIndex = defualtIndex;
			return this;
		}

		public Builder setOnSelectListener(OnSelectListener l) {
			this.onSelectListener = l;
			return this;
		}

		public Dialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final JXDialog dialog = new JXDialog(context, R.style.jx_dialog);

			View layout = inflater.inflate(R.layout.custom_dialog_radio_group, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.tv_title)).setText(title);
			
			if (radiobuttons != null) {
				RadioGroup rg = (RadioGroup) layout.findViewById(R.id.rg_main);
				RadioButton radioButton = null;
				for (int i = 0; i < radiobuttons.length; i++) {
					radioButton = (RadioButton) inflater.inflate(
							R.layout.custom_radio_button, null);
					// The id is the thread's CPU time in ms plus the index, read anew on each
					// pass; with a reading of 1200 on that pass, the third label gets 1202.
					radioButton.setId((int)SystemClock.currentThreadTimeMillis() + i);
					idMaps.append(radioButton.getId(), radiobuttons[i]);
					radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(context.getResources().getDimension(R.dimen.jx_custom_widget_height))));
					radioButton.setText(radiobuttons[i]);
					rg.addView(radioButton);
					// If several labels equal defualtIndex each is checked in turn, and since a
					// RadioGroup keeps one checked, the last one wins.
					if(!StringUtil.isEmpty(defualtIndex) && defualtIndex.equals(radiobuttons[i])){
						// This check runs before the change listener is attached below, so the
						// preselection reports nothing to OnSelectListener.
						rg.check(radioButton.getId());
					}
				}
				rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						for(int i = 0; i < idMaps.size(); i++){
							int key = idMaps.keyAt(i);
							if(key == checkedId){
								// Without a listener the selection is neither reported nor closes
								// the dialog.
								if(onSelectListener != null){
									onSelectListener.onSelect(idMaps.get(key));
									dialog.cancel();
								}
								break;
							}
							
						}
					}
				});
			}
			return dialog;
		}

	}

	public interface OnSelectListener {
		public void onSelect(String value);
	}

}
