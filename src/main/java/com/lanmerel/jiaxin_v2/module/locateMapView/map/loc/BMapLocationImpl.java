/*
 * Keeps one process-wide Baidu LocationClient and delivers fixes to one-shot listeners.
 * startListener queues a listener, registers this object and starts the client, or asks for a
 * single fix if it is already running. Each fix that has a city goes to every queued listener,
 * which are dropped before delivery, is then saved to SharedPref, and an EventBus event reports
 * true; a fix without a city posts false and leaves the queue alone. stopListener removes one
 * listener but stops and unregisters the client for all of them.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.loc;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BMapLocationImpl implements BMapLocation, BDLocationListener {
	private static BMapLocationImpl instance = null;
	LocationClient mLocClient;
	LocationClientOption mLocationClientOption;
	private String TAG = getClass().getSimpleName();
	BitmapDescriptor mCurrentMarker = null;
	private Context mContext;

	private BMapLocationImpl(Context context) {
		this.mContext = context;
		initOpts();
	}

	/**
	 * Context passed by the first caller is the one kept for the life of the process; later
	 * callers' contexts are ignored.
	 */
	public static BMapLocationImpl getInstance(Context context) {
		synchronized (BMapLocationImpl.class) {
			if (instance == null) {
				synchronized (BMapLocationImpl.class) {
					instance = new BMapLocationImpl(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Requests bd09ll coordinates with full address data and a repeat interval of 1000 * 10 =
	 * 10000 ms, that is one fix every 10 seconds while started.
	 */
	public void initOpts() {
		// 定位初始化
		mLocClient = new LocationClient(mContext);
		mLocationClientOption = new LocationClientOption();

		// 打开gps
		mLocationClientOption.setOpenGps(true);

		// 设置坐标类型
		mLocationClientOption.setCoorType("bd09ll");
		// 设置是否需要地址信息，默认为无地址type
		mLocationClientOption.setAddrType("all");
		// 设置发起定位请求的间隔时间
		mLocationClientOption.setScanSpan(1000 * 10);
		mLocClient.setLocOption(mLocationClientOption);
		mLocClient.registerLocationListener(this);
	}


	public void start() {
		// A client that is already running gets one extra fix request instead of being started
		// again.
		if(!isStarted()) {
			mLocClient.start();
		}else{
			mLocClient.requestLocation();//一次定位
		}
	}


	public void stop() {
		mLocClient.stop();
	}

	/**
	 * Listeners waiting for the next fix with a city; myLocationListeners2 holds the copy being
	 * delivered.
	 */
	private List<BMyMapLocationListener> myLocationListeners = new ArrayList<BMyMapLocationListener>();
	private List<BMyMapLocationListener> myLocationListeners2 = new ArrayList<BMyMapLocationListener>();

	@Override
	public void addListener(BMyMapLocationListener listener) {
		// Duplicates are ignored, so a listener queued twice still gets only one delivery.
		if (myLocationListeners != null && !myLocationListeners.contains(listener)) {
			myLocationListeners.add(listener);
			Log.e("BMapLocationImpl类","myLocationListeners添加");
		}
	}

	@Override
	public void startListener(BMyMapLocationListener listener) {
		addListener(listener);
		// Registration is repeated here because stopListener unregisters this object, and without
		// it a later start would deliver no fixes.
		mLocClient.registerLocationListener(this);
		this.start();
	}

	/**
	 * Removes the listener from myLocationListeners if it is still waiting there; otherwise the
	 * call does nothing.
	 */
	@Override
	public void removeListener(BMyMapLocationListener listener) {
		if (myLocationListeners != null && myLocationListeners.contains(listener)) {
			myLocationListeners.remove(listener);
			Log.e("BMapLocationImpl类","myLocationListeners移除");
		}
	}

	@Override
	public void stopListener(BMyMapLocationListener listener) {
		// Client is stopped even if other listeners are still queued; they get nothing until some
		// startListener call starts it again.
		removeListener(listener);
		this.stop();
		mLocClient.unRegisterLocationListener(this);
	}

	public void fetchListener(BMyMapLocationListener listener) {

	}

	@Override
	public LatLng getLastGeoPoint() {
		return null;
	}

	@Override
	public boolean isStarted() {
		return mLocClient.isStarted();
	}

	/**
	 * Running count of deliveries, starting at 1, used only in the log line.
	 */
	int notifyCount = 1;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			Log.e(TAG, "定位信息：getAddrStr= " + location.getAddrStr() + " lat=" + location.getLatitude() + " lng=" + location.getLongitude() + " ;city=" + location.getCity());
			// Only fixes with a city reach listeners and SharedPref; a null location posts no
			// event at all.
			if (location.getCity() != null) {
				String city = location.getCity();
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				AddressInfo jiaXinLocation = new AddressInfo();
				jiaXinLocation.setDetail(location.getAddrStr());
				jiaXinLocation.setLat(location.getLatitude());
				jiaXinLocation.setLng(location.getLongitude());
				jiaXinLocation.setCity(location.getCity());

				// Listeners run before the SharedPref writes below, so during their callbacks the
				// stored location is still the previous one.
				notifyLocation(jiaXinLocation);

				SharedPref.setLocationCity(city);
				SharedPref.setLocationLat(lat);
				SharedPref.setLocationLng(lng);

				EventBus.getDefault().post(new HttpNetEvent.NoCarAndPhoneLocation(true));
			}else{
				EventBus.getDefault().post(new HttpNetEvent.NoCarAndPhoneLocation(false));
			}
		}
	}


	private void notifyLocation(AddressInfo location) {
		// Deliver to a copy and clear the live list first, so listeners added during the
		// callbacks are kept for the next fix.
		myLocationListeners2 = new ArrayList<BMyMapLocationListener>(myLocationListeners);
		myLocationListeners.clear();
		for (BMyMapLocationListener listener : myLocationListeners2) {
			Log.e("BMapLocationImpl类", "myLocationListeners正在遍历" + notifyCount++);
			listener.onReceiveLoc(location);
		}
	}

}
