/*
 * Shows the selected car and the phone on a map, lets the user pan, zoom and search, and manages
 * car location sharing. Car positions come from GPSPresenter through getGPSPoint, are turned into
 * addresses by the GeoCoder, and are drawn in onGetReverseGeoCodeResult. A Handler re-posts a
 * Runnable every 10 seconds to keep polling while car tracking is on. EventBus events start or
 * stop that polling, refresh the sharing icons and report when no car position is available.
 * Static flags carry state between these events: is_selected_locate_map marks a tracking session
 * started by the timer event, and is_first_phone_locate_resp lets the no-position dialog appear
 * once until the timer event's stop branch resets it.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.fragment;

import com.framework.util.Log_2;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.framework.base.BaseFragment;
import com.framework.net.NetWorkUtils;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.controlCar.event.UIEvent;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.PathCalendarActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.SearchAddrResultActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMapActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.activity.ShowMultiAddrActivity_;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.loc.BDMapView;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.presenter.GPSPresenter;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.search.BMapSearch;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.map_locate_fragment_map_view)
public class LocateMapViewFragment extends BaseFragment implements
		BMapSearch.ISearchResultListener, GPSPresenter.IGPSView,
		OnGetGeoCoderResultListener, BDMapView.IOnDragMapSearchResult {

	@ViewById
	BDMapView bv_mapview;

	@ViewById
	ImageButton btn_show_calendar;

	@ViewById
	LinearLayout layout_location;

	@ViewById
	RelativeLayout layout_search_edit;

	@ViewById
	RelativeLayout layout_search_result;

	@ViewById
	ViewPager viewpager_addr;

	@ViewById
	LinearLayout layout_addrss_info;

	@ViewById
	TextView txt_map_addrssname;

	@ViewById
	TextView txt_map_addrssinfo;

	@ViewById
	ImageButton btn_user_location1, btn_car_location1, btn_zoom_out_map, btn_zoom_in_map;

	@ViewById
	LinearLayout layout_container;

	@ViewById
	TextView edit_search, btn_search_recommend;

	@ViewById
	ImageView move_bottom, move_left, move_right, move_up, car_local_on_off;

	/**
	 * Direction codes handed to BDMapView.moveMap, both by the click handlers and by the
	 * hold-to-repeat touch loop.
	 */
	private final int MOVE_UP = 1;
	private final int MOVE_DOWM = 2;
	private final int MOVE_LEFT = 3;
	private final int MOVE_RIGHT = 4;

	/**
	 * Written on the UI thread by touchListener and read by its background loop; while it stays
	 * true the loop keeps moving the map.
	 */
	private boolean longClick;
	private GeoCoder mGeoCoder; // 地理编码检索模块
	private String carType;
	/**
	 * Static, so it is shared by every instance of this fragment. While true, the next
	 * NoCarAndPhoneLocation event inside a tracking session may still show its dialog.
	 */
	private static boolean is_first_phone_locate_resp = true;
	/** 是否是通过定位按钮选择地图界面的 */
	private static boolean is_selected_locate_map = false;
	/** 是否第一次点击进入地图界面 */
	public static boolean is_first_enter = false;
	private GPSPresenter gpsPresenter;
	/**
	 * Holds the value carried by the last NoCarAndPhoneLocation event.
	 */
	public boolean mHasPhoneLocation;

	/**
	 * Registers with EventBus once; the isRegistered check avoids the exception EventBus throws on
	 * a second register of the same subscriber. It also creates the presenter with this fragment
	 * as its view. onDestroy undoes both steps.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			SharedPreferences container, Bundle savedInstanceState) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		gpsPresenter = new GPSPresenter(getActivity(), this);
		gpsPresenter.create();

		return null;
	}

	/**
	 * Prepares the map and a GeoCoder whose reverse-geocoding answers arrive in
	 * onGetReverseGeoCodeResult. It turns off map scrolling, which leaves the arrow buttons to pan
	 * the map. It then asks the server, for the selected device, whether the user is the owner and
	 * whether location sharing is on.
	 */
	@Override
	public void initData() {
		bv_mapview.initMapView();
		btn_show_calendar.setVisibility(View.VISIBLE);
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		bv_mapview.setIOnDragMapSearchResult(this);
		bv_mapview.setScrollEnable(false);
		OkHttpManage.getInstance().getIsOwner(null,
				SharedPref.getShareSelectDeviceId());
		OkHttpManage.getInstance().getShareLocal(null,
				SharedPref.getShareSelectDeviceId());

	}

	/**
	 * Switches the two locate buttons between modes: true highlights the phone button and greys
	 * the car button, and false does the reverse. Only the images change; both buttons stay
	 * clickable.
	 */
	public void isSelectedLocatePhone(boolean isLocatePhone) {

		if (isLocatePhone) {
			btn_user_location1
					.setImageResource(R.drawable.btn_img_user_location_selected);
			btn_car_location1
					.setImageResource(R.drawable.btn_img_car_location_unusable);
		} else {
			btn_user_location1
					.setImageResource(R.drawable.btn_img_user_location_unusable);
			btn_car_location1
					.setImageResource(R.drawable.btn_img_car_location_selected);
		}
	}

	/**
	 * Bound to the looper of the thread that builds the fragment, so the polling runnable runs
	 * there rather than on a worker thread.
	 */
	Handler mHandler = new Handler();

	/**
	 * One polling step: it asks the presenter for the car position of the selected device, then
	 * schedules itself again 10 s later. A single post therefore keeps a chain going until
	 * removeCallbacks(runnable) cuts it. Posting while a step is still pending would start a
	 * second chain, which is why callers remove first.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			int did = (int) SharedPref.getShareSelectDeviceId();

			// 更新车辆位置
			gpsPresenter.getCarGPS((int) SharedPref.getUserId(), did, "", "", 1,
					0);

			startCarLocate();
		}
	};

	/**
	 * 开始寻车
	 */
	public void startCarLocate() {
		// 每10秒定位一次车辆
		mHandler.postDelayed(runnable, 10000);
	}

	/**
	 * 寻车结束
	 */
	@Override
	public void stopCarLocate() {

		// Dropping the pending step ends the chain; the map then returns to the phone's position.
		mHandler.removeCallbacks(runnable);

		// 设置定位手机可用状态
		isSelectedLocatePhone(true);
		// 定位手机
		bv_mapview.locateMyLocation();
	}

	/**
	 * A session starts only when evt.index modulo 4 is 2. For example, index 6 gives 2 and starts
	 * it, while index 3 gives 3 and stops it. Any other value stops polling and resets both flags,
	 * so a later session may show the no-position dialog again. The load dialog stays up until a
	 * car address is drawn or a NoCarAndPhoneLocation event closes it.
	 */
	public void onEventMainThread(UIEvent.startTimer evt) {
		if (evt.index % 4 == 2) {
			((MainApplication) MainApplication.getInstance()).showLoadDialog(
					getActivity(), R.string.is_loading_data);
			is_selected_locate_map = true;

			is_first_enter = true;
			gpsPresenter.setIsNeedCompare(false);
			// 获取车辆位置
			gpsPresenter.getCarGPSInfo((int) SharedPref.getShareSelectDeviceId());
			// Here the first poll is delayed by 10 seconds, because getCarGPSInfo has already
			// asked for the position. A chain still pending from an earlier event is dropped first.
			mHandler.removeCallbacks(runnable);
			startCarLocate();
		} else {
			mHandler.removeCallbacks(runnable);
			is_selected_locate_map = false;
			is_first_phone_locate_resp = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Polling stops while the fragment is paused, and onResume does not restart it; a new
		// startTimer event or a car-button press is needed.
		mHandler.removeCallbacks(runnable);
	}

	@Override
	public void onDestroyView() {
		// the generated subclass clears the @ViewById fields after this, before onDestroy
		bv_mapview.stopLocatListener();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Undoes the EventBus registration and presenter creation done in onCreateView.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		gpsPresenter.destroy();
	}

	@Override
	public void onResume() {
		// Re-reads the selected car on every resume so the recommend label and search keyword
		// follow car changes. An empty type is replaced by a default brand name, so a type of ""
		// yields that name plus the service suffix. The text is set even though initView hides the
		// button.
		super.onResume();
		bv_mapview.setMapMovable(true);

		Car car = CarDBHelp.getInstance().getCar(
				SharedPref.getShareSelectCarId());

		carType = car.getType();
		if ("".equals(carType)) {
			carType = "宝马";
		}

		btn_search_recommend.setText(carType + "汽车服务");

	}

	/**
	 * Runs once the views are injected. It hides the recommend button and the location layout,
	 * shows the four arrows and the sharing toggle, and sets the icons from the stored sharing
	 * flag.
	 */
	@AfterViews
	void initView() {
		// 不显示搜索按钮
		btn_search_recommend.setVisibility(View.GONE);
		layout_location.setVisibility(View.GONE);
		move_up.setVisibility(View.VISIBLE);
		move_right.setVisibility(View.VISIBLE);
		move_left.setVisibility(View.VISIBLE);
		move_bottom.setVisibility(View.VISIBLE);
		car_local_on_off.setVisibility(View.VISIBLE);
		setShareLoaclIco();
		// touchListener returns true for every event, so Android does not deliver clicks to these
		// views. The @Click move methods below are therefore not reached by touch, and the touch
		// loop does the moving.
		move_up.setOnTouchListener(touchListener);
		move_right.setOnTouchListener(touchListener);
		move_left.setOnTouchListener(touchListener);
		move_bottom.setOnTouchListener(touchListener);

	}

	@Click(R.id.move_up)
	void moveUp() {
		bv_mapview.moveMap(MOVE_UP);
	}

	@Click(R.id.move_left)
	void moveLeft() {
		bv_mapview.moveMap(MOVE_LEFT);
	}

	@Click(R.id.move_right)
	void moveRight() {
		bv_mapview.moveMap(MOVE_RIGHT);
	}

	@Click(R.id.move_bottom)
	void moveBottom() {
		bv_mapview.moveMap(MOVE_DOWM);
	}

	/**
	 * Owners get a confirm dialog that sends the opposite of the current sharing state to the
	 * server: 0 when sharing is on, 1 when it is off. Non-owners only see an info dialog naming
	 * the current state. No icon is updated here; setShareLoaclIco runs when a ShareLocal event
	 * arrives.
	 */
	@Click(R.id.car_local_on_off)
	void localOnOff() {
		if (SharedPref.getIsOwner()) {
			if (SharedPref.getShareLocal())
				CustomDialog
						.createTwoButtonDialog(
								getActivity(),
								"提示",
								"位置分享已打开,确定关闭.",
								"取消",
								"确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										OkHttpManage.getInstance().setShareLoacl(
												getActivity(),
												SharedPref.getShareSelectDeviceId(),
												0);
										dialog.cancel();
									}
								}).show();
			else {
				CustomDialog
						.createTwoButtonDialog(
								getActivity(),
								"提示",
								"位置分享已关闭,确定打开.",
								"取消",
								"确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										OkHttpManage.getInstance().setShareLoacl(
												getActivity(),
												SharedPref.getShareSelectDeviceId(),
												1);
										dialog.cancel();
									}
								}).show();
			}

		}
		else {
			if (SharedPref.getShareLocal())
				CustomDialog.createIKnowDialog(getActivity(), "位置分享已打开")
						.show();
			else
				CustomDialog.createIKnowDialog(getActivity(), "位置分享已关闭")
						.show();
		}
	}

	@Click(R.id.btn_show_calendar)
	void showPathCalendar() {
		// Track playback is allowed when sharing is on or the user is the owner; otherwise a toast
		// says sharing is closed. In simulation mode a dialog is shown instead, and only if the
		// factory returns one.
		if (!Constant.SIMULATION) {
			if(SharedPref.getShareLocal()) {
				enterPathCalendar();
			} else if(SharedPref.getIsOwner()) {
				enterPathCalendar();
			} else {
				Toast.showLong(getActivity(), R.string.car_location_share_closed);
			}
		} else {
			Dialog dialog = CustomDialog.carTraceUnavailableDialog(getActivity());
			if(dialog != null)
				dialog.show();
		}
	}

	// 进入轨迹回放
	private void enterPathCalendar() {
		int userId = new Long(SharedPref.getUserId()).intValue();
		Car selCar = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
		int did = selCar.getDid().intValue();
		// A did that is not positive leads to the select-car dialog instead of opening the
		// calendar.
		if (did > 0) {
			// The activity is opened by whichever subscriber handles MainStartActivityEvent on the
			// bus, not directly by this fragment.
			EventBus.getDefault().post(
					new MainViewEvent.MainStartActivityEvent(new Intent(getActivity(),
							PathCalendarActivity_.class)));
		} else {
			showNoCarDialog();
		}
	}

	@Click(R.id.btn_user_location1)
	void locateUser() {
		// 重新定位手机
		bv_mapview.locateMyLocation();
		// 设置定位手机按钮可用状态
		isSelectedLocatePhone(true);
		// 取消定位车辆
		mHandler.removeCallbacks(runnable);

	}

	@Click(R.id.btn_car_location1)
	void locateCar() {
		// Same gate as showPathCalendar: sharing on or owner, with a separate dialog in simulation
		// mode.
		if (!Constant.SIMULATION) {
			if (SharedPref.getShareLocal()) {
				beginLocateCar();
			} else if (SharedPref.getIsOwner()) {
				beginLocateCar();
			} else {
				Toast.showLong(getActivity(), R.string.car_location_share_closed);
			}

		} else {
			Dialog dialog = CustomDialog.carLocationUnavailableDialog(getActivity());
			if(dialog != null)
				dialog.show();
		}
	}

	/** 开始寻车 */
	private void beginLocateCar() {
		int userId = new Long(SharedPref.getUserId()).intValue();
		Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());

		int did = car.getDid().intValue();

		// With a positive did, the presenter is asked for the position right away. mHandler.post
		// then runs the runnable on the next turn of the loop, which asks again and schedules the
		// following step 10 s later; removeCallbacks first keeps a single chain. Otherwise the
		// select-car dialog appears and the map goes to the phone.
		if (did > 0) {
			gpsPresenter.setIsNeedCompare(false);

			// 获取车辆位置
			gpsPresenter.getCarGPS(userId, did, "", "", 1, 0);
			// 设置定位按钮可用状态
			isSelectedLocatePhone(false);
			// 开始计时以及定位车辆
			mHandler.removeCallbacks(runnable);
			mHandler.post(runnable);
		} else {
			showNoCarDialog();
			// 定位手机
			bv_mapview.locateMyLocation();
			// 设置定位手机按钮可用状态
			isSelectedLocatePhone(true);

		}
	}

	// 按住方向键时每200毫秒移动一次地图
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		// 按下事件
		@Override
		public boolean onTouch(final View v, MotionEvent e) {
			// ACTION_DOWN starts a background thread. While longClick stays true, it posts one
			// moveMap for the pressed view and sleeps 200 ms. ACTION_UP or ACTION_CANCEL clears
			// the flag, and the loop ends after its current sleep. Each press starts its own
			// thread.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				longClick = true;
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						while (longClick) {
							// Map views are changed on the UI thread, so each step is posted there
							// instead of calling moveMap from this background thread.
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									switch (v.getId()) {
									case R.id.move_up:
										bv_mapview.moveMap(MOVE_UP);
										break;
									case R.id.move_left:
										bv_mapview.moveMap(MOVE_LEFT);
										break;
									case R.id.move_right:
										bv_mapview.moveMap(MOVE_RIGHT);
										break;
									case R.id.move_bottom:
										bv_mapview.moveMap(MOVE_DOWM);
										break;

									default:
										break;
									}
								}
							});

							try {
								Thread.sleep(200);
							} catch (InterruptedException ee) {
								ee.printStackTrace();
							}
						}
					}
				};
				thread.start();
			} else if (e.getAction() == MotionEvent.ACTION_UP
					|| e.getAction() == MotionEvent.ACTION_CANCEL) {
				longClick = false;
			}
			// Consuming every event keeps this view receiving the matching UP or CANCEL that stops
			// the loop.
			return true;
		}
	};

	@Click(R.id.btn_search_recommend)
	void searchRecommend() {
		// Opens the multi-address activity with carType as its keyword. onResume sets that keyword
		// from the selected car. Without a network connection only a toast appears.
		boolean isNet = NetWorkUtils.getNetConnecState(getActivity());
		if (isNet) {
			Intent intent = new Intent(getActivity(),
					ShowMultiAddrActivity_.class);
			intent.putExtra("KEY_WORD", carType);
			EventBus.getDefault().post(
					new MainViewEvent.MainStartActivityEvent(intent));
		} else {
			Toast.makeText("网络未连接！", getActivity(), 0).show();
			return;
		}
	}

	@Click(R.id.btn_zoom_in_map)
	void zoomInMap() {
		bv_mapview.setMapZoomIn();
		controlZoomBtn();
	}

	// 控制缩放按钮的可用状态
	private void controlZoomBtn() {
		// Runs after each zoom step. At the maximum level the zoom-in image shows disabled, and at
		// the minimum level the zoom-out image does. Only the images change, so clicks still reach
		// setMapZoomIn and setMapZoomOut.
		if (bv_mapview.isMaxMap()) {
			btn_zoom_in_map
					.setImageResource(R.drawable.btn_img_zoom_in_disabled);
		} else {
			btn_zoom_in_map
					.setImageResource(R.drawable.btn_img_zoom_in_map);
		}

		if (bv_mapview.isMinMap()) {
			btn_zoom_out_map
					.setImageResource(R.drawable.btn_img_zoom_out_disabled);
		} else {
			btn_zoom_out_map
					.setImageResource(R.drawable.btn_img_zoom_out_map);
		}

	}

	@Click(R.id.btn_zoom_out_map)
	void zoomOutMap() {
		bv_mapview.setMapZoomOut();
		controlZoomBtn();
	}

	@Click(R.id.edit_search)
	void showSearchView() {
		// Tapping the search field opens a separate search activity through the bus rather than
		// editing text here.
		EventBus.getDefault().post(
				new MainViewEvent.MainStartActivityEvent(new Intent(
						getActivity(), SearchAddrResultActivity_.class)));
	}

	@Override
	public void getSearchResult(Boolean result, AddressInfo addrInfos) {

	}

	@Override
	public void getSearchResultList(Boolean result,
			ArrayList<AddressInfo> lst) {
		// A result list swaps the search bar for the address pager; a false result or a null list
		// leaves the views as they are.
		if (result && lst != null) {
			layout_search_edit.setVisibility(View.GONE);
			viewpager_addr.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void getSuggestionResult(Boolean result,
			ArrayList<AddressInfo> suggestion_addr_list) {

	}

	@Override
	public void getGPSPoint(Boolean result, LatLng point) {
		// Presenter callback carrying the car position. The point goes to reverse geocoding, and
		// the answer is drawn in onGetReverseGeoCodeResult. A false result or a null point changes
		// nothing here.
		if (result && point != null) {
			Log_2.e("位置地图", "执行定位车辆");
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			isSelectedLocatePhone(false);
		}

	}

	@Override
	public void getGPSPath(Boolean result, ArrayList<AddressInfo> lst,
			String startTime, String endTime) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// A null result and a result without a location are both treated as failure. A toast
		// appears, the map goes back to the phone, and the phone button is highlighted. A running
		// polling chain is left in place, so the next step tries again.
		if (reverseGeoCodeResult == null) {
			Toast.makeText("定位汽车位置失败", getActivity(),
					0).show();
			bv_mapview.locateMyLocation();
			// 设置定位按钮可用状态
			isSelectedLocatePhone(true);
		} else {
			LatLng latlng = reverseGeoCodeResult.getLocation();
			if (latlng == null) {
				Toast.makeText("定位汽车位置失败", getActivity(),
						0).show();
				bv_mapview.locateMyLocation();
				// 设置定位按钮可用状态
				isSelectedLocatePhone(true);
			} else {
				// On success the car is drawn with its address, coordinates and city, and the
				// application's load dialog is closed.
				AddressInfo addressInfo = new AddressInfo();
				addressInfo.setDetail(reverseGeoCodeResult.getAddress());
				addressInfo.setLat(reverseGeoCodeResult.getLocation().latitude);
				addressInfo.setLng(reverseGeoCodeResult.getLocation().longitude);

				reverseGeoCodeResult.getPoiList();

				ReverseGeoCodeResult.AddressComponent addr = reverseGeoCodeResult
						.getAddressDetail();
				addressInfo.setCity(addr.city);

				bv_mapview.showLocationPoint(addressInfo, "汽车位置");
				Log_2.e("位置地图", "显示汽车位置");
				((MainApplication) MainApplication.getInstance())
						.closeLoadDialog();
			}
		}

	}

	@Override
	public void showDragMapSearchPoint(AddressInfo addr_item) {
		if (addr_item != null) {
			Intent intent = new Intent(getActivity(), ShowMapActivity_.class);
			intent.setAction("ACTION_SHOW_DRAG_SEARCH");
			intent.putExtra("KEY_ADDR", addr_item);
		}
	}

	@Override
	public void showDragMoving() {
	}

	/** 显示没有车辆信息提示框 */
	private void showNoCarDialog() {
		Dialog dialog = CustomDialog.createPleseSelectCarDialog(getActivity());
		dialog.show();
	}

	public void onEventMainThread(HttpNetEvent.ShareLocal evt) {
		// Redraws the sharing and track icons each time a ShareLocal event arrives.
		setShareLoaclIco();
	}

	private void setShareLoaclIco() {
		// With sharing on, the toggle shows open and the track icon is active. With sharing off,
		// the toggle shows closed; owners keep the active track icon, while non-owners get the
		// inactive one and a greyed car button. This matches the gate in showPathCalendar and
		// locateCar.
		if (SharedPref.getShareLocal()) {
			car_local_on_off
					.setBackgroundResource(R.drawable.car_share_loacl_open_selector);
			btn_show_calendar
					.setImageResource(R.drawable.track_on_normal);
		} else {
			car_local_on_off
					.setBackgroundResource(R.drawable.car_share_loacl_close_selector);
			if(SharedPref.getIsOwner()){
				btn_show_calendar
						.setImageResource(R.drawable.track_on_normal);
			}else{
				btn_show_calendar
						.setImageResource(R.drawable.teack_off_normal);
				//定位车辆设为禁用
				btn_car_location1
						.setImageResource(R.drawable.btn_img_car_location_unusable);
			}
		}
	}

	/**
	 * 无法获取车辆定位响应
	 */
	public void onEventMainThread(HttpNetEvent.NoCarAndPhoneLocation evt) {

		// A dialog is shown only inside a session opened by the startTimer handler, and only for
		// the first such response until that handler's stop branch resets
		// is_first_phone_locate_resp. With a phone position the message says no car location is
		// available, for owners and non-owners alike. Without one it says no location is available
		// at all. The session flag is cleared in either case, and the load dialog is closed on
		// every event.
		mHasPhoneLocation = evt.isHasPhoneLocation();
		if (is_selected_locate_map) {
			// 首次定位后不再提示
			if (is_first_phone_locate_resp) {
				Dialog dialog = null;
				// 有手机定位
				if (mHasPhoneLocation) {
					// 车主
					if (SharedPref.getIsOwner()) {
						dialog = CustomDialog.createIKnowDialog(getActivity(),
								getString(R.string.no_available_car_location));
					}
					// 非车主
					else {
						if (!SharedPref.getShareLocal()) {
							dialog = CustomDialog.createIKnowDialog(getActivity(),
									getString(R.string.no_available_car_location));
						} else {
							dialog = CustomDialog.createIKnowDialog(getActivity(),
									getString(R.string.no_available_car_location));
						}
					}
				} else {
					dialog = CustomDialog.createIKnowDialog(getActivity(),
							getString(R.string.no_available_location));
				}
				if (dialog != null) {
					// The dialog closes only through its button, not by a tap outside it.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}

				is_first_phone_locate_resp = false;
			}

			is_selected_locate_map = false;
		}
		((MainApplication) MainApplication.getInstance()).closeLoadDialog();
	}
}
