/*
 * Draws the launch backdrop in two phases. At first it paints a full-screen diagonal gradient,
 * then the login background, icon and title taken from LoginImageManager. startAnim grows a white
 * circle from radius 1 to the screen height over 700 ms, while four layer bitmaps scale from 0.3
 * to 1. When the circle animation ends, the accelerometer listener is registered and a background
 * thread asks for a redraw about every 16 ms. From then on, each draw moves layers 2 and 3 a tenth
 * of the way toward offsets set by the sensor, giving a parallax effect. isStart, isSensor and the
 * target and current offsets are shared by the animator callbacks, the sensor listener, the
 * refresh thread and the drawing code.
 */
package com.lanmerel.jiaxin_v2.module.registerAndLogin.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.framework.util.JXBitmapUtil;
import com.framework.util.JXUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.registerAndLogin.LoginImageManager;

public class LaunchDynamicView extends View {

	/**
	 * Turns accelerometer readings into target offsets for layers 2 and 3 through moveImg.
	 */
	private SensorMove sensorMove;

	/**
	 * Set when the circle animation starts and cleared on detach. It gates drawing of the layers
	 * and the work done in onAnimationEnd.
	 */
	private boolean isStart = false;
	private Bitmap loginIconBG, layout1, layout2, layout3, layout4, loginIcon, loginTitle;
	private Paint circlePaint, bgPaint;
	/**
	 * Circle radius in pixels, driven from 1 up to PHONE_HEIGHT by the circle animator.
	 */
	private int radius = 1;
	private Rect canvasRect;
	private Matrix matrix, iconmMatrix;
	private float scaleX = 0.3f, scaleY = 0.3f;

	// 动态背景矩形x,y坐标
	private float layoutX1 = 0f, layoutY1 = 0f;
	/**
	 * Target offsets that moveImg writes from each sensor reading; drawing eases toward them
	 * rather than jumping.
	 */
	private float layoutX2 = 0f, layoutY2 = 0f;
	private float layoutX3 = 0f, layoutY3 = 0f;

	// 当前动态背景矩形x,y坐标
	private float layoutX2_Cur = 0f, layoutY2_Cur = 0f;
	/**
	 * Offsets actually drawn. Each frame moves them 10% of the remaining gap and snaps them to the
	 * target once within 0.1 px.
	 */
	private float layoutX3_Cur = 0f, layoutY3_Cur = 0f;

	// 动态层偏移量
	private float moveDist;

	// 动态层移动缓动系数
	private float easing1 = 0.1f, easing2 = 0.1f;

	/**
	 * bgMarginTop pushes every layer down; bgMarginBottom sets the gap between the title bitmap
	 * and the bottom of the screen.
	 */
	private int bgMarginTop, bgMarginBottom;

	private SensorManager sensorManager;

	private Sensor aSensor;

	/**
	 * True once the accelerometer is registered. It switches drawBg from the intro drawing to
	 * parallax mode and lets start() resume.
	 */
	private boolean isSensor;

	/**
	 * Refresh loop started after the intro animation; only one is started while isRun is true.
	 */
	private MyThread myThread;// 刷新

	public LaunchDynamicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LaunchDynamicView(Context context) {
		super(context);
		init();
	}

	/**
	 * loginIconBG must be non-null here, because its size is read straight away for canvasRect.
	 */
	private void init() {
		loginIconBG = LoginImageManager.getInstance().getLoginIconBG();
		loginIcon = LoginImageManager.getInstance().getLoginIcon();
		loginTitle = LoginImageManager.getInstance().getLoginTitle();

		circlePaint = new Paint();
		circlePaint.setColor(Color.WHITE);
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setStyle(Paint.Style.FILL);

		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setDither(true);
		bgPaint.setStyle(Paint.Style.FILL);
		// The gradient runs from the top-left to the bottom-right corner of the screen and is
		// mirrored beyond that range.
		LinearGradient shader = new LinearGradient(0, 0, Constant.PHONE_WIDTH, Constant.PHONE_HEIGHT, new int[] {
				0xFF16DBD8, 0xFF108BE1 }, new float[] { 0, 1 }, Shader.TileMode.MIRROR);
		bgPaint.setShader(shader);

		canvasRect = new Rect(0, 0, loginIconBG.getWidth(), loginIconBG.getHeight() + 20);

		// Largest shift of layer 3 in pixels; layer 2 moves two-thirds of this distance. For
		// example, 15 dp at density 2 gives 30 px.
		moveDist = JXUtils.dip2px(getContext(), 15f);

		bgMarginTop = JXUtils.dip2px(getContext(), 10f);
		bgMarginBottom = JXUtils.dip2px(getContext(), 80f);

		initLayoutHandler();

		sensorMove = new SensorMove();

		// Without an accelerometer, aSensor stays null, so startSensor registers nothing, isSensor
		// stays false and the view keeps its intro drawing.
		sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

	}

	private void initLayoutHandler() {
	}

	/**
	 * Decodes each layer only while its field is null. Layers 1–3 are scaled to a PHONE_WIDTH
	 * square and layer 4 to a 64 dp square, so the first call must come before anything reads
	 * those fields.
	 */
	public void startAnim() {
		if (layout1 == null) {
			layout1 = JXBitmapUtil.zoomImg(
					BitmapFactory.decodeResource(getResources(), R.drawable.img_launch_dynamic_layout1),
					Constant.PHONE_WIDTH, Constant.PHONE_WIDTH);
		}

		if (layout2 == null) {
			layout2 = JXBitmapUtil.zoomImg(
					BitmapFactory.decodeResource(getResources(), R.drawable.img_launch_dynamic_layout2),
					Constant.PHONE_WIDTH, Constant.PHONE_WIDTH);
		}

		if (layout3 == null) {
			layout3 = JXBitmapUtil.zoomImg(
					BitmapFactory.decodeResource(getResources(), R.drawable.img_launch_dynamic_layout3),
					Constant.PHONE_WIDTH, Constant.PHONE_WIDTH);
		}

		int icw = JXUtils.dip2px(getContext(), 64f);
		if (layout4 == null) {
			layout4 = JXBitmapUtil.zoomImg(
					BitmapFactory.decodeResource(getResources(), R.drawable.img_launch_dynamic_layout4), icw, icw);
		}

		// Both matrices start at 0.3, the first value of the scale animator, so a frame drawn
		// before the first update does not show the layers at full size.
		matrix = new Matrix();
		matrix.setScale(0.3f, 0.3f);
		iconmMatrix = new Matrix();
		iconmMatrix.setScale(0.3f, 0.3f);
		iconmMatrix.setTranslate((Constant.PHONE_WIDTH - layout4.getWidth()) >> 1,
				(layout1.getHeight() - layout4.getHeight() >> 1));

		// Each update stores the radius and posts a redraw. Those redraws also show the scale
		// animator's changes, which post none of their own and finish 200 ms sooner.
		ValueAnimator circlevalueAnimator = ValueAnimator.ofInt(1, Constant.PHONE_HEIGHT);
		circlevalueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Integer) animation.getAnimatedValue();
				postInvalidate();
			}
		});
		circlevalueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isStart = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// isStart is false here only if the view was detached during the animation;
				// returning then keeps the sensor and thread from starting for a view no longer on
				// screen.
				if (!isStart) {
					return;
				}
				// 动画结束后启动传感器
				startSensor();

				// 动画结束后开始刷新
				if (myThread == null || !myThread.isRun) {
					myThread = new MyThread();
					myThread.isRun = true;
					myThread.start();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// On cancel the circle jumps to full size, so the intro still ends with the white
				// area fully covered.
				radius = Constant.PHONE_HEIGHT;
			}
		});
		circlevalueAnimator.setInterpolator(new DecelerateInterpolator());
		circlevalueAnimator.setDuration(700).start();

		// The overshoot interpolator carries the scale a little past 1 before it settles. Each
		// matrix scales around the centre of its own bitmap.
		ValueAnimator imgValueAnimator = ValueAnimator.ofFloat(0.3f, 1.0f);
		imgValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scaleX = scaleY = (Float) animation.getAnimatedValue();
				matrix.setScale(scaleX, scaleY, layout1.getWidth() >> 1, layout1.getHeight() >> 1);
				iconmMatrix.setScale(scaleX, scaleY, layout4.getWidth() >> 1, layout4.getHeight() >> 1);
			}
		});
		imgValueAnimator.setInterpolator(new OvershootInterpolator());
		imgValueAnimator.setDuration(500).start();
	}

	/**
	 * isSensor is set before registering, so the next frame is already drawn in parallax mode.
	 */
	private void startSensor() {
		if (aSensor != null) {
			isSensor = true;
			sensorManager.registerListener(sensorMove, aSensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	// 移动背景
	private void moveImg(float offX, float offY) {
		layoutX2 = moveDist * offX / 3 * 2;
		layoutY2 = moveDist * -offY / 3 * 2;
		layoutX3 = moveDist * -offX;
		layoutY3 = moveDist * offY;
	}

	/**
	 * Resumes only if the sensor phase was already reached; before that, startAnim's end callback
	 * does the starting.
	 */
	public void start() {
		if (isSensor) {
			startSensor();
			if (myThread == null || !myThread.isRun) {
				myThread = new MyThread();
				myThread.isRun = true;
				myThread.start();
			}
		}
	}

	/**
	 * The thread leaves its loop after its current sleep. isSensor stays true, so a later start()
	 * can register again and restart refreshing.
	 */
	public void stop() {
		if (myThread != null) {
			myThread.isRun = false;
		}
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorMove);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (myThread != null) {
			myThread.isRun = false;
		}
		isStart = false;
		isSensor = false;
		if (layout1 != null) {
			layout1.recycle();
		}
		if (layout2 != null) {
			layout2.recycle();
		}
		if (layout3 != null) {
			layout3.recycle();
		}
		if (layout4 != null) {
			layout4.recycle();
		}

		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorMove);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBg(canvas);
	}

	/**
	 * Returns early once the shared background bitmap has been recycled, so a recycled bitmap is
	 * never drawn.
	 */
	private synchronized void drawBg(Canvas canvas) {
		if (loginIconBG.isRecycled()) {
			return;
		}

		if (!isSensor) {
			canvas.drawRect(0, 0, Constant.PHONE_WIDTH, Constant.PHONE_HEIGHT, bgPaint);
			canvas.drawBitmap(loginIconBG, 0, bgMarginTop, circlePaint);
			canvas.drawBitmap(loginIcon, (Constant.PHONE_WIDTH - loginIcon.getWidth()) >> 1,
					((loginIconBG.getHeight() - loginIcon.getHeight()) >> 1) + bgMarginTop, circlePaint);
			canvas.drawBitmap(loginTitle, (Constant.PHONE_WIDTH - loginTitle.getWidth()) >> 1, Constant.PHONE_HEIGHT
					- loginTitle.getHeight() - bgMarginBottom, circlePaint);
		}

		if (isStart) {
			if (!isSensor) {
				// The circle is centred horizontally at half the height of layer 1; it is drawn
				// before the translate below, so bgMarginTop does not shift it.
				canvas.drawCircle(Constant.PHONE_WIDTH >> 1, layout1.getHeight() >> 1, radius, circlePaint);
				// From here on, every layer shares the bgMarginTop offset through the canvas
				// instead of through each draw call.
				canvas.translate(0, bgMarginTop);
				canvas.save();
				if (!loginTitle.isRecycled()) {
					canvas.drawBitmap(layout1, matrix, circlePaint);
				}
				if (!loginTitle.isRecycled()) {
					canvas.drawBitmap(layout2, matrix, circlePaint);
				}
				if (!loginTitle.isRecycled()) {
					canvas.drawBitmap(layout3, matrix, circlePaint);
				}
				if (!loginTitle.isRecycled()) {
					canvas.translate((Constant.PHONE_WIDTH - layout4.getWidth()) >> 1,
							(layout1.getHeight() - layout4.getHeight() >> 1));
				}
				canvas.save();
				canvas.drawBitmap(layout4, iconmMatrix, circlePaint);
				canvas.restore();
			} else {
				// Clips to the layer area plus moveDist and fills it white, so shifted layers
				// cannot draw over the space below it.
				canvas.clipRect(0, 0, Constant.PHONE_WIDTH, layout1.getHeight() + bgMarginTop + moveDist);
				canvas.drawColor(Color.WHITE);

				canvas.drawBitmap(layout1, layoutX1, layoutY1 + bgMarginTop, circlePaint);

				// Easing example: with a target of 20 and current value 0, successive frames give
				// 2, 3.8, 5.42 and so on, until the gap is under 0.1.
				layoutX2_Cur = Math.abs(layoutX2 - layoutX2_Cur) < 0.1 ? layoutX2 : layoutX2_Cur + (layoutX2 - layoutX2_Cur)
						* easing2;
				layoutY2_Cur = Math.abs(layoutY2 - layoutY2_Cur) < 0.1 ? layoutY2 : layoutY2_Cur + (layoutY2 - layoutY2_Cur)
						* easing2;
				canvas.drawBitmap(layout2, layoutX2_Cur, layoutY2_Cur + bgMarginTop, circlePaint);

				layoutX3_Cur = Math.abs(layoutX3 - layoutX3_Cur) < 0.1 ? layoutX3 : layoutX3_Cur + (layoutX3 - layoutX3_Cur)
						* easing1;
				layoutY3_Cur = Math.abs(layoutY3 - layoutY3_Cur) < 0.1 ? layoutY3 : layoutY3_Cur + (layoutY3 - layoutY3_Cur)
						* easing1;
				canvas.drawBitmap(layout3, layoutX3_Cur, layoutY3_Cur + bgMarginTop, circlePaint);

				// Layer 4 stays fixed, centred horizontally and vertically within the height of
				// layer 1.
				canvas.drawBitmap(layout4, (Constant.PHONE_WIDTH - layout4.getWidth()) >> 1,
						((layout1.getHeight() - layout4.getHeight() >> 1)) + bgMarginTop, circlePaint);
			}
		}
	}

	class SensorMove implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		/**
		 * The x value is divided by 1.5 and clamped to [-1, 1], and y is measured from 5.5 in the
		 * same way. So values[0] 0.75 gives 0.5, values[1] 7 gives (7-5.5)/1.5 = 1, and values[1]
		 * 5.5 gives 0.
		 */
		@Override
		public void onSensorChanged(SensorEvent event) {
			float diffX = 0, diffY = 0;
			if (event.values[0] > 0) {
				diffX = Math.min(1, (float) (event.values[0] / 1.5));
			} else {
				diffX = Math.max(-1, (float) (event.values[0] / 1.5));
			}
			if (event.values[1] - 5.5 > 0) {
				diffY = Math.min(1, (float) ((event.values[1] - 5.5) / 1.5));
			} else {
				diffY = Math.max(-1, (float) ((event.values[1] - 5.5) / 1.5));
			}
			moveImg(diffX, diffY);
		}
	}

	/**
	 * Sleeps 16 ms and then posts a redraw, about 60 frames a second, until isRun is cleared. Any
	 * exception is printed and the loop keeps going.
	 */
	class MyThread extends Thread {
		public boolean isRun = true;

		public MyThread() {
			super();
		}

		@Override
		public void run() {
			super.run();
			while (isRun) {
				try {
					Thread.sleep(16);
					postInvalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
