/*
 * Draws a car from five bitmaps placed in one horizontal row, each piece centered vertically in
 * the view. Until the images are loaded, onDraw draws nothing and calls init instead. init creates
 * a CarImgUtil sized to the view and starts LoadImgTask, which runs CalculCarBitMap off the UI
 * thread; back on the UI thread it fetches the image state, copies its bitmaps into fields and
 * computes their positions. After that, refreshStateImage swaps in bitmaps for a new Car state,
 * and terminate recycles them and shuts down the helper.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import com.lanmerel.jiaxin_v2.module.controlCar.utils.CarImgUtil;

import de.greenrobot.entity.Car;

public class CarView extends View {

	private int heightCanvas;
	private int widthCanvas;

	private CarImgUtil.ImgCurrentState imgCurrentState;
	private Car car;

	private Bitmap img_car_door_and_window;

	private Bitmap view_body_middle;

	private Bitmap view_body_middle2;

	private Bitmap img_car_trunk;

	private Bitmap img_car_engine;

	private float POSITION_BODY_MIDDLE_X = 0;
	private float POSITION_BODY_MIDDLE_Y = 0;
	private float POSITION_BODY_END_X = 0;
	private float POSITION_BODY_END_Y = 0;
	private float POSITION_STATE_DOOR_X = 0;
	private float POSITION_STATE_DOOR_Y = 0;
	private float POSITION_STATE_TRUNK_X = 0;
	private float POSITION_STATE_TRUNK_Y = 0;
	private float POSITION_STATE_ENGINE_X = 0;
	private float POSITION_STATE_ENGINE_Y = 0;

	private boolean isInit;

	private CarImgUtil sckCarImgUtil;

	public CarView(Context context) {
		super(context);
	}

	public CarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * setWillNotDraw(false) keeps onDraw being called for this View. The helper is built only once
	 * and is sized by getWidth and getHeight, which are known because init runs from onDraw. Each
	 * call still starts a new LoadImgTask.
	 */
	private void init() {
		setWillNotDraw(false);
		if (sckCarImgUtil == null) {
			sckCarImgUtil = new CarImgUtil(getContext(), getWidth(),
					getHeight(), car);
		}
		LoadImgTask task = new LoadImgTask();
		task.execute();
	}

	/**
	 * A null car is ignored, and a car equal to the current one changes nothing. Otherwise the new
	 * car is stored and, if the helper already exists, passed on to it.
	 */
	public void setParametres(Car car) {
		if (car != null) {
			if (this.car == null || !this.car.equals(car)) {
				this.car = car;
				if (sckCarImgUtil != null) {
					sckCarImgUtil.setCarState(car);
				}
			}
		}
	}

	public void terminate() {
		releaseImages();
		if (sckCarImgUtil != null) {
			sckCarImgUtil.terminate();
		}
	}

	public void notifyUpdate() {
		invalidate();
	}

	/**
	 * doInBackground only computes the bitmaps on a worker thread. onPostExecute runs on the UI
	 * thread, so the fields that onDraw reads are set there. The empty string result carries
	 * nothing.
	 */
	class LoadImgTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			sckCarImgUtil.CalculCarBitMap();
			return "";
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			initCarImages();
			initPosition();
		}
	}

	/**
	 * isInit turns true only here, after loading has finished, so every earlier onDraw calls init
	 * instead of drawing.
	 */
	private void initCarImages() {
		isInit = true;
		imgCurrentState = sckCarImgUtil.getImages();
		refreshStateImage(car);
	}

	/**
	 * Before loading, imgCurrentState is null, so this only records the car and invalidates.
	 * Afterwards it refreshes the state, re-reads all five bitmaps and recomputes only the door
	 * position; the row positions from initPosition are kept.
	 */
	public void refreshStateImage(Car car) {
		setParametres(car);
		if (imgCurrentState != null) {
			imgCurrentState.refresh();
			view_body_middle = imgCurrentState.Body_Img_Middle;
			view_body_middle2 = imgCurrentState.Body_Img_End;
			img_car_engine = imgCurrentState.State_Engine;
			img_car_trunk = imgCurrentState.State_Trunk;
			img_car_door_and_window = imgCurrentState.State_Door_Window;
			initDoorPosition();
		}
		invalidate();
	}

	/**
	 * Each bitmap that is not yet recycled is recycled and its field is cleared, so a second call
	 * finds only nulls.
	 */
	private void releaseImages() {
		if (view_body_middle != null && !view_body_middle.isRecycled()) {
			view_body_middle.recycle();
		}
		view_body_middle = null;
		if (view_body_middle2 != null && !view_body_middle2.isRecycled()) {
			view_body_middle2.recycle();
		}
		view_body_middle2 = null;
		if (img_car_door_and_window != null
				&& !img_car_door_and_window.isRecycled()) {
			img_car_door_and_window.recycle();
		}
		img_car_door_and_window = null;
		if (img_car_trunk != null && !img_car_trunk.isRecycled()) {
			img_car_trunk.recycle();
		}
		img_car_trunk = null;
		if (img_car_engine != null && !img_car_engine.isRecycled()) {
			img_car_engine.recycle();
		}
		img_car_engine = null;
	}

	/**
	 * Lays out, left to right, trunk, body end, body middle and engine, with the spare width split
	 * evenly on both sides (>> 1 halves it). Example: view width 1000 and widths 100, 200, 300 and
	 * 150 give x = 125, 225, 425 and 725.
	 */
	private void initPosition() {

		POSITION_STATE_TRUNK_X = (((getWidth() - img_car_trunk.getWidth()
				- view_body_middle2.getWidth() - view_body_middle.getWidth()
				- img_car_engine.getWidth()) >> 1));
		POSITION_STATE_TRUNK_Y = ((getHeight() - img_car_trunk.getHeight()) >> 1);

		POSITION_BODY_END_X = POSITION_STATE_TRUNK_X + img_car_trunk.getWidth();
		POSITION_BODY_END_Y = ((getHeight() - view_body_middle2.getHeight()) >> 1);

		POSITION_BODY_MIDDLE_X = POSITION_BODY_END_X
				+ view_body_middle2.getWidth();
		POSITION_BODY_MIDDLE_Y = ((getHeight() - view_body_middle.getHeight()) >> 1);

		POSITION_STATE_ENGINE_X = POSITION_BODY_MIDDLE_X
				+ view_body_middle.getWidth();
		POSITION_STATE_ENGINE_Y = ((getHeight() - img_car_engine.getHeight()) >> 1);

		initDoorPosition();

	}

	/**
	 * Aligns the door and window bitmap with the middle body's x and centers it vertically over
	 * that body. Example: middle y 100, body height 200 and door height 240 give 100 - 20 = 80.
	 */
	private void initDoorPosition() {

		POSITION_STATE_DOOR_X = POSITION_BODY_MIDDLE_X;
		POSITION_STATE_DOOR_Y = POSITION_BODY_MIDDLE_Y
				- ((img_car_door_and_window.getHeight() - view_body_middle
						.getHeight()) >> 1);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		if (car != null) {
			car.getCarStatus();
		}
		// Draw order decides overlap: the door and window layer comes after the middle body, so it
		// is drawn on top of it.
		if (!isInit) {
			init();
		} else {
			// ==============画车身=======================
			canvas.drawBitmap(view_body_middle, POSITION_BODY_MIDDLE_X,
					POSITION_BODY_MIDDLE_Y, null);
			// ==============画车身end=======================

			// ==============画车身尾部=======================
			canvas.drawBitmap(view_body_middle2, POSITION_BODY_END_X,
					POSITION_BODY_END_Y, null);
			// ==============画车身尾部end=======================

			// ==============画车窗=======================

			canvas.drawBitmap(img_car_door_and_window, POSITION_STATE_DOOR_X,
					POSITION_STATE_DOOR_Y, null);
			// ==============画车窗end=======================

			// ==============画车头=======================
			canvas.drawBitmap(img_car_engine, POSITION_STATE_ENGINE_X,
					POSITION_STATE_ENGINE_Y, null);
			// ==============画车头end=======================

			// ==============画车尾=======================
			canvas.drawBitmap(img_car_trunk, POSITION_STATE_TRUNK_X,
					POSITION_STATE_TRUNK_Y, null);
			// ==============画车尾end=======================
		}

	}
}
