/*
 * Runs an Android service on top of MinaService that opens the RPC connection to
 * RpcConstant.SERVERIP and SERVER_PORT when created and reconnects when connectivity returns.
 * onCreate starts the connection and registers a WifiStateReceiver for connectivity broadcasts.
 * onStartCommand attaches RpcManager's return handler and reports the current open state to it,
 * and onDestroy detaches the handler and unregisters the receiver. The inherited isOpen flag,
 * iRpcHander and senderClient are shared between these callbacks and the network listener, which
 * closes them when the network drops.
 */
package com.lanmerel.jiaxin_v2.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.external.yhmina.MinaService;
import com.external.yhrpc.RpcConstant;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcManager;

public class JXRpcService extends MinaService {

	private static final String TAG = "SocketService";

	
	private WifiStateReceiver wifiStateReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Connects at creation without waiting for a connectivity broadcast; later broadcasts call
		// init again only while isOpen is false.
		init(RpcConstant.SERVERIP, RpcConstant.SERVER_PORT);
		registerNetWorkReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Reattached on every start command and then told the current isOpen value, so its
		// connected state matches the socket even if the connection opened before the handler was
		// attached.
		setHandler(RpcManager.getInstance().getRpcReturn());
		
		if(iRpcHander!=null){
			iRpcHander.setConnected(isOpen);
		}
		// With START_NOT_STICKY, Android does not recreate the service on its own after killing
		// it, so it runs again only when started again.
		return START_NOT_STICKY;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the handler and unregisters the receiver; unregistering also clears
		// WifiStateReceiver's static listener.
		setHandler(null);
		unRegisterNetWorkListener();
	}


	/*
	 * ===================================监听网络变化====================================
	 */

	public WifiStateReceiver.NetWorkListener netWorkListener = new WifiStateReceiver.NetWorkListener() {
		// Mirrors the last broadcast: WifiStateReceiver sets it through setIsNetWorkAvailable, and
		// getIsNetWorkAvailable returns it.
		boolean isNetWorkAvailable = false;
		@Override
		public void onGetLocationPoint() {
			Log.e(TAG, "netWork可用");
			// Reconnects only while the connection is closed, so repeated connectivity broadcasts
			// while connected do not call init again.
			if(!isOpen){//网络连接已经关闭，那么去试着连接网络
				init(RpcConstant.SERVERIP, RpcConstant.SERVER_PORT);
			}
		}

		@Override
		public void netWorkInavailable() {
			Log.e(TAG, "netWork不可用");
			// On loss, this marks the data center offline and clears isOpen so the next available
			// broadcast reconnects. It then tells the handler the link closed, and closes and
			// drops the sender client.
			ControlCarDataCenter.setIsNetAvailable(false);
			isOpen  = false;
			if (iRpcHander != null) {
				iRpcHander.onClose();
			}
			if(senderClient!=null){
				senderClient.closed();
				senderClient = null;
				
			}
		}

		@Override
		public boolean getIsNetWorkAvailable() {
			return isNetWorkAvailable;
		}

		@Override
		public void setIsNetWorkAvailable(boolean value) {
			isNetWorkAvailable = value;
		}
	};


	public void registerNetWorkReceiver() {
		// The null check makes registration happen once per service instance; a second call does
		// nothing.
		if (wifiStateReceiver == null) {
			wifiStateReceiver = new WifiStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(wifiStateReceiver, mFilter);
			// The listener is stored in a static field of WifiStateReceiver, so every receiver
			// instance shares it.
			wifiStateReceiver.setOnReceivedMessageListener(netWorkListener);
		}
	}

	public void unRegisterNetWorkListener() {
		// Expects registerNetWorkReceiver to have run first, since wifiStateReceiver is used here
		// without a null check.
		unregisterReceiver(wifiStateReceiver);
		wifiStateReceiver.removeOnReceivedMessageListener(netWorkListener);
	}
}
