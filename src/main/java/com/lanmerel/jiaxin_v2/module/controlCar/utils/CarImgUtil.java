/*
 * Builds and serves scaled car images for a control view. CalculCarBitMap decodes each drawable
 * piece, scales it with one uniform matrix fitted to the view size, and keeps only the scaled
 * copies in fields. The getState* methods then pick the door/window, trunk and engine images from
 * the stored car status and SharedPref.getInterfaceStyle(), with style 3 selecting the _2 variants
 * in most cases. getImages bundles those choices into an ImgCurrentState, and getStateEngine also
 * rewrites that holder's middle body image. CalculCarBitMap must run before getImages or any
 * getter, and terminate hands the scaled copies to JXBitmapUtil.recycle.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.framework.util.JXBitmapUtil;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;

import de.greenrobot.entity.Car;

/**
 * One shared instance is kept in the static field, but the public constructor can still create
 * further independent objects.
 */
public class CarImgUtil {
	/**
	 * May be null, as may its getCarStatus(); every getter then falls back to closed,
	 * engine-stopped images.
	 */
	private Car sckCarState; // 车辆状态
	/**
	 * Raw decoded pieces, each handed to JXBitmapUtil.recycle once its scaled copy exists, so
	 * later code reads the scaled fields below, not these.
	 */
	Bitmap bitmapTempMiddle; // 分片 中间车身
	Bitmap bitmapTempEnd; // 分片 后车身
	Bitmap trunkClose; // 分片 行李箱
	Bitmap doorAndWindow; // 分片 车窗车门
	Bitmap engineStart; // 分片 发动机

	private Matrix matrix;// 计算缩放
	private Context context;
	/**
	 * Set only in the constructor, so the scale matrix always fits the size this object was
	 * created with.
	 */
	private int width = 0; // 控件的宽
	private int height = 0;// 控件的高
	private Bitmap img_body_middle; // 中间车身 组合后的图片
	private Bitmap img_body_middle_2;
	private Bitmap img_body_end;// 后车身 组合后的图片
	private Bitmap img_body_end_2;
	/**
	 * Most recent holder built by getImages; getStateEngine updates its Body_Img_Middle as a side
	 * effect.
	 */
	private ImgCurrentState imgCurrentState;

	private Bitmap img_car_engine_start;// 动力
	private Bitmap img_car_engine_start_2;// 动力
	private Bitmap img_car_engine_stop;// 熄火
	private Bitmap img_car_engine_stop_2;// 熄火
	private Bitmap img_car_door_close_window_close;// 车门车窗
	private Bitmap img_car_door_close_window_close_2;
	private Bitmap img_car_door_close_window_open;
	private Bitmap img_car_door_close_window_open_2;
	private Bitmap img_car_door_open_window_close;
	private Bitmap img_car_door_open_window_close_2;
	private Bitmap img_car_door_open_window_open;
	private Bitmap img_car_door_open_window_open_2;
	private Bitmap img_car_trunk_close; // 行李箱
	private Bitmap img_car_trunk_close_2;
	private Bitmap img_car_trunk_open;
	private Bitmap img_car_trunk_open_2;

	private static CarImgUtil instance;

	public static CarImgUtil getInstance(Context context, int Width,
			int Height, Car carState) {
		// The arguments matter only on the first call; later calls return the existing object with
		// its first context and size, so a newer car has to go through setCarState.
		if (instance == null) {
			instance = new CarImgUtil(context, Width, Height, carState);
		}
		return instance;
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param Width
	 *            画布的宽
	 * @param Height
	 *            画布的高
	 * @param carState
	 *            车况
	 */
	public CarImgUtil(Context context, int Width, int Height, Car carState) {
		this.context = context;
		width = Width;
		height = Height;
		// Only stores values; nothing is decoded until CalculCarBitMap runs.
		setCarState(carState);
	}

	/**
	 * 设置车况
	 * 
	 * @param carState
	 */
	public void setCarState(Car carState) {
		System.out.println("####setCarState");
		// Replaces the reference only; holders already handed out keep their old images until
		// getImages, refresh or a getState* call reads this state again.
		this.sckCarState = carState;
	}

	/**
	 * 对分片进行组合 得到组合后的图 ，并按画布计算缩放矩阵
	 */
	public void CalculCarBitMap() {
		// 中间车身
		bitmapTempMiddle = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_middle_body);
		// 尾部车身
		bitmapTempEnd = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_end_body);
		// 发动机
		engineStart = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_engine_start);
		// 行李箱
		trunkClose = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_trunk_close);
		// 门窗
		doorAndWindow = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_door_close_window_close);
		// 计算矩阵
		matrix = calculMatrix();
		// 组合中间车身
		img_body_middle = Bitmap.createBitmap(bitmapTempMiddle, 0, 0,
				bitmapTempMiddle.getWidth(), bitmapTempMiddle.getHeight(),
				matrix, true);
		// calculMatrix above measured all five raw pieces, so it had to run before any of them is
		// released here. The variable is then reused for the _2 variant, which is scaled and
		// released the same way.
		JXBitmapUtil.recycle(bitmapTempMiddle, false);
		bitmapTempMiddle = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_middle_body_2);
		img_body_middle_2 = Bitmap.createBitmap(bitmapTempMiddle, 0, 0,
				bitmapTempMiddle.getWidth(), bitmapTempMiddle.getHeight(),
				matrix, true);
		JXBitmapUtil.recycle(bitmapTempMiddle, false);
		// 组合尾部车身
		img_body_end = Bitmap.createBitmap(bitmapTempEnd, 0, 0,
				bitmapTempEnd.getWidth(), bitmapTempEnd.getHeight(), matrix,
				true);
		JXBitmapUtil.recycle(bitmapTempEnd, false);
		bitmapTempEnd = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_end_body_2);
		img_body_end_2 = Bitmap.createBitmap(bitmapTempEnd, 0, 0,
				bitmapTempEnd.getWidth(), bitmapTempEnd.getHeight(), matrix,
				true);
		JXBitmapUtil.recycle(bitmapTempEnd, false);
		// 组合发动机打开
		img_car_engine_start = Bitmap.createBitmap(engineStart, 0, 0,
				engineStart.getWidth(), engineStart.getHeight(), matrix, true);
		// engineStart, trunkClose and doorAndWindow were kept decoded until their turn only
		// because calculMatrix needed their sizes; every remaining variant is decoded into
		// tempBitmap, scaled and released before the next is decoded.
		JXBitmapUtil.recycle(engineStart, false);
		// 组合发动机打开
		Bitmap tempBitmap = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_engine_start_2);
		img_car_engine_start_2 = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 组合发动机关闭
		tempBitmap = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_engine_stop);
		img_car_engine_stop = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 组合发动机关闭
		tempBitmap = JXBitmapUtil.decodeResource(
				context.getResources(), R.drawable.img_car_engine_stop_2);
		img_car_engine_stop_2 = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 行李箱关闭
		img_car_trunk_close = Bitmap.createBitmap(trunkClose, 0, 0,
				trunkClose.getWidth(), trunkClose.getHeight(), matrix, true);
		JXBitmapUtil.recycle(trunkClose, false);
		// 行李箱关闭
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_trunk_close_2);
		img_car_trunk_close_2 = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 行李箱打开
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_trunk_open);
		img_car_trunk_open = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 行李箱打开
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_trunk_open_2);
		img_car_trunk_open_2 = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 车门车窗
		img_car_door_close_window_close = Bitmap.createBitmap(doorAndWindow, 0,
				0, doorAndWindow.getWidth(), doorAndWindow.getHeight(), matrix,
				true);
		// doorAndWindow is the last of the five pieces calculMatrix measured; from here only
		// tempBitmap is decoded.
		JXBitmapUtil.recycle(doorAndWindow, false);
		// 车门车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_door_close_window_close_2);
		img_car_door_close_window_close_2 = Bitmap.createBitmap(tempBitmap, 0,
				0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 车门车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_door_close_window_open);
		img_car_door_close_window_open = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 车门车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_door_close_window_open_2);
		img_car_door_close_window_open_2 = Bitmap.createBitmap(tempBitmap, 0,
				0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 车门车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_door_open_window_close);
		img_car_door_open_window_close = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 车门车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_door_open_window_close_2);
		img_car_door_open_window_close_2 = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 车门车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_door_open_window_open);
		img_car_door_open_window_open = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		// 车门车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(),
				R.drawable.img_car_door_open_window_open_2);
		img_car_door_open_window_open_2 = Bitmap.createBitmap(tempBitmap, 0, 0,
				tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);

	}

	/**
	 * 计算组合后的车的应 放置矩阵
	 * 
	 * @return
	 */
	private Matrix calculMatrix() {
		// The four piece widths are summed as if laid in one row, and the door/window piece's
		// height stands for the whole car's height; all five raw pieces must still be decoded.
		int widthImg = bitmapTempEnd.getWidth() + bitmapTempMiddle.getWidth()
				+ trunkClose.getWidth() + engineStart.getWidth();

		int heightImg = doorAndWindow.getHeight();
		int widthCanvas = width;
		int heightCanvas = height;

		float scaleX = (widthCanvas * 0.7f) / widthImg;// 按控件宽的0.7计算宽的缩放率
		float scaleY = (heightCanvas * 0.9f) / heightImg; // 按控件高的0.9计算高的缩放率
		Matrix matrix = new Matrix();
		// The smaller factor is applied to both axes, so the car keeps its aspect ratio and fits
		// within 70% of the width and 90% of the height. Example: view 1000x400, pieces
		// 200+300+100+100=700 wide, door piece 200 high: scaleX=700/700=1.0, scaleY=360/200=1.8,
		// so both axes scale by 1.0.
		if (scaleX < scaleY) {
			matrix.postScale(scaleX, scaleX); // 按宽进行缩放
		} else {
			matrix.postScale(scaleY, scaleY); // 按高进行缩放
		}
		return matrix;
	}

	/**
	 * 获得当前组合车状态图片状态类
	 * 
	 * @return
	 */
	public ImgCurrentState getImages() {
		imgCurrentState = null;
		imgCurrentState = new ImgCurrentState();
		// Re-running the choices after the assignment above lets getStateEngine reach this new
		// holder and set its engine-dependent middle body.
		imgCurrentState.refresh();
		return imgCurrentState;
	}

	/**
	 * 获得当前车门车窗状态图片
	 * 
	 * @return
	 */
	public Bitmap getStateDoorAndWindow() {
		Bitmap imgDoorAndWindow = img_car_door_close_window_close;
		boolean isDoorOpen = false;
		boolean isWindowsOpen = false;
		// A nonzero lock status selects the door-open images and a nonzero window status the
		// window-open images; with no status data both stay false and the closed/closed image is
		// kept.
		if (sckCarState != null && sckCarState.getCarStatus() != null) {
			isDoorOpen = sckCarState.getCarStatus().getLockstatus() != 0;
		}
		if (sckCarState != null && sckCarState.getCarStatus() != null) {
			isWindowsOpen = sckCarState.getCarStatus().getWinstatus()!= 0;
		}
		// The four cases below are mutually exclusive, so exactly one assignment wins. Style 3
		// variants are used only while rev is nonzero; otherwise the plain images are chosen
		// whatever the style. Example: rev 1500, lock 1, window 0, style 3 gives
		// img_car_door_open_window_close_2.
		if (sckCarState != null && sckCarState.getCarStatus() != null
				&&sckCarState.getCarStatus().getRev() != 0) {// 发动机启动时按界面风格选图
			if (!isDoorOpen && !isWindowsOpen) {
				imgDoorAndWindow = (SharedPref.getInterfaceStyle()== 3) ? img_car_door_close_window_close_2
						: img_car_door_close_window_close;
			}
			if (!isDoorOpen && isWindowsOpen) {
				imgDoorAndWindow = (SharedPref.getInterfaceStyle()== 3) ? img_car_door_close_window_open_2
						: img_car_door_close_window_open;
			}
			if (isDoorOpen && !isWindowsOpen) {
				imgDoorAndWindow = (SharedPref.getInterfaceStyle()== 3) ? img_car_door_open_window_close_2
						: img_car_door_open_window_close;
			}
			if (isDoorOpen && isWindowsOpen) {
				imgDoorAndWindow = (SharedPref.getInterfaceStyle()== 3) ? img_car_door_open_window_open_2
						: img_car_door_open_window_open;
			}
		} else {
			if (!isDoorOpen && !isWindowsOpen) {
				imgDoorAndWindow = img_car_door_close_window_close;
			}
			if (!isDoorOpen && isWindowsOpen) {
				imgDoorAndWindow = img_car_door_close_window_open;
			}
			if (isDoorOpen && !isWindowsOpen) {
				imgDoorAndWindow = img_car_door_open_window_close;
			}
			if (isDoorOpen && isWindowsOpen) {
				imgDoorAndWindow = img_car_door_open_window_open;
			}
		}
		return imgDoorAndWindow;
	}

	/**
	 * 获得当前车行李箱状态图片
	 * 
	 * @return
	 */
	public Bitmap getStateTrunk() {
		Bitmap imgTrunk = img_car_trunk_close;
		// 更新后车箱状态
		if (sckCarState != null && sckCarState.getCarStatus() != null) { // 有效数据刷新
			// Unlike the door and engine images, the style 3 variant is chosen here whatever rev
			// is, and also when no status data exists.
			if (sckCarState.getCarStatus().getTrunkstatus() != 0) { // 重要区分后箱盖状态
				imgTrunk = (SharedPref.getInterfaceStyle() == 3) ? img_car_trunk_open_2
						: img_car_trunk_open;
			} else {
				imgTrunk = (SharedPref.getInterfaceStyle() == 3) ? img_car_trunk_close_2
						: img_car_trunk_close;
			}
		} else {
			imgTrunk = (SharedPref.getInterfaceStyle() == 3) ? img_car_trunk_close_2
					: img_car_trunk_close;
		}
		return imgTrunk;
	}

	/**
	 * 获得当前车发动机状态图片
	 * 
	 * @return
	 */
	public Bitmap getStateEngine() {

		Bitmap imgEngine = img_car_engine_stop;
		// Besides returning the engine image, this updates the current holder's middle body:
		// engine running with style 3 gives img_body_middle_2, any other case img_body_middle.
		// With the engine off the plain stop image is returned whatever the style.
		if (sckCarState != null && sckCarState.getCarStatus() != null
				&& sckCarState.getCarStatus().getRev() != 0) {
			imgEngine = (SharedPref.getInterfaceStyle() == 3) ? img_car_engine_start_2
					: img_car_engine_start;
			// Null only before the first getImages call; then just the return value is produced.
			if (imgCurrentState != null) {
				imgCurrentState.Body_Img_Middle = (SharedPref
						.getInterfaceStyle() == 3) ? img_body_middle_2
						: img_body_middle;
			}
		} else {
			imgEngine = img_car_engine_stop;
			if (imgCurrentState != null) {
				imgCurrentState.Body_Img_Middle = img_body_middle;
			}
		}
		return imgEngine;
	}

	/**
	 * 回收组合态车的图片对像
	 */
	public void terminate() {
		// Only the scaled copies are handed to recycle; the fields keep referring to them and the
		// singleton stays set, and CalculCarBitMap reassigns every one of them.
		JXBitmapUtil.recycle(img_body_middle, false);
		JXBitmapUtil.recycle(img_body_middle_2, false);
		JXBitmapUtil.recycle(img_body_end, false);
		JXBitmapUtil.recycle(img_body_end_2, false);

		JXBitmapUtil.recycle(img_car_engine_start, false);
		JXBitmapUtil.recycle(img_car_engine_start_2, false);
		JXBitmapUtil.recycle(img_car_engine_stop, false);
		JXBitmapUtil.recycle(img_car_engine_stop_2, false);
		JXBitmapUtil.recycle(img_car_trunk_close, false);
		JXBitmapUtil.recycle(img_car_trunk_close_2, false);
		JXBitmapUtil.recycle(img_car_trunk_open, false);
		JXBitmapUtil.recycle(img_car_trunk_open_2, false);
		JXBitmapUtil.recycle(img_car_door_close_window_close, false);
		JXBitmapUtil.recycle(img_car_door_close_window_close_2, false);
		JXBitmapUtil.recycle(img_car_door_close_window_open, false);
		JXBitmapUtil.recycle(img_car_door_close_window_open_2, false);
		JXBitmapUtil.recycle(img_car_door_open_window_close, false);
		JXBitmapUtil.recycle(img_car_door_open_window_close_2, false);
		JXBitmapUtil.recycle(img_car_door_open_window_open, false);
		JXBitmapUtil.recycle(img_car_door_open_window_open_2, false);
	}

	/**
	 * Non-static inner class: its initializers read the outer scaled fields and call the outer
	 * getters, so building it before CalculCarBitMap yields null images.
	 */
	public class ImgCurrentState {
		// 属性
		public Bitmap Body_Img_Middle = img_body_middle;
		/**
		 * The rear body depends only on the interface style, not on engine state.
		 */
		public Bitmap Body_Img_End = (SharedPref.getInterfaceStyle() == 3) ? img_body_end_2
				: img_body_end;
		/**
		 * Field initializers run in this order, and they run before line 255 assigns the new
		 * object to imgCurrentState. So the getStateEngine() call here writes Body_Img_Middle into
		 * whichever ImgCurrentState is stored at that moment, which getImages() clears first. This object
		 * keeps img_body_middle until refresh() is called.
		 */
		public Bitmap State_Trunk = getStateTrunk();
		public Bitmap State_Door_Window = getStateDoorAndWindow();
		public Bitmap State_Engine = getStateEngine();

		/**
		 * 刷新为当前图片状态
		 */
		public void refresh() {
			// Body_Img_Middle is reset first and getStateEngine, called last, may overwrite it
			// with the running variant; that overwrite reaches this object only while it is the
			// outer imgCurrentState, and swapping the order would lose the engine-dependent
			// choice.
			Body_Img_Middle = img_body_middle;
			Body_Img_End = (SharedPref.getInterfaceStyle() == 3) ? img_body_end_2
					: img_body_end;
			State_Trunk = getStateTrunk();
			State_Door_Window = getStateDoorAndWindow();
			State_Engine = getStateEngine();
		}

		/**
		 * Drops this holder's references only; the bitmaps stay owned by the outer object, which
		 * hands them to recycle in terminate.
		 */
		public void remove() {
			Body_Img_Middle =  null;
			Body_Img_End = null;
			State_Engine = null;
			State_Trunk = null;
			State_Door_Window = null;
		}
	}

}
