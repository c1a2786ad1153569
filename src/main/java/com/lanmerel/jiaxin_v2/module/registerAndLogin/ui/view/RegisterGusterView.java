/*
 * Registers a gesture in two steps on top of MyLockView. The first gesture is kept if its string
 * from getPasswprd is at least minNum long; the second must equal it. A match is passed to
 * lvevent.sendPassWord. A gesture that is too short or does not match shows an error, resets the
 * view after a delay and starts again at step one. isFirst records which step comes next.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.view.MyLockView;

public class RegisterGusterView extends MyLockView {

	/**
	 * True while the view waits for the first of the two gestures.
	 */
	boolean isFirst = true;
	boolean inputOld = true;
	String mpassword;

	int minNum = 4;
	Context context;

	public interface ErrorEvent {
		public void differentInBothPassword();

		public void timesOfErrorTooMuch();
		
	}

	ErrorEvent ee;
	String localGesture;

	public void setErrorEvent(ErrorEvent ee) {
		this.ee = ee;
	}

	public RegisterGusterView(Context context) {
		super(context);
		this.context = context;
	}

	public RegisterGusterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public RegisterGusterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void initData() {
		super.initData();
		tips.setToptip(Constant.register_top_tip_one);
	}

	/**
	 * Moves extend the path and redraw it, and lifting the finger evaluates the gesture and drops
	 * the last entry of list_line. The return value is whether the view is enabled, so touches are
	 * consumed only while it accepts input.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			onMoveEvent(event);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			inputNewGesture(isFirst);
			if (list_line.size() != 0)
				list_line.remove(list_line.size() - 1);
			invalidate();
			break;
		default:
			break;
		}
		return isEnAbled();
	}

	/**
	 * With the default minNum of 4, a string of length 3 is rejected and the view resets after
	 * 3000 ms. A string of length 4 moves on to step two after a 1000 ms reset.
	 */
	private void inputNewGesture(boolean isfirst) {
		if (isfirst) {
			mpassword = getPasswprd();
			if (mpassword.length() >= getMinNum()) {
				isFirst = false;
				setCanTouch(false);
				initAll(1000, true);
				tips.setToptip(Constant.register_top_tip_two);
				Toast.makeText(context, Constant.register_top_tip_two, Toast.LENGTH_SHORT).show();
			} else {
				// 连线点数不足时报错
				tips.setBottomtip(Constant.register_gesture_to_short);
				setError();
				setCanTouch(false);
				tips.setToptip(Constant.register_top_tip_three);
				initAll(3000, true);
			}
		} else {
			String str = getPasswprd();
			// isFirst is reset before the comparison, so whatever the result, the next gesture is
			// treated as a new first entry.
			isFirst = true;
			if (mpassword.equals(str)) {
				if (null != lvevent) {
					lvevent.sendPassWord(mpassword);
				}
				// After a match, touch stays disabled and nothing here resets the view.
				setCanTouch(false);
			} else {
				tips.setBottomtip(Constant.register_errortip);
				isFirst = true;
				setError();
				setCanTouch(false);
				tips.setToptip(Constant.register_top_tip_three);
				initAll(3000, true);
			}
		}

	}

	public int getMinNum() {
		return minNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

}
