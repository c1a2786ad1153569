/*
 * Selector row of a text and an image button whose views come from a layout bound by the generated
 * JXSelector_; the fields stay null until that binding runs, and one click listener serves both
 * the row and its button.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.custom_view_selector)
public class JXSelector extends LinearLayout {

	@ViewById
	ImageButton ib_select;

	@ViewById
	TextView tv_content;

	public JXSelector(Context context) {
		super(context);
	}

	public JXSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String text) {
		tv_content.setText(text);
	}
	
	public String getText(){
		return tv_content.getText().toString().trim();
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l){
		super.setOnClickListener(l);
		ib_select.setOnClickListener(l);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both listeners are cleared on detach, so a selector attached again needs
		// setOnClickListener called anew.
		super.setOnClickListener(null);
		ib_select.setOnClickListener(null);
	}
}
