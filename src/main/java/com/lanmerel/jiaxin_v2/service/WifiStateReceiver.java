/*
 * Turns connectivity-change broadcasts into calls on a NetWorkListener. onReceive asks
 * ConnectivityManager for the active network. An available network triggers onGetLocationPoint and
 * then marks the listener available, while a missing or unavailable one marks it unavailable first
 * and then calls netWorkInavailable. The listener is held in a static field, so all instances
 * share it, and it must be set before a broadcast arrives.
 */
package com.lanmerel.jiaxin_v2.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class WifiStateReceiver extends BroadcastReceiver {
	/**
	 * Static, so setting or removing it through one receiver affects every WifiStateReceiver.
	 */
	private static NetWorkListener mNetWorkListener;
	private static final String TAG = "WiFiApStateReceiver";
	private NetworkInfo info;
	private Context mContext;

	public WifiStateReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			Log.e("mark", "网络状态已经改变");
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = connectivityManager.getActiveNetworkInfo();
			// A null result means there is no active network, and it is handled the same way as an
			// unavailable one.
			if (info != null && info.isAvailable()) {
				Log.e("mark", "网络可用状态！");
				mNetWorkListener.onGetLocationPoint();
				mNetWorkListener.setIsNetWorkAvailable(true);
			} else {
				Log.e("mark", "网络不不不可用状态！");
				mNetWorkListener.setIsNetWorkAvailable(false);
				mNetWorkListener.netWorkInavailable();
			}
		}
	}

	public void setOnReceivedMessageListener(NetWorkListener messageListener) {
		mNetWorkListener = messageListener;
	}

	public void removeOnReceivedMessageListener(NetWorkListener messageListener) {
		// Clears the listener whatever argument is passed.
		mNetWorkListener = null;
	}

	/**
	 * 自定义接口
	 */
	public interface NetWorkListener {
		/**
		 * Called when a broadcast finds an available active network, before the available flag is
		 * set to true.
		 */
		public void onGetLocationPoint();

		public void netWorkInavailable();

		public boolean getIsNetWorkAvailable();

		public void setIsNetWorkAvailable(boolean value); 
	}
}
