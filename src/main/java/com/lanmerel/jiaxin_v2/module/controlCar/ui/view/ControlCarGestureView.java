/*
 * Collects a pattern drawn across a 3x3 grid of circles and passes it as a string of dot indices
 * to a SendPasswordEvent listener. onMeasure ties the height to the width. The first onDraw builds
 * the paints, lists and dots, and every size is scaled from that width over 375. Touch down clears
 * the pattern, moves select dots and stretch the connecting lines, and up or cancel locks input
 * and sends the string. setEnAble, setError and initAll recolor or reset the grid from outside.
 * Several methods synchronize on the view because initAll changes the lists from another thread.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanmerel.jiaxin_v2.R;

import java.util.ArrayList;
import java.util.List;

public class ControlCarGestureView extends View {

	private boolean isinit = false;

	private Paint bottompaint;

	private int gas_dot;// 点之间的间隔

	private Paint linePaint;

	protected SendPasswordEvent lvevent;

	private int paddingLeft_dot;

	private int paddingTop_dot;

	protected List<Dot> list_dot;

	protected List<Line> list_line;

	protected List<Integer> list_password;

	private Paint paint_fill;

	private Paint paint_inner;

	private Paint paint_stroke;

	String password;

	Resources res;

	private Paint toppaint;

	int num = -1;

	float scalefactory;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width_view = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		switch (widthMode) {
		case MeasureSpec.EXACTLY:
			width_view = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.AT_MOST:
			width_view = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.UNSPECIFIED:
			width_view = MeasureSpec.getSize(widthMeasureSpec);
			break;
		default:
			break;
		}

		// All three measure modes take the spec size as the width, and the height is then 280/375
		// of it; for example, a width of 750 gives 560.
		int height_view = width_view * 280 / 375;

		setMeasuredDimension(width_view, height_view);
	}

	public ControlCarGestureView(Context context) {
		super(context);
		this.context = context;
	}

	public ControlCarGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ControlCarGestureView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	private boolean canTouch = true;
	Context context;

	@Override
	protected void onDraw(Canvas canvas) {

		if (!isinit) {
			password = "";
			isinit = true;
			setCanTouch(true);
			initData();
			initDots();
		}
		drawDots(canvas);
		drawLines(canvas);
		super.onDraw(canvas);
	}

	public void setSendPasswordEvent(SendPasswordEvent lve) {
		lvevent = lve;
	}

	/**
	 * Enabling restores idle dots and removes the lines. Disabling greys the dots and switches the
	 * existing lines to the error color, but keeps them on screen. The password string is left
	 * untouched in both cases.
	 */
	public synchronized void setEnAble(boolean can) {
		setCanTouch(can);
		if (list_dot != null) {
			for (int i = 0; i < list_dot.size(); i++) {
				Dot dot = list_dot.get(i);
				if (can) {
					dot.setStatue(0);
				} else {
					dot.setStatue(3);
				}
			}

		}
		if (can) {
			if (list_line != null) {
				list_line.clear();
			}
		} else {
			if (list_line != null) {
				for (int i = 0; i < list_line.size(); i++) {
					list_line.get(i).setStatue(0);
				}
			}

		}

		postInvalidate();
	}

	public boolean isEnAbled() {
		return isCanTouch();
	}

	/**
	 * Needs initData to have run, because list_password is read without a null check. It only
	 * recolors the dots and lines, so a redraw must be requested separately.
	 */
	public void setError() {
		for (int i = 0; i < list_password.size(); i++) {
			int keypad = (int) list_password.get(i);
			Dot dot = list_dot.get(keypad);
			dot.setStatue(2);
		}
		if (list_line != null) {
			for (int i = 0; i < list_line.size(); i++) {
				list_line.get(i).setStatue(0);
			}
		}
	}

	/**
	 * Resets on a background thread after a delay; the list changes are synchronized with touch
	 * handling and drawing, and only postInvalidate is used to redraw from this thread.
	 */
	public void initAll(final int time, final boolean bool) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If the sleep is interrupted, the stack trace is printed and the reset still
					// goes ahead.
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				synchronized (ControlCarGestureView.this) {
					for (int i = 0; i < list_dot.size(); i++) {
						Dot dot = list_dot.get(i);
						dot.setStatue(0);
					}
					list_line.clear();
					list_password.clear();
					password = "";
				}
				setEnAble(bool);
				postInvalidate();
			}
		}).start();
	}

	/**
	 * Already selected dots keep the selected color. Any other dot counts as hit when the squared
	 * distance from the finger is below r_big squared, which avoids a square root. A hit appends
	 * its index to password (dots 0, 4, 8 give "048"), snaps the open line's end to the dot's
	 * center and starts a new zero-length line there. When no dot is hit, the open line's end
	 * follows the finger.
	 */
	public synchronized void onMoveEvent(MotionEvent event) {
		for (int i = 0; i < list_dot.size(); i++) {
			Dot dot = list_dot.get(i);
			if (list_password.contains(i)) {
				dot.setStatue(1);
			} else {
				int dis_x = (int) (event.getX() - dot.x);
				int dis_y = (int) (event.getY() - dot.y);
				int dis = dis_x * dis_x + dis_y * dis_y;
				if (dis < dot.r_big * dot.r_big) {

					if (!list_password.contains(Integer.valueOf(i))) {
						dot.setStatue(1);
						if (i != num) {
							num = i;
							list_password.add(Integer.valueOf(i));
							password += num;

							if (list_line.size() != 0) {
								Line line2 = list_line.get(list_line
										.size() - 1);
								line2.x_end = dot.x;
								line2.y_end = dot.y;
							}

							Line line = new Line();
							line.x_pre = dot.x;
							line.y_pre = dot.y;
							line.x_end = dot.x;
							line.y_end = dot.y;
							list_line.add(line);
						}
					} else {
						dot.setStatue(0);
						if (list_line.size() != 0) {
							Line line2 = list_line
									.get(list_line.size() - 1);
							line2.x_end = (int) event.getX();
							line2.y_end = (int) event.getY();
						}
					}
				} else {

					dot.setStatue(0);

					if (list_line.size() != 0) {
						Line line2 = list_line.get(list_line.size() - 1);
						line2.x_end = (int) event.getX();
						line2.y_end = (int) event.getY();
					}
				}
			}
		}
	}

	/**
	 * num is reset to -1 so that any dot can be the first one. Nothing is cleared before the first
	 * draw, because the lists only exist after initData.
	 */
	private void onDownEvent() {
		if (list_line != null) {
			list_line.clear();
			list_password.clear();
			password = "";
			num = -1;
		}
	}

	/**
	 * Input is locked until setEnAble or initAll turns it back on.
	 */
	private synchronized void onUpEvent() {
        // A touch that selected no dot still sends an empty string.
        setCanTouch(false);
		if (lvevent != null) {
			lvevent.sendPassWord(password);
		}
	}

	protected String getPasswprd() {
		return password;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false here leaves the gesture unconsumed while input is locked.
		if (!canTouch) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDownEvent();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onUpEvent();
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			onMoveEvent(event);
			invalidate();
			break;
		}
		return true;// 消费事件，才能收到后续的 MOVE/UP 事件
	}

	class Dot {

		public int c_fill;
		public int c_inner;
		public int c_stroke;
		int x;
		int y;
		/**
		 * The radii are taken from the view width when the Dot is created, so dots must be built
		 * after layout; a width of 375 gives 25 and 8.
		 */
		int r_big = getWidth() * 25 / 375;
		int r_small = getWidth() * 8 / 375;

		/**
		 * 0 is idle, 1 selected, 2 error and 3 disabled; any other value keeps the current colors.
		 * res must already be set by initData.
		 */
		public void setStatue(int statue) {
			switch (statue) {
			case 0:
				c_stroke = res.getColor(R.color.text_gray);
				c_inner = res.getColor(R.color.transparent);
				c_fill = res.getColor(R.color.transparent);
				break;
			case 1:

				c_stroke = res.getColor(R.color.dot_stroke_checked);
				c_inner = res.getColor(R.color.dot_inner_checked);
				c_fill = res.getColor(R.color.dot_fill_checked);
				break;
			case 2:
				c_stroke = res.getColor(R.color.dot_stroke_error);
				c_inner = res.getColor(R.color.dot_inner_error);
				c_fill = res.getColor(R.color.dot_fill_error);
				break;
			case 3:
				c_stroke = res.getColor(R.color.dot_stroke_unenable);
				c_inner = res.getColor(R.color.dot_fill_unenable);
				c_fill = res.getColor(R.color.dot_inner_unenable);
				break;
			default:
				break;
			}
		}
	}

	class Line {

		public Line() {
			super();
		}

		int c_line = res.getColor(R.color.lock_line_right);
		int width = getWidth() * 2 / 375;
		int x_pre;
		int y_pre;
		int x_end;
		int y_end;

		/**
		 * 0 switches the line to the error color and 1 back to the normal color. -1 and any other
		 * value leave it unchanged.
		 */
		public void setStatue(int statue) {
			switch (statue) {
			case -1:
				break;
			case 0:
				c_line = res.getColor(R.color.lock_line_error);
				break;
			case 1:
				c_line = res.getColor(R.color.lock_line_right);
				break;
			default:
				break;
			}
		}
	}

	public interface SendPasswordEvent {
		void sendPassWord(String pwd);
	}

	private synchronized void drawLines(Canvas canvas) {
		linePaint.setAntiAlias(true);
		for (int i = 0; i < list_line.size(); i++) {
			Line line = list_line.get(i);
			linePaint.setColor(line.c_line);
			linePaint.setStrokeWidth(line.width);
			canvas.drawLine(line.x_pre, line.y_pre, line.x_end, line.y_end,
					linePaint);
		}

	}

	/**
	 * Each dot is drawn as a ring and a filled disc at r_big, plus an inner disc at r_small.
	 * onDraw draws the lines after the dots, so the lines appear over them.
	 */
	private void drawDots(Canvas canvas) {
		paint_stroke.setAntiAlias(true);
		paint_stroke.setStrokeWidth(getWidth() * 2 / 375);
		paint_stroke.setStyle(Paint.Style.STROKE);
		paint_inner.setAntiAlias(true);
		for (int i = 0; i < list_dot.size(); i++) {
			Dot dot = list_dot.get(i);
			paint_stroke.setColor(dot.c_stroke);
			paint_inner.setColor(dot.c_inner);
			paint_fill.setColor(dot.c_fill);
			paint_fill.setAntiAlias(true);
			canvas.drawCircle(dot.x, dot.y, dot.r_big, paint_stroke);
			canvas.drawCircle(dot.x, dot.y, dot.r_big, paint_fill);
			canvas.drawCircle(dot.x, dot.y, dot.r_small, paint_inner);
		}
	}

	protected void initData() {
		scalefactory = getWidth() / 375;
		res = context.getResources();
		list_dot = new ArrayList();
		list_line = new ArrayList();
		list_password = new ArrayList();
		paddingLeft_dot = (getWidth() * 82) / 375;
		paddingTop_dot = (getWidth() * 15) / 375;
		gas_dot = (getWidth() * 35) / 375;

		paint_stroke = new Paint();
		paint_inner = new Paint();
		toppaint = new Paint();
		bottompaint = new Paint();
		paint_fill = new Paint();
		linePaint = new Paint();
	}

	/**
	 * Dots are stored row by row, so a dot's index (row * 3 + column) is the digit added to the
	 * password. At width 375, the centers fall at x 107, 167, 227 and y 40, 100, 160.
	 */
	private void initDots() {
		for (int y_dot = 0; y_dot < 3; y_dot++) {

			for (int x_dot = 0; x_dot < 3; x_dot++) {
				Dot dot = new Dot();

				dot.setStatue(0);
				dot.x = paddingLeft_dot + dot.r_big + (gas_dot + dot.r_big * 2)
						* x_dot;
				dot.y = paddingTop_dot + dot.r_big + (gas_dot + dot.r_big * 2)
						* y_dot;
				list_dot.add(dot);
			}
		}
	}

	public boolean isCanTouch() {
		return canTouch;
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 通知父控件不要拦截触摸事件，由本控件处理
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 允许父控件重新拦截触摸事件
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
