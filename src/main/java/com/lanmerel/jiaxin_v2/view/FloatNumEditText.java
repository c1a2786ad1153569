/*
 * Numeric EditText that accepts digits and at most one decimal point with at most digital places.
 * Any edit that breaks these rules is reverted to the text before it. Its own watcher sits in
 * front of a single client watcher and forwards every callback except afterTextChanged for a
 * rejected edit.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class FloatNumEditText extends EditText{
	
	private TextWatcher textWatcher;
	private TextWatcher selfTextWatcher;
	
	private View.OnKeyListener keyListener;
	
	private String beforeTxt;
	
	private int digital = 0;	//默认为0，整数

	public FloatNumEditText(Context context) {
		super(context);
		
		init();
	}
	
	public FloatNumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		// Only one client watcher is kept, and a later call replaces it. Removing first keeps the
		// inner watcher registered just once.
		textWatcher = watcher;
		
		super.removeTextChangedListener(selfTextWatcher);
		super.addTextChangedListener(selfTextWatcher);
	}
	
	private void init(){
		setInputType(InputType.TYPE_CLASS_NUMBER);		//整数输入
		setKeyListener(DigitsKeyListener.getInstance(false, true));	//to make float, unsigned
		selfTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(textWatcher != null)
					textWatcher.onTextChanged(s, start, before, count);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Saved on every change so resetText can restore it.
				beforeTxt = s.toString();
				
				if(textWatcher != null)
					textWatcher.beforeTextChanged(s, start, count, after);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				if(temp == null || temp.equals("")){
					// 空内容不做校验
				}else if(s.toString().equals(".")){
					resetText();
					return;
				}else {
					int count = 0;
					for (int i = 0; i < temp.length(); i++) {
						if(temp.charAt(i) == '.'){
							count ++ ;
						}
					}
					if(count > 1 ){
						//"."超过1 个
						resetText();
						return;
					}
					
					if(temp.indexOf(".") >= 0){
						// Counts the characters after the point. With digital 2, "3.14" gives
						// 4-1-1 = 2 and is kept, while "3.141" gives 3 and is reverted. With the
						// default 0, "3." passes but "3.1" is reverted.
						int index = temp.length() - temp.indexOf(".") - 1;
						if(index > digital){
							//小数点超过digital位
							resetText();
							return;
						}
						
					}
				}
				
				if(textWatcher != null)
					textWatcher.afterTextChanged(s);
			}
		};
		super.addTextChangedListener(selfTextWatcher);
	}
	
	private void resetText(){
		// setText runs this watcher again with the restored text; the cursor is then put at the
		// end.
		setText(beforeTxt);
		setSelection(getText().toString().length());
	}
	
	/**
	 * 小数点后位数
	 */
	public int getDigital() {
		return digital;
	}

	public void setDigital(int digital) {
		this.digital = digital;
	}
}
