/*
 * Loads the car-control screen's drawable resources, scales them all by one uniform factor that
 * fits the car body into the canvas, and picks which state images to show from a Car record.
 * CalculCarBitMap decodes the body slices, derives the shared matrix from their sizes and builds
 * every scaled body, logo and state bitmap. CalculButtonBitmap then scales the button images with
 * that same matrix, so it should run after CalculCarBitMap. getImages and getButtonImages wrap the
 * current bitmaps in holder objects, and terminate recycles every scaled bitmap those holders
 * point to.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.framework.util.JXBitmapUtil;
import com.lanmerel.jiaxin_v2.R;

import de.greenrobot.entity.Car;

public class ControlCarImgUtil {
	
	
	/**
	 * Used only to reach getResources() when decoding drawables.
	 */
	private Context context;
	/**
	 * Canvas width and height in pixels, fixed at construction and read only by calculMatrix to
	 * derive the scale factor.
	 */
	private int width = 0;
	private int height = 0;;
	
	//相关属性
	private Matrix matrix;
	/**
	 * Raw decoded body slices. They are valid only inside CalculCarBitMap, between decoding and
	 * recycling, and calculMatrix reads their sizes in that window.
	 */
	Bitmap bitmapTempTop;
	Bitmap bitmapTempMiddle;
	Bitmap bitmapTempBottom;
	
	//图片资源
	private Bitmap img_state_door_open;
	private Bitmap img_state_door_closed;
	private Bitmap img_state_engine_open;
	private Bitmap img_state_engine_closed;
	private Bitmap img_state_trunk_open;
	private Bitmap img_state_trunk_closed;
	private Bitmap img_state_window_open;
	private Bitmap img_state_window_closed;
	private Bitmap img_body_top;
	private Bitmap img_body_middle;
	private Bitmap img_body_bottom;
	private Bitmap img_body_middle2;

	private Bitmap img_btn_reload;
	
	private Bitmap img_mark_bmw;
	private Bitmap img_mark_benz;
	private Bitmap img_mark_audi;
	private Bitmap img_btn_ctrl_open;
	private Bitmap img_btn_ctrl_close;
	private Bitmap img_btn_sos_open;
	private Bitmap img_btn_sos_close;
	private Bitmap img_btn_find_car;
	private Bitmap img_btn_management_open;
	private Bitmap img_btn_management_close;
 	
	/**
	 * May be null. The state getters and getLogoImg then fall back to the closed images and the
	 * default logo.
	 */
	private Car sckCarState;
	
	private ImgCurrentState imgCurrentState;
	private ImgButtonState imgButtonState;
	
	/**
	 * Shared instance handed out by getInstance. terminate does not clear it.
	 */
	private static ControlCarImgUtil instance = null;
	
	/**
	 * Builds the instance only on the first call. Later calls ignore every argument and return
	 * that first instance, so a new canvas size needs the public constructor and a new car needs
	 * setCarState.
	 */
	public static ControlCarImgUtil getInstance(Context context,int Width,int Height,Car carState){
			
		if(instance==null){
			
			instance = new ControlCarImgUtil(context,Width,Height,carState);
		}
		return instance;
	}
	
	/**
	 * Only stores the inputs. Every bitmap field stays null until CalculCarBitMap and
	 * CalculButtonBitmap run.
	 */
	public ControlCarImgUtil(Context context,int Width,int Height,Car carState){
		
		this.context = context;
		width = Width;
		height = Height;
		setCarState(carState);

	}
	
	/**
	 * 
	 * 设置车辆当前的状态
	 * @param carState
	 */
	public void setCarState(Car carState){
		// Keeps the reference, not a copy. The state getters read it on each call, so a change
		// shows on the next getImages() or refresh().
		sckCarState = carState;
	}
	
	/**
	 * 
	 * 计算车辆相关图片资源
	 */
	public void CalculCarBitMap(){
		
		//主体部分
		bitmapTempTop = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_body_top);
		bitmapTempMiddle = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_body_middle);
		bitmapTempBottom = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_body_bottom);
		
		// The matrix must be built after all three body slices are decoded and before the first
		// recycle, because calculMatrix reads their widths and heights.
		matrix = calculMatrix();
		// createBitmap with the matrix returns a scaled copy, so the unscaled source is recycled
		// straight after to free it.
		img_body_top = Bitmap.createBitmap(bitmapTempTop, 0, 0, bitmapTempTop.getWidth(), bitmapTempTop.getHeight(), matrix, true);
		JXBitmapUtil.recycle(bitmapTempTop, false);
		
		img_body_middle = Bitmap.createBitmap(bitmapTempMiddle, 0,
				0, bitmapTempMiddle.getWidth(), bitmapTempMiddle.getHeight(),
				matrix, true);
		JXBitmapUtil.recycle(bitmapTempMiddle, false);
		
		img_body_bottom = Bitmap.createBitmap(bitmapTempBottom, 0, 0, bitmapTempBottom.getWidth(), bitmapTempBottom.getHeight(), matrix, true);
		JXBitmapUtil.recycle(bitmapTempBottom, false);
		
		// Every remaining image reuses the body's matrix, so the logos, state overlays and reload
		// button shrink or grow by exactly the body's factor and stay in proportion.
		Bitmap tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_body_middle_2);
		img_body_middle2 = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		
		JXBitmapUtil.recycle(tempBitmap, false);
		
		//刷新按钮/////////////////////
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_btn_reload);
		img_btn_reload = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		
		JXBitmapUtil.recycle(tempBitmap, false);
		
		//汽车Logo部分
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_icon_bmw);
		img_mark_bmw = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_icon_audi);
		img_mark_audi = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_icon_benz);
		img_mark_benz = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		
		JXBitmapUtil.recycle(tempBitmap, false);
		
		//车门
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_door_open);
		img_state_door_open = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_door_closed);
		img_state_door_closed = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		
		//车窗
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_window_open);
		img_state_window_open = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_window_close);
		img_state_window_closed = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		//引擎
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_engine_open);
		img_state_engine_open = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_engine_close);
		img_state_engine_closed = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		//后备箱
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_state_trunk_open);
		img_state_trunk_open = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.img_cc_state_state_trunk_close);
		img_state_trunk_closed = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);

	}
	
	/**
	 * Depends on the matrix field set by CalculCarBitMap, so the buttons get the same scale as the
	 * body only when that method has already run.
	 */
	@SuppressLint("NewApi")
	public void CalculButtonBitmap(){
		
		Bitmap tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.btn_cc_control_open);
		img_btn_ctrl_open = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.btn_cc_control_close);
		img_btn_ctrl_close = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.btn_cc_sos_open);
		img_btn_sos_open = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.btn_cc_sos_close);
		img_btn_sos_close = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.btn_cc_find_car);
		img_btn_find_car = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.btn_cc_management_open);
		img_btn_management_open = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
		tempBitmap = JXBitmapUtil.decodeResource(context.getResources(), R.drawable.btn_cc_management_close);
		img_btn_management_close = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
		JXBitmapUtil.recycle(tempBitmap, false);
		
	}
	
	/**
	 * 获取当前状态图片资源信息
	 */
	public ImgCurrentState getImages(){
		
		// Each call builds a new holder that snapshots the current bitmaps and car state. Holders
		// returned earlier are not updated.
		imgCurrentState = new ImgCurrentState();
		
		return imgCurrentState;
	}
	
	/**
	 * Like getImages, returns a fresh snapshot of the button bitmaps, which are null if
	 * CalculButtonBitmap has not run.
	 */
	public ImgButtonState getButtonImages(){
		
		imgButtonState = new ImgButtonState();
		
		return imgButtonState;
	}
	

	/**
	 * Non-static inner class, so its constructor reads the outer instance's bitmap fields and car
	 * state directly.
	 */
	public class ImgCurrentState{
		
		public Bitmap Body_Img_Top;
		public Bitmap Body_Img_Middle;
		public Bitmap Body_Img_Bottom;
		public Bitmap Body_Img_Middle_Cross;
		public Bitmap Logo_Img;
		public Bitmap Btn_reload;
		public Bitmap State_Door;
		public Bitmap State_Window;
		public Bitmap State_Engine;
		public Bitmap State_Trunk;
	
		
		public ImgCurrentState(){
			Body_Img_Top = img_body_top;
			Body_Img_Middle = img_body_middle;
			Body_Img_Bottom = img_body_bottom;
			Body_Img_Middle_Cross = img_body_middle2;
			Btn_reload = img_btn_reload;
			// Logo and the four state images are chosen from sckCarState as it is at construction
			// time.
			Logo_Img = getLogoImg();
			State_Engine = getStateEngine();
			State_Door = getStateDoor();
			State_Window = getStateWindow();
			State_Trunk = getStateTrunk();
		}
		
		/**
		 * Re-reads the body, logo and state images after a car-state change. Body_Img_Middle_Cross
		 * and Btn_reload keep the values set in the constructor.
		 */
		public void refresh(){
			Body_Img_Top = img_body_top;
			Body_Img_Middle = img_body_middle;
			Body_Img_Bottom = img_body_bottom;
			Logo_Img = getLogoImg();
			State_Door = getStateDoor();
			State_Engine = getStateEngine();
			State_Trunk = getStateTrunk();
			State_Window = getStateWindow();
		}
		
		/**
		 * Only drops this holder's references. The bitmaps stay owned by the outer object and are
		 * freed by terminate.
		 */
		public void reset(){
			Body_Img_Top =null;
			Body_Img_Middle = null;
			Body_Img_Bottom = null;
			Logo_Img = null;
			State_Door = null;
			State_Engine = null;
			State_Trunk = null;
			State_Window = null;
		}
	}
	
	public class ImgButtonState{
		
		public Bitmap Btn_Ctrl_Open;
		public Bitmap Btn_Ctrl_Close;
		public Bitmap Btn_SOS_Open;
		public Bitmap Btn_SOS_Close;
		public Bitmap Btn_Find_Car;
		public Bitmap Btn_Management_Open;
		public Bitmap Btn_Management_Close;
		
		/**
		 * Copies the outer button bitmap references, so it must be built after CalculButtonBitmap
		 * for the fields to be non-null.
		 */
		public ImgButtonState(){
			Btn_Ctrl_Open = img_btn_ctrl_open;
			Btn_Ctrl_Close = img_btn_ctrl_close;
			Btn_SOS_Open = img_btn_sos_open;
			Btn_SOS_Close = img_btn_sos_close;
			Btn_Find_Car = img_btn_find_car;
 			Btn_Management_Open = img_btn_management_open;
			Btn_Management_Close = img_btn_management_close;
		}
		
		public void reset(){
			Btn_Ctrl_Open = null;
			Btn_Ctrl_Close = null;
			Btn_SOS_Open = null;
			Btn_SOS_Close = null;
			Btn_Find_Car = null;
 			Btn_Management_Open =null;
			Btn_Management_Close =null;
		}
		
	}
	
	/**
	 * 
	 * 计算出车辆图片资源在页面上的缩放比例
	 * @return
	 */
	private Matrix calculMatrix(){
		
		// Only the top slice's width is used, while the three heights are summed because the
		// slices stack vertically into one body.
		int widthImg = bitmapTempTop.getWidth();
		int heightImg = bitmapTempTop.getHeight() + bitmapTempMiddle.getHeight() + bitmapTempBottom.getHeight();
		
		int widthCanvas = width;
		int heightCanvas = height;
		
		// The body may fill 46% of the canvas width and 86% of its height. Example: canvas
		// 1080x1920 and body 400 wide by 1200 tall give 1080*0.46/400 = 1.242 and 1920*0.86/1200 =
		// 1.376.
		float widthResult = widthCanvas * 0.46f / widthImg;
		float heightResult = heightCanvas * 0.86f / heightImg;
		
		Matrix matrix = new Matrix();
		// The smaller factor is applied to both axes, so the body fits both limits without
		// distortion. In the example above 1.242 is chosen.
		if(widthResult<heightResult){
			matrix.postScale(widthResult, widthResult); // 长和宽放大缩小的比例
		}
		else{
			matrix.postScale(heightResult, heightResult); 
		}
		return matrix;
		
	}
	
	/**
	 * 
	 * 获取logo的图片信息
	 * @return
	 */
	private Bitmap getLogoImg(){
		
		// With no car the empty type matches no case, so the default logo is returned.
		String type = "";
		if(sckCarState!=null){
			type =sckCarState.getType();
		}
		
		// Default logo for an empty or unmatched type.
		Bitmap result = img_mark_audi;
		
		// A switch on String compares with equals against the three fixed constants. Each match
		// picks one of the three logo bitmaps.
		switch (type) {
		
		case "\u5954\u9a70":
			result = img_mark_audi;
			break;
		case "\u5965\u8fea":
			result = img_mark_bmw;
			break;
		case "\u5b9d\u9a6c":
			result = img_mark_benz;
			break;
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * 
	 * 获取车辆门的相关
	 * @return
	 */
	public Bitmap getStateDoor(){
		
		// Closed image by default. A lock status of 0 keeps it closed, and any non-zero value
		// selects the open image.
		Bitmap result = img_state_door_closed;
		
		if(sckCarState!=null){
			if(sckCarState.getCarStatus()!=null){
				if(sckCarState.getCarStatus().getLockstatus().intValue()==0x00){
					result = img_state_door_closed;
				}
				else {
					result = img_state_door_open;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 
	 * 获取车辆窗户的相关
	 * @return
	 */
	public Bitmap getStateWindow(){
		
		// Same rule for the window: a window status of 0 means closed and any other value means
		// open. A null car or null status shows closed.
		Bitmap result = img_state_window_closed;
		
		if(sckCarState!=null){	
			if(sckCarState.getCarStatus()!=null){
				if(sckCarState.getCarStatus().getWinstatus().intValue()==0x00){
					result = img_state_window_closed;
				}
				else {
					result = img_state_window_open;
				}	
			}
		}
		
		return result;
	}
	
	public Bitmap getStateTrunk(){
		
		// Trunk status 0 gives the closed image and any other value the open one. A null car or
		// null status gives closed.
		Bitmap result = img_state_trunk_closed;
		
		if(sckCarState!=null){
			if(sckCarState.getCarStatus()!=null){
				if(sckCarState.getCarStatus().getTrunkstatus().intValue()==0x00){
					result = img_state_trunk_closed;
				}
				else {
					result = img_state_trunk_open;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 
	 * 获取引擎图片信息
	 * @return
	 */
	public Bitmap getStateEngine(){
		
		// Reads getRev: 0 selects the engine-off image and any non-zero value the running image.
		Bitmap result = img_state_engine_closed;
		
		if(sckCarState!=null){
			if(sckCarState.getCarStatus()!=null){
				if(sckCarState.getCarStatus().getRev().intValue()==0x00){
					result = img_state_engine_closed;
				}
				else {
					result = img_state_engine_open;
				}
			}
		}
		
		
		return result;
	}
	
	/**
	 * 
	 * 释放车辆图片资源
	 */	
	public void terminate(){
		// Recycles every scaled bitmap built by both Calcul methods. Holders from getImages and
		// getButtonImages still point at them afterwards, and the singleton remains, so
		// CalculCarBitMap and CalculButtonBitmap must run again before those images are used.
		JXBitmapUtil.recycle(img_mark_bmw, false);
		JXBitmapUtil.recycle(img_mark_benz, false);
		JXBitmapUtil.recycle(img_mark_audi, false);
			
		JXBitmapUtil.recycle(img_body_top, false);
		JXBitmapUtil.recycle(img_body_middle, false);
		JXBitmapUtil.recycle(img_body_bottom, false);
		
		JXBitmapUtil.recycle(img_btn_ctrl_open, false);
		JXBitmapUtil.recycle(img_btn_ctrl_close, false);
		JXBitmapUtil.recycle(img_btn_sos_open, false);
		JXBitmapUtil.recycle(img_btn_sos_close, false);
		JXBitmapUtil.recycle(img_btn_find_car, false);
 		JXBitmapUtil.recycle(img_btn_management_open , false);
		JXBitmapUtil.recycle(img_btn_management_close , false);
		
		JXBitmapUtil.recycle(img_state_door_closed, false);
		JXBitmapUtil.recycle(img_state_door_open, false);
		JXBitmapUtil.recycle(img_state_engine_closed, false);
		JXBitmapUtil.recycle(img_state_engine_open, false);
		JXBitmapUtil.recycle(img_state_trunk_closed, false);
		JXBitmapUtil.recycle(img_state_trunk_open, false);
		JXBitmapUtil.recycle(img_state_window_closed, false);
		JXBitmapUtil.recycle(img_state_window_open, false);
		JXBitmapUtil.recycle(img_body_middle2, false);
		JXBitmapUtil.recycle(img_btn_reload, false);
		
			
	}

}
