/*
 * Draws a car control panel straight onto the canvas. The panel has a three-part car body, four
 * buttons around it, a logo, four icons for window, door, trunk and engine state, and either a
 * cross overlay or a reload button in the middle. It also adds four CarStateView children that
 * show battery, temperature, speed and fuel readings. The first onDraw lazily creates a
 * ControlCarImgUtil, takes bitmaps from it and computes every position, then sets isInit so later
 * draws reuse that work. Touches are ignored until that first draw; after it, onTouch hit-tests
 * the press point against the computed rectangles and reports a BTN_* code to the
 * ButtonsOnClickListener. Callers feed in new Car data, set button open states and reload mode,
 * and call terminate to release bitmaps.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.RelativeLayout;

import com.framework.util.JXLogger;
import com.framework.util.JXUtils;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.module.controlCar.utils.ControlCarImgUtil;
import com.lanmerel.jiaxin_v2.module.controlCar.utils.StateCarImgUtil;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;

import de.greenrobot.entity.Car;
import de.greenrobot.entity.CarStatus;

import java.util.ArrayList;
import java.util.List;

public class SckCarView extends RelativeLayout implements View.OnTouchListener {
    private JXLogger log = JXLogger.kLog();
    /**
     * These codes are the first argument given to ButtonsOnClickListener.OnClick. BTN_NO_TOUCH is
     * sent when a release matches no button, and BTN_RELOAD is sent only while reload mode is on.
     */
    public static final int BTN_CTRL_MENU = 1;
    public static final int BTN_SOS_MENU = 2;
    public static final int BTN_FIND_CAR = 3;
    public static final int BTN_MANAGEMENT = 4;
    public static final int BTN_WINDOW_STATE = 5;
    public static final int BTN_DOOR_STATE = 6;
    public static final int BTN_TRUNK_STATE = 7;
    public static final int BTN_ENGINE_STATE = 8;
    public static final int BTN_NO_TOUCH = 9;
    public static final int BTN_RELOAD = 10;

    /**
     * LONG_PRESSED_TIME is in milliseconds and is compared with System.currentTimeMillis minus
     * DownTime. TOUCH_OFFSET widens each button rectangle by 5 px on every side, so a 100 px wide
     * button accepts presses across 110 px.
     */
    private static final long LONG_PRESSED_TIME = 1000;
    private static final int TOUCH_OFFSET = 5;

    /**
     * The body, logo, state, cross and reload bitmaps come from imgCurrentState; find-car and the
     * open or closed button images come from imgButtonState. The hit tests in onTouch use the
     * sizes of these bitmaps, so none of them may be null once isInit is true.
     */
    private Bitmap view_body_top, view_body_middle, view_body_bottom, btn_ctrl, btn_find_car, view_state_window, view_state_door,
            view_state_trunk, btn_sos, btn_management, view_state_engine, view_logo, view_body_middle_cross, btn_reload;
    private ControlCarImgUtil.ImgCurrentState imgCurrentState;
    private ControlCarImgUtil.ImgButtonState imgButtonState;

    private ButtonsOnClickListener mListener;

    /**
     * reset() sets this to true and the end of every onDraw clears it. While it is true,
     * initCarImages skips fetching the body, logo, cross and reload bitmaps.
     */
    private boolean isConnecting = false;
    
    /**
     * Set when a DOWN lands on the logo area or the find-car button, and read by the MOVE branch
     * of onTouch.
     */
    private boolean isLongPressing = false;

    float scale = 0;
    /**
     * All values are top-left pixel corners used both by drawBitmap and by the hit tests. The
     * *_HALF_Y values are the vertical centres of the top and bottom button rows, which are passed
     * to the listener as menu anchors.
     */
    private float POSITION_BODY_X = 0, POSITION_BODY_TOP_Y = 0, POSITION_BODY_MIDDLE_Y = 0, POSITION_BODY_BOTTOM_Y = 0,
            POSITION_LOGO_X = 0, POSITION_LOGO_Y = 0, POSITION_CTRL_X = 0, POSITION_CTRL_Y = 0, POSITION_CTRL_HALF_Y = 0,
            POSITION_SOS_X = 0, POSITION_SOS_Y = 0, POSITION_SOS_HALF_Y = 0, POSITION_FIND_CAR_X = 0,
            POSITION_FIND_CAR_Y = 0, POSITION_FIND_CAR_HALF_Y = 0, POSITION_MANAGEMENT_X = 0, POSITION_MANAGEMENT_Y = 0,
            POSITION_MANAGEMENT_HALF_Y = 0;
    private float POSITION_STATE_DOOR_X = 0, POSITION_STATE_DOOR_Y = 0, POSITION_STATE_WINDOW_X = 0,
            POSITION_STATE_WINDOW_Y = 0, POSITION_STATE_TRUNK_X = 0, POSITION_STATE_TRUNK_Y = 0, POSITION_STATE_ENGINE_X = 0,
            POSITION_STATE_ENGINE_Y = 0, POSITION_RELOAD_X = 0, POSITION_RELOAD_Y = 0;
    
    /**
     * For battery and speed, the X value goes into the CarStateView constructor as a width. For
     * temperature and fuel, the X value is used as the left margin.
     */
    private int VIEW_STATE_BATTERY_X = 0,VIEW_STATE_BATTERY_Y = 0,VIEW_STATE_FUEL_X = 0,
                VIEW_STATE_FUEL_Y = 0,VIEW_STATE_SPEED_X = 0, VIEW_STATE_SPEED_Y = 0,VIEW_STATE_TEMP_X = 0, 
                VIEW_STATE_TEMP_Y = 0;

    public long TimeDown = 0;
    /**
     * These hold the coordinates of the last ACTION_DOWN. Every hit test on ACTION_UP uses these
     * values, not the release point, so the button is chosen by where the finger went down.
     */
    private float DownX = 0, DownY = 0;

    /**
     * These flags select the open or closed button bitmap and are sent negated to the listener as
     * the requested state. The view never flips them itself; the caller must use setStateBtn*.
     */
    private boolean CtrlIsOpen = false, SOSIsOpen = false, MgrIsOpen = false;

    private boolean isGesture = false;
    private boolean isReload;

    private long DownTime = 0;
    /**
     * isInit stays false until the end of the first onDraw. It gates all one-time image and layout
     * work and whether onTouch handles events at all.
     */
    private boolean isDone = false, isInit = false;

    private Car car;
    /**
     * Because this field is static, every instance shares one value, and each init() overwrites it
     * with the same dimension resource.
     */
    private static int margin ;

    private ControlCarImgUtil sckCarImgUtil;
    private CarStateView batteryStateView,fuelStateView,speedStateView,tempStateView;
    /**
     * onDraw and refreshImages compare these with getWidth/getHeight. Nothing in this class
     * assigns them, so they keep 0 and the comparison holds for any view with a nonzero size.
     */
    private int widthCanvas;
    private int heightCanvas;
    private StateCarImgUtil stateCarImgUtil;
    /**
     * This is true while the state views use show type 1 and false after stateViewTurnToList.
     */
    private boolean isTree = true;

    public SckCarView(Context context) {
        super(context);
        init();
    }

    public SckCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean isInit() {
        return isInit;
    }

    /**
     * Does nothing for a null car, or for a car equal to the current one by equals. Otherwise it
     * stores the car, pushes it into the image util, and enables the state views while the network
     * is available or BLE is connected.
     */
    public void setParametres(Car _car) {
        if (_car == null)
            return;

        if (car == null || !car.equals(_car)) {
            car = _car;

            if (sckCarImgUtil != null) {
                sckCarImgUtil.setCarState(car);
            }
            CarStatus state = _car.getCarStatus();
            // Checking only batteryStateView covers all four views, because initStatesView creates
            // them together. Before the first draw all four are null, so the enable step is
            // skipped.
            if (state != null && batteryStateView != null) {
                batteryStateView.setEnable(ControlCarDataCenter.isNetAvailable() || BleManager.isConnected());
                tempStateView.setEnable(ControlCarDataCenter.isNetAvailable() || BleManager.isConnected());
                fuelStateView.setEnable(ControlCarDataCenter.isNetAvailable() || BleManager.isConnected());
                speedStateView.setEnable(ControlCarDataCenter.isNetAvailable() || BleManager.isConnected());
            }
        }
    }

    /**
     * setWillNotDraw(false) is needed because RelativeLayout, as a ViewGroup, skips onDraw by
     * default. State bitmaps are computed here, before any draw, because initStatesView reads them
     * on the first pass.
     */
    private void init() {
        margin = getResources().getDimensionPixelSize(R.dimen.jx_tv_button_horizontal_margin);
        setWillNotDraw(false);
        setOnTouchListener(this);
        stateCarImgUtil = new StateCarImgUtil(getContext());
        stateCarImgUtil.CalculStateBitMap();
    }
    
    /**
     * Returns two points: the top-right corner of the control button and the bottom-left corner of
     * the management button. It reads positions and bitmap sizes, so it only gives meaningful
     * values after the first draw.
     */
    private List<GesturePoint> initData()
    {
        List<GesturePoint> pointList = new ArrayList<GesturePoint>();
        GesturePoint _pp = new GesturePoint();
        _pp.setDownX(POSITION_CTRL_X + btn_ctrl.getWidth());
        _pp.setDownY(POSITION_CTRL_Y);
        GesturePoint _bp = new GesturePoint();
        _bp.setDownX(POSITION_MANAGEMENT_X);
        _bp.setDownY(POSITION_MANAGEMENT_Y + btn_management.getHeight());
        
        pointList.add(_pp);
        pointList.add(_bp);
        
        return pointList;
    }

    /**
     * Recycles the view's bitmaps, ends the state views, and terminates both utils. isInit stays
     * true, so later draws do not fetch those images again by themselves.
     */
    public void terminate() {
        releaseImages();
        if (sckCarImgUtil != null) {
            sckCarImgUtil.terminate();
        }
        if(stateCarImgUtil!=null){
            stateCarImgUtil.terminate();
        }
    }

    /**
     * Only schedules a redraw. Images and positions are not recomputed, but button open or closed
     * images are picked again in onDraw.
     */
    public void notifyUpdate() {
        invalidate();
    }

    private void initCarImages() {
        if (!isInit()) {
            // While reset() has marked the view as connecting, the body, logo, cross and reload
            // bitmaps are not fetched. refreshStateImage below then reloads only the state icons
            // and the logo.
            if (!isConnecting) {
                imgCurrentState = sckCarImgUtil.getImages();
                view_body_top = imgCurrentState.Body_Img_Top;
                view_body_middle = imgCurrentState.Body_Img_Middle;
                view_body_bottom = imgCurrentState.Body_Img_Bottom;
                view_logo = imgCurrentState.Logo_Img;
                view_body_middle_cross = imgCurrentState.Body_Img_Middle_Cross;
                btn_reload = imgCurrentState.Btn_reload;
            }
            refreshStateImage(car);
        }
    }
    
    private void initStatesView(CarStatus state){
        // The four CarStateView children are created and added only on the first draw. That first
        // pass must come before the stateViewTurnTo* methods touch them, or those methods throw a
        // NullPointerException.
        if(!isInit()){
            // Battery and speed are placed at the left margin, temperature and fuel at their
            // computed X. Each view's top is moved up by its getViewPointHeight, so its anchor
            // point sits on the VIEW_STATE_*_Y line.
            batteryStateView = new CarStateView(getContext(), stateCarImgUtil.getImgCircleBatteryBg(), 
                    new Bitmap[]{stateCarImgUtil.getImgStateBattery1(),stateCarImgUtil.getImgStateBattery2(),
                                 stateCarImgUtil.getImgStateBattery3()},getResources().getString(R.string.battery_voltage),
                    VIEW_STATE_BATTERY_X-margin, 1,getHeight()/4); 
            LayoutParams batteryParams = (LayoutParams) batteryStateView.getLayoutParams();
            batteryParams.setMargins(margin, VIEW_STATE_BATTERY_Y-batteryStateView.getViewPointHeight(), 0, 0);
            batteryStateView.setLayoutParams(batteryParams);
            
            tempStateView = new CarStateView(getContext(), stateCarImgUtil.getImgCircleTemperatureBg(), 
                    new Bitmap[]{stateCarImgUtil.getImgStateTemperature1(),stateCarImgUtil.getImgStateTemperature2(),
                                 stateCarImgUtil.getImgStateTemperature3()},getResources().getString(R.string.in_car_temperature),
                    getWidth() - VIEW_STATE_TEMP_X-margin, 2,getHeight()/4);  
            LayoutParams tempParams = (LayoutParams) tempStateView.getLayoutParams();
            tempParams.setMargins(VIEW_STATE_TEMP_X, VIEW_STATE_TEMP_Y-tempStateView.getViewPointHeight(), 0, 0);
            tempStateView.setLayoutParams(tempParams);
                    
            speedStateView = new CarStateView(getContext(), stateCarImgUtil.getImgCircleSpeedBg(), 
                    new Bitmap[]{stateCarImgUtil.getImgStateSpeed1(),stateCarImgUtil.getImgStateSpeed2(),
                                 stateCarImgUtil.getImgStateSpeed3()},getResources().getString(R.string.current_car_speed),
                    VIEW_STATE_SPEED_X-margin, 3,getHeight()/4);
            LayoutParams speedParams = (LayoutParams) speedStateView.getLayoutParams();
            speedParams.setMargins(margin,VIEW_STATE_SPEED_Y- speedStateView.getViewPointHeight(), 0, 0);
            speedStateView.setLayoutParams(speedParams);
                    
            fuelStateView = new CarStateView(getContext(), stateCarImgUtil.getImgCircleFuelBg(), 
                    new Bitmap[]{stateCarImgUtil.getImgStateFuel1(),stateCarImgUtil.getImgStateFuel2(),
                                 stateCarImgUtil.getImgStateFuel3()},getResources().getString(R.string.current_car_fuel),
                                 getWidth()-VIEW_STATE_FUEL_X-margin, 4,getHeight()/4);  
            LayoutParams fuelParams = (LayoutParams) fuelStateView.getLayoutParams();
            fuelParams.setMargins(VIEW_STATE_FUEL_X, VIEW_STATE_FUEL_Y- fuelStateView.getViewPointHeight(), 0, 0);
            fuelStateView.setLayoutParams(fuelParams);
            
            addView(batteryStateView);
            addView(tempStateView);
            addView(speedStateView);
            addView(fuelStateView);
        }
        // With no status, or with neither the network nor BLE car info available, each reading
        // shows "--" followed by its unit and the view is disabled. Otherwise it shows the value
        // with its unit appended. The enable rule here uses isCarInfoExist, while setParametres
        // uses isConnected.
        batteryStateView.setNumber((state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist())?
                "--":state.getVoltage())+"V");
        batteryStateView.setEnable(state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist())?false:true);
        // Each level is set back to 1 on every draw before the thresholds below run, so a warning
        // level from an earlier status does not persist.
        batteryStateView.setLevel(1);
        
        tempStateView.setNumber((state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist())?
                "--":state.getTemperature())+"℃");
        tempStateView.setEnable(state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist())?false:true);
        tempStateView.setLevel(1);
        
        speedStateView.setNumber((state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist()) ?
                "--":state.getSpeed())+"KM/H");
        speedStateView.setEnable(state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist()) ?false:true);
        speedStateView.setLevel(1);
        
        fuelStateView.setNumber((state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist())?
                "--":state.getOilbox())+"L");
        fuelStateView.setEnable(state==null||!( ControlCarDataCenter.isNetAvailable() || BleManager.isCarInfoExist())?false:true);
        fuelStateView.setLevel(1);
        
        // Warning levels are raised only when the network is available; BLE alone keeps every view
        // at level 1. Battery: above 11 and below 12 gives level 2, 11 or less gives 3, so 11.5
        // gives 2 and 12 gives 1. Temperature: above 35 and below 40 gives 2, 40 or more gives 3.
        // Speed: above 60 and below 120 gives 2, 120 or more gives 3. Fuel: above 10 and below 20
        // gives 2, 10 or less gives 3.
        if(state!=null&&ControlCarDataCenter.isNetAvailable()){
            if(state.getVoltage()!=null&&state.getVoltage()<12&&state.getVoltage() > 11){
                batteryStateView.setLevel(2);
            }else if(state.getVoltage()!=null&&state.getVoltage()<=11){
                batteryStateView.setLevel(3);
            }
    
            if(state.getTemperature()!=null&&state.getTemperature()<40&&state.getTemperature() > 35){
                tempStateView.setLevel(2);
            }else if(state.getTemperature()!=null&&state.getTemperature()>=40){
                tempStateView.setLevel(3);
            }
    
            if(state.getSpeed()!=null&&state.getSpeed()<120&&state.getSpeed() > 60){
                speedStateView.setLevel(2);
            }else if(state.getSpeed()!=null&&state.getSpeed()>=120){
                speedStateView.setLevel(3);
            }
    
            if(state.getOilbox()!=null&&state.getOilbox()<20&&state.getOilbox()>10){
                fuelStateView.setLevel(2);
            }else if(state.getOilbox()!=null&&state.getOilbox()<=10){
                fuelStateView.setLevel(3);   
            }
        }
    }

    /**
     * setParametres runs first so the image util already holds the new car when
     * imgCurrentState.refresh() rebuilds the state images. The fields are then pointed at the
     * refreshed bitmaps. Before the first draw, imgCurrentState is null and only a redraw is
     * requested.
     */
    public void refreshStateImage(Car _car) {
        setParametres(_car);

        if (imgCurrentState != null) {
            imgCurrentState.refresh();

            view_logo = imgCurrentState.Logo_Img;
            view_state_window = imgCurrentState.State_Window;
            view_state_door = imgCurrentState.State_Door;
            view_state_trunk = imgCurrentState.State_Trunk;
            view_state_engine = imgCurrentState.State_Engine;
        }
        invalidate();
    }

    /**
     * The button image set is fetched once. The open or closed variant is chosen on every draw, so
     * a setStateBtn* call shows on the next redraw.
     */
    private void initButtonImages() {
        if (!isInit()) {
            imgButtonState = sckCarImgUtil.getButtonImages();
            btn_find_car = imgButtonState.Btn_Find_Car;
        }
        btn_ctrl = CtrlIsOpen ? imgButtonState.Btn_Ctrl_Open : imgButtonState.Btn_Ctrl_Close;
        btn_management = MgrIsOpen ? imgButtonState.Btn_Management_Open : imgButtonState.Btn_Management_Close;
        btn_sos = SOSIsOpen ? imgButtonState.Btn_SOS_Open : imgButtonState.Btn_SOS_Close;
    }

    /**
     * Each bitmap is recycled only if it is present and not already recycled, and each field is
     * then set to null. The state views are ended but stay attached as children.
     */
    private void releaseImages() {

        if (view_body_top != null && !view_body_top.isRecycled())
            view_body_top.recycle();
        view_body_top = null;
        if (view_body_middle != null && !view_body_middle.isRecycled())
            view_body_middle.recycle();
        view_body_middle = null;
        if (view_body_bottom != null && !view_body_bottom.isRecycled())
            view_body_bottom.recycle();
        view_body_bottom = null;
        if (view_logo != null && !view_logo.isRecycled())
            view_logo.recycle();
        view_logo = null;

        if (view_state_door != null && !view_state_door.isRecycled())
            view_state_door.recycle();
        view_state_door = null;
        if (view_state_engine != null && !view_state_engine.isRecycled())
            view_state_engine.recycle();
        view_state_engine = null;
        if (view_state_trunk != null && !view_state_trunk.isRecycled())
            view_state_trunk.recycle();
        view_state_trunk = null;
        if (view_state_window != null && !view_state_window.isRecycled())
            view_state_window.recycle();
        view_state_window = null;
        if (view_body_middle_cross != null && !view_body_middle_cross.isRecycled())
            view_body_middle_cross.recycle();
        view_body_middle_cross = null;
        if (btn_reload != null && !btn_reload.isRecycled())
            btn_reload.recycle();
        btn_reload = null;
        
        if(batteryStateView!=null){
            batteryStateView.terminate();
        }
        if(tempStateView!=null){
            tempStateView.terminate();
        }
        if(fuelStateView!=null){
            fuelStateView.terminate();
        }
        if(speedStateView!=null){
            speedStateView.terminate();
        }
    }

    private void initPosition() {
        if (!isInit()) {
            // Worked example: view 1080x1600, body top 800 px wide, body parts 300, 600 and 300 px
            // tall, control button 120 px wide. BODY_X = (1080-800)/2 = 140. CTRL_X = 140-60+10 =
            // 90. SOS_X = 140+800-60-10 = 870. BODY_TOP_Y = (1600-1200)/2 = 200, MIDDLE_Y = 500,
            // BOTTOM_Y = 1100. The divisions are integer divisions done before the result is
            // stored as a float.
            POSITION_BODY_X = (getWidth() - view_body_top.getWidth()) / 2;

            POSITION_LOGO_X = getWidth() / 2 - view_logo.getWidth() / 2;
            // The control button straddles the body's left edge, sticking out by half its width
            // minus 10 px. The SOS button mirrors this on the right edge, and find-car and
            // management reuse those columns in the bottom row.
            POSITION_CTRL_X = POSITION_BODY_X - btn_ctrl.getWidth() / 2 + 10;
            POSITION_SOS_X = POSITION_BODY_X + view_body_top.getWidth() - btn_sos.getWidth() / 2 - 10;
            POSITION_FIND_CAR_X = POSITION_CTRL_X;
            POSITION_MANAGEMENT_X = POSITION_SOS_X;

            // The window icon ends 5 px left of centre and the door icon starts 5 px right of it.
            // Trunk and engine reuse those columns and sit so their bottoms touch the top of the
            // lower body part.
            POSITION_STATE_WINDOW_X = getWidth() / 2 - view_state_window.getWidth() - 5;
            POSITION_STATE_DOOR_X = getWidth() / 2 + 5;
            POSITION_STATE_TRUNK_X = POSITION_STATE_WINDOW_X;
            POSITION_STATE_ENGINE_X = POSITION_STATE_DOOR_X;

            POSITION_BODY_TOP_Y = (getHeight() - view_body_top.getHeight() - view_body_middle.getHeight() - view_body_bottom
                    .getHeight()) / 2;
            POSITION_BODY_MIDDLE_Y = POSITION_BODY_TOP_Y + view_body_top.getHeight();
            POSITION_BODY_BOTTOM_Y = POSITION_BODY_MIDDLE_Y + view_body_middle.getHeight();

            POSITION_LOGO_Y = POSITION_BODY_TOP_Y;
            POSITION_CTRL_Y = POSITION_LOGO_Y + view_logo.getHeight();
            POSITION_CTRL_HALF_Y = POSITION_CTRL_Y + btn_ctrl.getHeight() / 2;
            POSITION_SOS_Y = POSITION_CTRL_Y;
            POSITION_SOS_HALF_Y = POSITION_CTRL_HALF_Y;

            POSITION_FIND_CAR_Y = POSITION_BODY_BOTTOM_Y;
            POSITION_FIND_CAR_HALF_Y = POSITION_BODY_BOTTOM_Y + btn_ctrl.getHeight() / 2;
            POSITION_MANAGEMENT_Y = POSITION_BODY_BOTTOM_Y;
            POSITION_MANAGEMENT_HALF_Y = POSITION_FIND_CAR_HALF_Y;

            POSITION_STATE_WINDOW_Y = POSITION_BODY_MIDDLE_Y;
            POSITION_STATE_DOOR_Y = POSITION_BODY_MIDDLE_Y;
            POSITION_STATE_TRUNK_Y = POSITION_BODY_BOTTOM_Y - view_state_trunk.getHeight();
            POSITION_STATE_ENGINE_Y = POSITION_STATE_TRUNK_Y;

            // Shifting right by 1 halves the int difference, which centres the reload button
            // horizontally in the view and vertically in the middle body part.
            POSITION_RELOAD_X = (getWidth() - btn_reload.getWidth()) >> 1;
            POSITION_RELOAD_Y = POSITION_BODY_MIDDLE_Y + ((view_body_middle.getHeight() - btn_reload.getHeight()) >> 1);
            
            // Offsets are given in dp and converted to pixels, so the state views keep the same
            // place relative to the body on any screen density. These values must exist before
            // initStatesView lays out the views.
            VIEW_STATE_BATTERY_X = getWidth()/2-JXUtils.dip2px(getContext(), 25);
            VIEW_STATE_BATTERY_Y = (int) (POSITION_BODY_TOP_Y+JXUtils.dip2px(getContext(), 50));
            
            VIEW_STATE_TEMP_X = getWidth()/2+JXUtils.dip2px(getContext(), 54);
            VIEW_STATE_TEMP_Y = (int) POSITION_BODY_MIDDLE_Y;
            
            VIEW_STATE_SPEED_X = getWidth()/2-JXUtils.dip2px(getContext(), 41);
            VIEW_STATE_SPEED_Y = (int) (POSITION_BODY_MIDDLE_Y-JXUtils.dip2px(getContext(), 30));
            
            VIEW_STATE_FUEL_X = (int) (POSITION_STATE_ENGINE_X+JXUtils.dip2px(getContext(), 10));
            VIEW_STATE_FUEL_Y = (int) (POSITION_MANAGEMENT_Y+btn_management.getHeight()/2+JXUtils.dip2px(getContext(), 2));
        }
    }

    /**
     * This does nothing until the first draw, because it is guarded by isInit. After that, it
     * rebuilds the car images and positions from the new util object. A replacement util
     * object is still created on each call.
     */
    public void refreshImages() {
        if (isInit()) {
            // A fresh util is built from the current size and car, so the bitmaps it computes
            // match the present layout.
            sckCarImgUtil = new ControlCarImgUtil(getContext(), getWidth(), getHeight(), car);
            if (getWidth() != widthCanvas || getHeight() != heightCanvas) {

                sckCarImgUtil.CalculCarBitMap();
                // isInit is cleared for a moment so initCarImages and initPosition redo their
                // one-time work with the new bitmaps, then it is set again. initButtonImages is
                // not rerun here, so the button bitmaps stay as they were.
                isInit = false;
                initCarImages();
                initPosition();
                isInit = true;
            }
            initCarImages();
        }
    }

    /**
     * The order of steps matters. The util must exist before any bitmap is computed. The car and
     * button bitmaps must be computed before initCarImages and initButtonImages take them.
     * initPosition reads their sizes, and initStatesView reads the positions. isInit is set only
     * at the end, so the whole first pass sees it as false.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // With no car there is no status, so the logo and the state icons are not drawn and the
        // state views show "--".
        CarStatus state = car == null ? null : car.getCarStatus();
        
        if (sckCarImgUtil == null)
            sckCarImgUtil = new ControlCarImgUtil(getContext(), getWidth(), getHeight(), car);

        if (getWidth() != widthCanvas || getHeight() != heightCanvas) {
            if (!isInit()) {
                sckCarImgUtil.CalculCarBitMap();
            }
        }

        if (!isInit()) {
            sckCarImgUtil.CalculButtonBitmap();
        }
        initCarImages();
        initButtonImages();
        initPosition();
        
        initStatesView(state);
        
        canvas.drawBitmap(view_body_top, POSITION_BODY_X, POSITION_BODY_TOP_Y, null);
        canvas.drawBitmap(view_body_middle, POSITION_BODY_X, POSITION_BODY_MIDDLE_Y, null);
        canvas.drawBitmap(view_body_bottom, POSITION_BODY_X, POSITION_BODY_BOTTOM_Y, null);
        canvas.drawBitmap(btn_ctrl, POSITION_CTRL_X, POSITION_CTRL_Y, null);
        canvas.drawBitmap(btn_find_car, POSITION_FIND_CAR_X, POSITION_FIND_CAR_Y, null);
        canvas.drawBitmap(btn_sos, POSITION_SOS_X, POSITION_SOS_Y, null);
        canvas.drawBitmap(btn_management, POSITION_MANAGEMENT_X, POSITION_MANAGEMENT_Y, null);

        // The logo and the four state icons are drawn only when a status exists and the network is
        // available or BLE is connected. Otherwise the car body and buttons are drawn without
        // them.
        if (state != null && ( ControlCarDataCenter.isNetAvailable() || BleManager.isConnected())) {
            canvas.drawBitmap(view_logo, POSITION_LOGO_X, POSITION_LOGO_Y, null);
            canvas.drawBitmap(view_state_door, POSITION_STATE_DOOR_X, POSITION_STATE_DOOR_Y, null);
            canvas.drawBitmap(view_state_engine, POSITION_STATE_ENGINE_X, POSITION_STATE_ENGINE_Y, null);
            canvas.drawBitmap(view_state_trunk, POSITION_STATE_TRUNK_X, POSITION_STATE_TRUNK_Y, null);
            canvas.drawBitmap(view_state_window, POSITION_STATE_WINDOW_X, POSITION_STATE_WINDOW_Y, null);
        }
        // In reload mode the reload button replaces the cross overlay in the middle part. onTouch
        // then ignores state-icon taps and reports taps on the reload button instead.
        if(!isReload){
            canvas.drawBitmap(view_body_middle_cross, POSITION_BODY_X, POSITION_BODY_MIDDLE_Y, null);
        }else {
            canvas.drawBitmap(btn_reload,POSITION_RELOAD_X,POSITION_RELOAD_Y,null);
        }
        isConnecting = false;
        isInit = true;

    }

    /**
     * This only stores the flag; notifyUpdate or another redraw is needed for the new button image
     * to show.
     */
    public void setStateBtnCtrl(boolean isOpen) {
        CtrlIsOpen = isOpen;
    }

    public void setStateBtnSOS(boolean isOpen) {
        SOSIsOpen = isOpen;
    }

    public void setStateBtnMgr(boolean isOpen) {
        MgrIsOpen = isOpen;
    }
    
    /**
     * A redraw is posted only when the value actually changes. postInvalidate can be called from
     * any thread, unlike invalidate.
     */
    public void setIsReload(boolean b){
        if(isReload != b){
            isReload = b;
            postInvalidate();
        }
    }
    
    public void setButtonsOnClickListener(ButtonsOnClickListener _mListener) {
        this.mListener = _mListener;
    }

    /**
     * Before the first draw this returns false, so the event passes on; the hit tests would
     * otherwise read null bitmaps. After init, every event is consumed. mListener must be set by
     * then, because ACTION_UP always calls it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isInit()) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                DownX = event.getX();
                DownY = event.getY();

                DownTime = System.currentTimeMillis();
                // The logo area is checked before find-car. Either one marks a long press as
                // possible.
                if (btnLogoPressed(DownX, DownY)) {
                    isLongPressing = true;
                }else if(btnFindCarPressed(DownX, DownY)){
                    isLongPressing = true;
                }
                isGesture = true;

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A move counts as a gesture when it leaves the down point by more than 20 px on
                // either axis. For example, a down at (100,100) and a move to (125,105) give dx =
                // 25, so any pending long press is cancelled.
                if (TouchIsMove(DownX, DownY, event) || isDone) {
                    isGesture = true;
                    isLongPressing = false;
                    isDone = true;
                } else {
                    isGesture = false;
                    /*--------------------------------------------
                     * 
                     * 判定是否被长按
                     * 
                     */
                    if ((System.currentTimeMillis() - DownTime) > LONG_PRESSED_TIME && isLongPressing) {
                        isLongPressing = false;
                        if (btnLogoPressed(DownX, DownY)) {
                            executeLongTouchCMD();
                        }
                    }
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                // The button is matched by the down point, and the order of the checks settles any
                // overlap: control, SOS, find car, management, then the state icons outside reload
                // mode, then reload inside it. Each match still needs inside(event). A release
                // that fails it sends nothing at all, not even BTN_NO_TOUCH.
                if (btnCtrlPressed(DownX, DownY)) {
                    if (inside(event)) {
                        log.d("车辆控制：========控制菜单=========");
                        System.out.println();
                        // Sends the opposite of the current open state as the requested state. The
                        // anchor is x 0 and the vertical centre of the top button row.
                        mListener.OnClick(BTN_CTRL_MENU, !CtrlIsOpen, new Point(0, (int) POSITION_CTRL_HALF_Y));
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                } else if (btnSOSPressed(DownX, DownY)) {
                    boolean shieldSOS = false;
                    if (!shieldSOS && inside(event)) {
                        log.d("车辆控制：========SOS菜单=========");
                        mListener.OnClick(BTN_SOS_MENU, !SOSIsOpen, new Point(0, (int) POSITION_SOS_HALF_Y));
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                } else if (btnFindCarPressed(DownX, DownY)) {
                    if (inside(event)) {
                        log.d("车辆控制：========寻车按钮=========");
                        mListener.OnClick(BTN_FIND_CAR, false, null);
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                } else if (btnMgrPressed(DownX, DownY)) {
                    if (inside(event)) {
                        log.d("车辆控制：========管理菜单=========");
                        mListener.OnClick(BTN_MANAGEMENT, !MgrIsOpen, new Point(0, (int) POSITION_MANAGEMENT_HALF_Y));
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                } else if (!isReload && btnWinStatePressed(DownX, DownY)) {
                    if (inside(event)) {
                        log.d("车辆控制：========车窗状态=========");
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        // The anchor for state-icon taps is the icon's horizontal centre at its
                        // top edge.
                        mListener.OnClick(BTN_WINDOW_STATE, false, new Point(
                                (int) (POSITION_STATE_WINDOW_X + view_state_window.getWidth() / 2),
                                (int) POSITION_STATE_WINDOW_Y));
                    }
                } else if (!isReload && btnDoorStatePressed(DownX, DownY)) {
                    if (inside(event)) {
                        log.d("车辆控制：========车门状态=========");
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        mListener.OnClick(BTN_DOOR_STATE, false, new Point((int) (POSITION_STATE_DOOR_X + view_state_door
                                .getWidth() / 2), (int) POSITION_STATE_DOOR_Y));
                    }
                } else if (!isReload && btnTrunckStatePressed(DownX, DownY)) {
                    if (inside(event)) {
                        log.d("车辆控制：========后备箱状态=========");
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        mListener.OnClick(BTN_TRUNK_STATE, false, new Point((int) (POSITION_STATE_TRUNK_X + view_state_trunk
                                .getWidth() / 2), (int) POSITION_STATE_TRUNK_Y));
                    }
                } else if (!isReload && btnEngineStatePressed(DownX, DownY)) {
                    if (inside(event)) {
                        log.d("车辆控制：========引擎状态=========");
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        mListener.OnClick(BTN_ENGINE_STATE, false, new Point((int) (POSITION_STATE_ENGINE_X + view_state_engine
                                .getWidth() / 2), (int) POSITION_STATE_ENGINE_Y));
                    }
                } else if(isReload && btnReloadPressed(DownX,DownY)){
                	v.playSoundEffect(SoundEffectConstants.CLICK);
                    mListener.OnClick(BTN_RELOAD, false, null);
                }else {
                    // This is reached when the down point matched no button, and it is sent
                    // without checking where the finger was released.
                    mListener.OnClick(BTN_NO_TOUCH, false, null);
                }
            }
            isGesture = false;
            isLongPressing = false;
            isDone = false;
            // performClick runs on every handled event, including DOWN and MOVE, so click handling
            // and accessibility see the touch.
            v.performClick();

            return true;
        } else {
            return false;
        }
    }

    private boolean TouchIsMove(float DownX, float DownY, MotionEvent e) {
        // The parameters shadow the fields of the same names, and callers pass those fields.
        return Math.abs(e.getX() - DownX) > 20 || Math.abs(e.getY() - DownY) > 20;
    }

    private boolean btnLogoPressed(float DownX, float DownY) {
        // The logo area spans from the control button's right edge to the SOS button's left edge,
        // and from the body top down to the top of the button row. Unlike the buttons, it has no
        // TOUCH_OFFSET padding.
        return DownX > (POSITION_CTRL_X + btn_ctrl.getWidth()) && DownX < POSITION_SOS_X
                && DownY > POSITION_BODY_TOP_Y && DownY < POSITION_CTRL_Y;
    }

    private boolean inside(MotionEvent event) {
        // The release may drift less than 10 px horizontally and less than 20 px vertically from
        // the down point. For example, a down at (90,400) with a release at (98,415) passes, while
        // a release at (101,400) fails.
        return Math.abs(DownX - event.getX()) < 10 && Math.abs(DownY - event.getY()) < 20;
    }

    private boolean btnCtrlPressed(float DownX, float DownY) {
        // With the control button at x 90 and 120 px wide, presses with x strictly between 85 and
        // 215 match. The same padded, strict-bounds rule applies to every button check below.
        return DownX > (POSITION_CTRL_X - TOUCH_OFFSET) && DownX < (POSITION_CTRL_X + btn_ctrl.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_CTRL_Y - TOUCH_OFFSET) && DownY < (POSITION_CTRL_Y + btn_ctrl.getHeight() + TOUCH_OFFSET);

    }

    private boolean btnSOSPressed(float DownX, float DownY) {
        return DownX > (POSITION_SOS_X - TOUCH_OFFSET) && DownX < (POSITION_SOS_X + btn_sos.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_SOS_Y - TOUCH_OFFSET) && DownY < (POSITION_SOS_Y + btn_sos.getHeight() + TOUCH_OFFSET);
    }

    private boolean btnFindCarPressed(float DownX, float DownY) {
        return DownX > (POSITION_FIND_CAR_X - TOUCH_OFFSET)
                && DownX < (POSITION_FIND_CAR_X + btn_find_car.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_FIND_CAR_Y - TOUCH_OFFSET)
                && DownY < (POSITION_FIND_CAR_Y + btn_find_car.getHeight() + TOUCH_OFFSET);
    }

    private boolean btnMgrPressed(float DownX, float DownY) {
        return DownX > (POSITION_MANAGEMENT_X - TOUCH_OFFSET)
                && DownX < (POSITION_MANAGEMENT_X + btn_management.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_MANAGEMENT_Y - TOUCH_OFFSET)
                && DownY < (POSITION_MANAGEMENT_Y + btn_management.getHeight() + TOUCH_OFFSET);
    }

    private boolean btnWinStatePressed(float DownX, float DownY) {
        // Uses the current window icon bitmap's size, so a refreshed icon of another size changes
        // the hit area without moving its corner.
        return DownX > (POSITION_STATE_WINDOW_X - TOUCH_OFFSET)
                && DownX < (POSITION_STATE_WINDOW_X + view_state_window.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_STATE_WINDOW_Y - TOUCH_OFFSET)
                && DownY < (POSITION_STATE_WINDOW_Y + view_state_window.getHeight() + TOUCH_OFFSET);
    }

    private boolean btnDoorStatePressed(float DownX, float DownY) {
        return DownX > (POSITION_STATE_DOOR_X - TOUCH_OFFSET)
                && DownX < (POSITION_STATE_DOOR_X + view_state_door.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_STATE_DOOR_Y - TOUCH_OFFSET)
                && DownY < (POSITION_STATE_DOOR_Y + view_state_door.getHeight() + TOUCH_OFFSET);
    }

    private boolean btnTrunckStatePressed(float DownX, float DownY) {
        return DownX > (POSITION_STATE_TRUNK_X - TOUCH_OFFSET)
                && DownX < (POSITION_STATE_TRUNK_X + view_state_trunk.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_STATE_TRUNK_Y - TOUCH_OFFSET)
                && DownY < (POSITION_STATE_TRUNK_Y + view_state_trunk.getHeight() + TOUCH_OFFSET);
    }

    private boolean btnEngineStatePressed(float DownX, float DownY) {
        return DownX > (POSITION_STATE_ENGINE_X - TOUCH_OFFSET)
                && DownX < (POSITION_STATE_ENGINE_X + view_state_engine.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_STATE_ENGINE_Y - TOUCH_OFFSET)
                && DownY < (POSITION_STATE_ENGINE_Y + view_state_engine.getHeight() + TOUCH_OFFSET);
    }
    
    private boolean btnReloadPressed(float DownX,float DownY){
        // Matches only inside the padded reload button rectangle; onTouch consults it only while
        // isReload is true.
        return DownX > (POSITION_RELOAD_X - TOUCH_OFFSET)
                && DownX < (POSITION_RELOAD_X + btn_reload.getWidth() + TOUCH_OFFSET)
                && DownY > (POSITION_RELOAD_Y - TOUCH_OFFSET)
                && DownY < (POSITION_RELOAD_Y + btn_reload.getHeight() + TOUCH_OFFSET);
    }

    /**
     * A plain holder for one x/y point; initData fills two of them from the button corners.
     */
    public static class GesturePoint{

        private float downX = 0;
        private float downY = 0;
        
        public float getDownX() {
            return downX;
        }
        public void setDownX(float downX) {
            this.downX = downX;
        }
        public float getDownY() {
            return downY;
        }
        public void setDownY(float downY) {
            this.downY = downY;
        }
        
    }
    public void reset() {
        // Before the first draw imgCurrentState is null and nothing happens. Otherwise the state
        // images are rebuilt and isConnecting is set, which the next onDraw clears.
        if (imgCurrentState != null){
            imgCurrentState.refresh();
            isConnecting = true;
            invalidate();
        }
    }

    private void executeLongTouchCMD() {
    }
    
    /**
     * Puts the four views back into show type 1 at the same points initStatesView gave them. It
     * requires the first draw to have happened, because the views and VIEW_STATE_* values come
     * from it.
     */
    public void stateViewTurnToTree(boolean isAni){
        isTree = true;
        batteryStateView.setShowType(1, new Point(margin, VIEW_STATE_BATTERY_Y-batteryStateView.getViewPointHeight()));
        tempStateView.setShowType(1, new Point(VIEW_STATE_TEMP_X, VIEW_STATE_TEMP_Y-tempStateView.getViewPointHeight()));
        speedStateView.setShowType(1, new Point(margin,VIEW_STATE_SPEED_Y- speedStateView.getViewPointHeight()));
        fuelStateView.setShowType(1, new Point(VIEW_STATE_FUEL_X, VIEW_STATE_FUEL_Y- fuelStateView.getViewPointHeight()));
    }
    /**
     * Splits the view height into four equal rows, one per reading, in the order battery,
     * temperature, speed, fuel. Direction 5 aligns the views to the right margin and direction 7
     * to the left. Any other value only clears isTree. For example, with a height of 1600 each row
     * is 400 tall, so a 200 px view is centred at y 100, 500, 900 and 1300. Math.max keeps y at 0
     * or more when a view is taller than its row.
     */
    public void stateViewTurnToList(boolean isAni,int direction){
        isTree = false;
        
        if(direction == 5){
            int itemHeight = getHeight()/4;
            batteryStateView.setShowType(2, new Point(getWidth()-batteryStateView.getListTypeWidth()-margin,Math.max(0, (itemHeight-batteryStateView.getHeight())/2)));
            tempStateView.setShowType(2, new Point(getWidth()-tempStateView.getWidth()-margin,Math.max(0, (itemHeight-tempStateView.getHeight())/2+itemHeight)));
            speedStateView.setShowType(2,new Point(getWidth()-speedStateView.getListTypeWidth()-margin,Math.max(0, itemHeight*2+(itemHeight-speedStateView.getHeight())/2)));
            fuelStateView.setShowType(2,new Point(getWidth()-fuelStateView.getWidth()-margin,Math.max(0, itemHeight*3+(itemHeight-fuelStateView.getHeight())/2)));
        }else if(direction == 7){
            int itemHeight = getHeight()/4;
            batteryStateView.setShowType(2, new Point(margin,Math.max(0, (itemHeight-batteryStateView.getHeight())/2)));
            // For temperature and fuel the x value is shifted by the difference between
            // getListTypeWidth and getWidth, plus the margin.
            tempStateView.setShowType(2, new Point(tempStateView.getListTypeWidth()-tempStateView.getWidth()+margin,Math.max(0, (itemHeight-tempStateView.getHeight())/2+itemHeight)));
            speedStateView.setShowType(2, new Point(margin,Math.max(0, itemHeight*2+(itemHeight-speedStateView.getHeight())/2)));
            fuelStateView.setShowType(2, new Point(fuelStateView.getListTypeWidth()-fuelStateView.getWidth()+margin,Math.max(0, itemHeight*3+(itemHeight-fuelStateView.getHeight())/2)));
        }
    }
    public boolean isTree(){
        return isTree;
    }
    
    /**
     * btnIsOpen is the requested new state for the three menu buttons and false for all other
     * codes. openPoint is null for find car, reload and no-touch.
     */
    public interface ButtonsOnClickListener {
        void OnClick(int btnType, boolean btnIsOpen, Point openPoint);
    }

}
