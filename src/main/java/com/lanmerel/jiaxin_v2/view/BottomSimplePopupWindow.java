/*
 * Shows a full-screen bottom sheet with a half-transparent backdrop, a list built from the given
 * strings, and a cancel row. Picking an item passes its index to the listener and then starts the
 * closing slide. Tapping cancel, or a touch that reaches the root view, also starts that slide.
 * Closing takes two steps: dismissAnimation slides the content down, and DismissAnimationListener
 * calls dismiss only when that animation ends, so the window stays open for the 200 ms slide.
 */
package com.lanmerel.jiaxin_v2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.framework.base.BaseArrayAdapter;
import com.lanmerel.jiaxin_v2.R;

public class BottomSimplePopupWindow extends PopupWindow{
	
	private Activity activity;
	private View popupWindow_view;
	
	private String[] tags;
	private OnListItemClickListener onListItemClickListener;

	public BottomSimplePopupWindow(Activity context, String[] tags, OnListItemClickListener onListItemClickListener) {
		super(context);
		this.activity = context;
		this.tags = tags;
		this.onListItemClickListener = onListItemClickListener;
        
		init();
	}
	
	private void init(){
        // 一个自定义的布局，作为显示的内容
        popupWindow_view = activity.getLayoutInflater().inflate(R.layout.custom_popup_window_simple_bottom, null, false);
        setContentView(popupWindow_view);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // Width and height are MATCH_PARENT, so getHeight() later returns -1 and the slide offsets
        // below work out to the content's own height minus one.
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        ListView lv_btns = (ListView) popupWindow_view.findViewById(R.id.lv_btns);
        lv_btns.setAdapter(new SimpleBottomItemAdapter(activity, tags));
        lv_btns.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener runs before the slide starts and receives the row index into tags.
				onListItemClickListener.click(position);
				dismissAnimation();
			}
		});
        TextView tv_cancel = (TextView) popupWindow_view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissAnimation();
			}
		});
        
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);
        // 触摸到弹出框的空白区域时关闭弹出框
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
 
            @Override
            public boolean onTouch(View v, MotionEvent event) {
 
                if(isShowing()){
                	dismissAnimation();
                }
 
                // Returning false leaves the touch unconsumed; the isShowing check skips the slide
                // once the window is already gone.
                return false;
            }
        });
	}
	
	public void show(View parent){
        // With getHeight() at -1, the content starts shifted down by its own height minus one and
        // moves up to -1, while the window itself is shown at once.
        Animation animation = new TranslateAnimation(0, 0, getHeight() + popupWindow_view.getHeight(), getHeight());
        animation.setDuration(200);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow_view.startAnimation(animation);  
	}
	
    public void dismissAnimation() {  
        // Moves from its resting place down by its own height minus one, which takes it just out
        // of view, over 200 ms.
        Animation animation = new TranslateAnimation(0, 0, 0, getHeight() + popupWindow_view.getHeight());
        animation.setAnimationListener(new DismissAnimationListener());
        animation.setDuration(200);
        popupWindow_view.startAnimation(animation);
    }
	
	class DismissAnimationListener implements Animation.AnimationListener {  
		  
        @Override  
        public void onAnimationStart(Animation animation) {  
              
        }  
  
        @Override  
        public void onAnimationEnd(Animation animation) {  
        	// This is the only place the window is actually dismissed after a slide.
        	BottomSimplePopupWindow.this.dismiss();  
        }  
  
        @Override  
        public void onAnimationRepeat(Animation animation) {  
              
        }  
          
    }
	
	private static class SimpleBottomItemAdapter extends BaseArrayAdapter<String>{
		
		public SimpleBottomItemAdapter(Context context, String[] data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder reuse: a row view is inflated only when none is offered for recycling, and
			// its TextView is cached in the tag so recycled rows skip findViewById.
			Viewholder viewholder = null;
			if(convertView == null){
				viewholder = new Viewholder();
				convertView = LayoutInflater.from(context).inflate(R.layout.custom_item_list_popup_window_simple_bottom, null);
				viewholder.textView = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(viewholder);
			}else {
				viewholder = (Viewholder) convertView.getTag();
			}
			
			viewholder.textView.setText(data[position]);
			
			return convertView;
		}
		
		class Viewholder{
			public TextView textView;
			
		}
	}
	
	/**
	 * Callback for a chosen row; position is the index into the tags array given to the
	 * constructor.
	 */
	public interface OnListItemClickListener{
		public void click(int position);
	}

}
