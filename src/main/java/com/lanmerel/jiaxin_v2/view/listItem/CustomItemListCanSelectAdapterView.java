/*
 * Row view with a text label and a check icon: bind sets the text, and setSelect switches the
 * colour and the icon's visibility. The two widget fields are assigned only in
 * CustomItemListCanSelectAdapterView_.onViewChanged, so these methods need an instance created by
 * its build.
 */
package com.lanmerel.jiaxin_v2.view.listItem;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.custom_item_can_select)
public class CustomItemListCanSelectAdapterView extends LinearLayout {

	@ViewById
	ImageView iv_check;
	@ViewById
	TextView tv_item;

	public CustomItemListCanSelectAdapterView(Context context) {
		super(context);
	}

	public CustomItemListCanSelectAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Html.fromHtml renders any markup in msg as styled text instead of showing the tags.
	 */
	public void bind(String msg){
		tv_item.setText(Html.fromHtml(msg));
	}
	
	/**
	 * GONE rather than INVISIBLE, so an unselected row gives up the icon's space in the layout.
	 */
	public void setSelect(boolean select){
		
		if(select){
			tv_item.setTextColor( getContext().getResources().getColor(R.color.btn_positive));
			iv_check.setVisibility(View.VISIBLE);
		}else{
			tv_item.setTextColor( getContext().getResources().getColor(R.color.lock_tip_top));
			iv_check.setVisibility(View.GONE);
		}
		
	}

}
