/*
 * Singleton that runs one Bluetooth LE link through SckBluetooth: it scans for a device by name,
 * connects, runs the ProtocolHandshakeModel handshake and routes incoming packets, reporting to
 * one IBle listener and posting log text on EventBus. Most library and handshake callbacks hand
 * their work to TimeRegularCallManager.addCall before touching shared fields such as mBleState,
 * connectedVar, aesKey and the retry task outtimeDoSomething. The expected order is getInstacne,
 * addListener, scanBle, connect with the reported address, then startHandShake once the link
 * reports success. destroy tears the instance down and clears the singleton so the next
 * getInstacne builds a new one.
 */
package com.external.yhble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.external.yhble.inf.IBle;
import com.external.yhble.protocol.ProtocolHandshakeModel;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.data.ControlCarDataCenter;
import com.lanmerel.jiaxin_v2.module.controlCar.ui.activity.ConnectDiagDevicesShowActivity;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.time.TimeRegularCallManager;
import com.lanmerel.sck.ble.SckBluetooth;
import com.lanmerel.sck.ble.SckBluetoothIOListener;
import com.lanmerel.sck.ble.SckBluetoothListener;
import com.lanmerel.sck.ble.SckBluetoothScanListener;
import com.lanmerel.scklib.security.RSAUtil;

import de.greenrobot.event.EventBus;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.melneria.ble.ZBluetoothDevice;

/**
 * Acts as the library's IO and scan listener and as the handshake model's callback target, so
 * packets read from the link return here before ReadCommand feeds them to the model.
 */
public class JXBleConnector implements SckBluetoothIOListener, ProtocolHandshakeModel.onHandshakeListener, SckBluetoothScanListener
{
	IBle iBle;// 外部监听
	ProtocolHandshakeModel mProHandshakeModel;
	private BluetoothAdapter mAdapter;
    /**
     * Period in milliseconds between handshake attempts made by the retry task.
     */
    private static final long OUT_TIME = 6000;
	/**
	 * Key passed into the handshake; replaced by the negotiated key only when the AES step
	 * receives exactly 16 bytes.
	 */
	private byte[] aesKey;
	private int srcID;
	private int dstID;
	/**
	 * Created lazily by getInstacne and set back to null by destroy.
	 */
	private static JXBleConnector connector;// 单例
	/**
	 * Non-null only between a connect-success callback and a disconnect, failure or disconnectBle;
	 * isConnected reads nothing else.
	 */
	private BleConnectedVar connectedVar;
	private BleState mBleState = BleState.DEFAULT;
	/**
	 * RSA modulus saved in the third handshake step and read in the first step to build the public
	 * key.
	 */
	private String MOD;
	private boolean isScan;
	private String scanName;
	/**
	 * The running handshake retry task; every path that ends or restarts a handshake cancels it
	 * first.
	 */
	private TimerTask outtimeDoSomething;
	private TimeRegularCallManager mTimeManage;
	private Timer outTimer;
	/**
	 * Shared failure handler: drops the connection record, tells the listener the link closed and
	 * the state is CONNECTFAIL, and stops any pending handshake retries.
	 */
	private Runnable bluetoothConnectFailedRun = new Runnable() {
		
		@Override
		public void run() {
			connectedVar = null;
			mBleState = BleState.CONNECTFAIL;
			if (iBle != null) {
				iBle.onBleClose();
				iBle.onConnectingStateChange(BleState.CONNECTFAIL);
			}
			if (outtimeDoSomething != null) {
				outtimeDoSomething.cancel();
			}
		}
	};
	/**
	 * Connection callbacks from SckBluetooth; each one except scan stop passes its state change to
	 * the time manager before logging.
	 */
	private SckBluetoothListener bluetoothListener = new SckBluetoothListener() {
		@Override
		public void onBluetoothDisconnected() {
			System.out.println("####BLE  SckBluetoothListener onBluetoothDisconnected():");
			getTimeManage().addCall(new Runnable() {
				
				@Override
				public void run() {
					// Clearing connectedVar makes isConnected false, so a retry tick that is still
					// scheduled sends nothing.
					connectedVar = null;
					mBleState = BleState.CONNECTIONLESS;
					if (iBle != null) {
						iBle.onConnectingStateChange(BleState.CONNECTIONLESS);
					}
					if (iBle != null) {
						iBle.onDisconnect();
					}
					if (outtimeDoSomething != null) {
						outtimeDoSomething.cancel();
					}
				}
			}, 0, 1, -1, true);
			Log.e("JXBleConnector", "蓝牙断开连接");
			EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("蓝牙断开连接"));
		}
		
		@Override
		public void onBluetoothConnecting() {
			System.out.println("####BLE  SckBluetoothListener onBluetoothConnecting():");
			getTimeManage().addCall(new Runnable() {
				
				@Override
				public void run() {
					mBleState = BleState.CONNECTING;
					if (iBle != null) {
						iBle.onConnectingStateChange(BleState.CONNECTING);
					}
				}
			}, 0, 1, -1, true);
			Log.e("JXBleConnector","正在连接蓝牙");
			EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("正在连接蓝牙"));
		}
		
		@Override
		public boolean onBluetoothConnectSuccessed(final String bleName,final String bleAddress) {
			System.out.println("####BLE  SckBluetoothListener onBluetoothConnectSuccessed:"+bleName+"->"+bleAddress);
			getTimeManage().addCall(new Runnable() {
				
				@Override
				public void run() { 
					// The name and address recorded here let connect skip a repeat request for the
					// same device.
					connectedVar = new BleConnectedVar(bleAddress,bleName);
					/** 处理连接成功的事件 */
					mBleState = BleState.CONNECTSUCCESS;
					if (iBle != null) {
						iBle.onConnectingStateChange(BleState.CONNECTSUCCESS);
					}
					if (iBle != null) {
						iBle.onConnected();
					}
				}
			}, 0, 1, -1, true);
			Log.e("JXBleConnector", "蓝牙连接成功");
			EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("蓝牙连接成功"));
			return true;
		}
		
		@Override
		public void onBluetoothConnectFailed() {
			getTimeManage().addCall(bluetoothConnectFailedRun, 0, 1, -1, true);
			Log.e("JXBleConnector", "蓝牙连接失败");
			EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("蓝牙连接失败"));
		}
		
		@Override
		public void onBluetoothScanStarted() { 
			getTimeManage().addCall(new Runnable() {
				
				@Override
				public void run() {
					isScan = true;
					mBleState = BleState.SCTAN;
					if (iBle != null) {
						iBle.onConnectingStateChange(BleState.SCTAN);
					}
				}
			}, 0, 1, -1, true);
			Log.e("JXBleConnector", "蓝牙扫描开始");
		}
		
		@Override
		public void onBluetoothScanStop() {
			// Cleared at once rather than queued, so scanBle can start a new scan for the same
			// name straight away.
			isScan = false;
			Log.e("JXBleConnector", "蓝牙扫描停止");
		}
	};
	
	//用于诊断连接时扫描到的蓝牙列表
	List<ZBluetoothDevice> newDeviceList = new ArrayList<ZBluetoothDevice>();
	/**
	 * 蓝牙扫描结果
	 */
	@Override
	public void onBluetoothScanResult(final List<ZBluetoothDevice> bleDevices)
	{
		System.out.println("####BLE  SckBluetoothListener onBluetoothScanResult:"+(bleDevices == null ? 0 : bleDevices.size())+" scanName:"+scanName);
		// A null list is swapped for an empty one so the logging loop does not throw; the queued
		// runnable below still reports null.
		for (ZBluetoothDevice zBluetoothDevice : bleDevices != null ? bleDevices : new ArrayList<ZBluetoothDevice>()) {
			System.out.println("####BLE  ZBluetoothDevice:"+zBluetoothDevice.getName()+"-----"+zBluetoothDevice.getAddress());
		}
		// MRunnable carries the list into the queued work as obj.
		getTimeManage().addCall(new MRunnable(bleDevices) {
			@Override
			public void run() {
				if(obj == null)
				{
					if (iBle != null) {
						iBle.onBleScanResult(null);
					}
					return;
				}
				List<ZBluetoothDevice> bleDevices = (List<ZBluetoothDevice>)obj;
				Log.e("JXBleConnector", "扫描到的蓝牙个数:"+bleDevices.size());
				// Uses the same lock as scanBle, scanBleStop, connect and Responce_Handshake_AES,
				// so scanName cannot change in the middle of the match.
				synchronized (JXBleConnector.this) {
					//如果在蓝牙智能诊断的页面里面
					if (ConnectDiagDevicesShowActivity.isBleConnectDiagnose) {
						newDeviceList=bleDevices;
						EventBus.getDefault().post(new BleNetEvent.SendBluetoothDevice(newDeviceList));
						return;
					} else { //其他的页面
						for (ZBluetoothDevice zBluetoothDevice : bleDevices) {
							// A device without a name is skipped. The list is searched in order,
							// and only the first match is used.
							if(zBluetoothDevice.getName() != null && zBluetoothDevice.getName().equals(scanName))
							{
								System.out.println("####BLE  SckBluetoothListener 扫描到蓝牙:"+scanName);
								Log.e("JXBleConnector","扫描到蓝牙");
								// Scanning stops on the first match so later results are not
								// matched again.
								getBle().stopScanning();
								isScan = false;
								if (iBle != null) {
									iBle.onBleScanResult(zBluetoothDevice.getAddress());
								}
								return;
							}
						}
					}
				}
				// 没有扫描到目标蓝牙
				if (iBle != null) {
					// Reached when the list is non-empty but no name equals scanName, or on the
					// diagnose page never.
					iBle.onBleScanResult(null);
				}
			}
		}, 0, 1, -1, true);
	}

	public byte[] getAeskey() {
		return aesKey;
	}
	/**
	 * Overwrites the state without notifying the listener.
	 */
	public void fixBleState(BleState bleState){
		mBleState =  bleState;
	}
	public BleState getBleState()
	{
		return mBleState;
	}
	/**
	 * On first use this builds the connector, which registers broadcast receivers, library
	 * listeners and EventBus.
	 */
	public static JXBleConnector getInstacne()
	{
		if (connector == null) {
			connector = new JXBleConnector(MainApplication.getInstance());
		}
		return connector;
	}
	private TimeRegularCallManager getTimeManage()
	{
		if (mTimeManage == null) {
			mTimeManage = TimeRegularCallManager.getInstance();
		}
		return mTimeManage;
	}
	/**
	 * Order matters: the handshake model gets its listener before the library is initialised and
	 * the IO listener is set, so any packet read afterwards can be parsed.
	 */
	private JXBleConnector(Context context) {
		mAdapter = SckBluetooth.getInstance().getBluetoothAdapter(MainApplication.getInstance());
		//注册系统蓝牙相关变化广播
		registerBoradcastReceiver();
		mProHandshakeModel = new ProtocolHandshakeModel();
		mProHandshakeModel.setOnHandshakeListener(this);//设置好接口监听以供使用
		SckBluetooth.init(context);
		SckBluetooth.getInstance().addListener(bluetoothListener);
		SckBluetooth.getInstance().setIOListener(this);
		SckBluetooth.getInstance().setScanListener(this);
		if (!SckBluetooth.getInstance().isBindService()) {
			SckBluetooth.getInstance().bindService(MainApplication.getInstance());
		}
		outTimer = new Timer();
		// Registration lets EventBus deliver SendBleDeviceAddress events to
		// onEventBackgroundThread.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	public SckBluetooth getBle(){
		return SckBluetooth.getInstance(MainApplication.getInstance());
	}
	
	public void disconnectBle()
	{
		System.out.println("####BLE disconnectBle() true:");
		// Cleared before the library disconnects, so isConnected turns false even before the
		// disconnect callback arrives.
		connectedVar = null;
		SckBluetooth.getInstance().disconnect(true);
	}
	
	@Override
	public void onBluetoothLog(String arg0) { 

	}
	
	/**
	 * 蓝牙读到的数据
	 */
	@Override
	public void onBluetoothReaded(final byte[] data)
	{ 
		// Parsing runs inside the queued work; null or empty reads are logged and dropped.
		getTimeManage().addCall(new Runnable() {
			
			@Override
			public void run() {
				Log.e("日志蓝牙：握手", "读到信息");
				EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("读到蓝牙握手数据"));
				if (data != null && data.length > 0) {
					ReadCommand(data, 0, data.length);
					EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("解析蓝牙握手数据"));
				}
			}
		}, 0, 1, -1, true);
	}
	@Override
	public void Responce_Handshake_Send(byte[] responce, int dst_id) {
		// Replies are dropped without notice when the target id is not positive or the link is
		// down.
		if (dst_id > 0) {
			if (SckBluetooth.getInstance().isConnected()) {
				send(responce);
				EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("发送蓝牙握手数据"));
			}
		}
	}
	public boolean isConnected(){
		return connectedVar != null;
	}
	/**
	 * Reuses the ids from the previous startHandShake call; both start at 0, and a zero srcID
	 * schedules nothing.
	 */
	public void startHandShake(byte[] aKey){
		startHandShake(srcID, dstID, aKey);
	}
	/** 开始协议握手
	 * 
	 * @param sID app编号
	 * @param dID 车机id
	 */
	public void startHandShake(final int sID, final int dID,final byte[] aKey){
		getTimeManage().addCall(new Runnable() {
			
			@Override
			public void run() {
				// Fields are written on the current singleton, which is this object unless destroy
				// has run since.
				final JXBleConnector mine = JXBleConnector.getInstacne();
				mine.srcID = sID;
				mine.dstID = dID;
				mine.aesKey = aKey;
				if (srcID != 0) {
					mProHandshakeModel.setOnHandshakeListener(mine);

					if (outtimeDoSomething != null) {
						 outtimeDoSomething.cancel();
					}
					// Each new handshake gets the full retry budget again.
					handShakeRetry = HANDSHAKEDEFAULT;
					Log.e("日志蓝牙：握手", "进来");
					// With a budget of 2 and the schedule below, attempts go out at 100 ms and
					// 6100 ms; the tick at 12100 ms finds 0, gives up and reports failure with its
					// third argument true. A count of -1 would keep sending without counting down.
					outtimeDoSomething = new TimerTask() {

						@Override
						public void run() {
							// Ticks while disconnected do nothing and use none of the budget.
							if (isConnected()) {
								if (handShakeRetry == -1) {
									mProHandshakeModel.StartHandshake4Device(srcID, dstID, aesKey);
								}else{
									if (handShakeRetry < 1) {
										outtimeDoSomething.cancel();
										
										handShakeRetry = HANDSHAKEDEFAULT;
										mBleState = BleState.SHAKEHANDSFAIL;
										if (iBle != null) {
											iBle.onHandShakeResult(false,null,true);
										}
									}else{
										mProHandshakeModel.StartHandshake4Device(srcID, dstID, aesKey);
									}
									// The count also drops after the give-up branch; each
									// handshake restores the full budget when it starts.
									handShakeRetry--;
								}
								Log.e("日志蓝牙：握手", "srcID "+srcID +"  destID "+dstID);
							}
						}
					};
					// First run after 100 ms, then every OUT_TIME.
					outTimer.schedule(outtimeDoSomething, 100, OUT_TIME);
				}
			}
		}, 0, 1, -1, true);
		
		
	}
	private final int HANDSHAKEDEFAULT = 2;
	private int handShakeRetry = HANDSHAKEDEFAULT;
	/**
	 * Second handshake step: reports SHAKEHANDSNOW and sends the model's reply addressed to the
	 * peer's src_id.
	 */
	@Override
	public void Responce_Handshake_Hello(final int src_id,final int dst_id, final byte[] responce) {
		getTimeManage().addCall(new Runnable() { 
			
			@Override
			public void run() { 
				Log.e("日志蓝牙：握手", "第二步");
				EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("正在协议握手：第二步"));
				if (iBle != null) {
					iBle.onConnectingStateChange(BleState.SHAKEHANDSNOW);
				}
				if(responce != null) Responce_Handshake_Send(responce, src_id);
				
			}
		}, 0, 1, -1, true);
	}
	@Override
	public void Responce_Handshake_Captcha(byte role, int src_id, int dst_id) {
		// 暂不处理

	}
	/**
	 * First handshake step: the status update is queued, but the key is built and returned at once
	 * from the stored MOD with exponent string "10001".
	 */
	@Override
	public RSAPublicKey Responce_Handshake_GetRSAMod(byte role, int src_id) {
		getTimeManage().addCall(new Runnable() {
			
			@Override
			public void run() {
				Log.e("日志蓝牙：握手", "第一步");
				EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("正在协议握手：第一步"));
				if (iBle != null) {
					iBle.onConnectingStateChange(BleState.SHAKEHANDSNOW);
				}
			}
		}, 0, 1, -1, true);
		return (RSAPublicKey) RSAUtil.getPublicKey(MOD, "10001");
	}
	@Override
	public void Responce_Handshake_SaveRSAMod(byte role, int src_id, final String mod) {
		getTimeManage().addCall(new Runnable() {
			
			@Override
			public void run() {
				Log.e("日志蓝牙：握手", "第三步");
				EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("正在协议握手：第三步"));
				if (iBle != null) {
					iBle.onConnectingStateChange(BleState.SHAKEHANDSNOW);
				}
				// MOD changes only when this queued work runs.
				MOD = mod;
			
			}
		}, 0, 1, -1, true);
	}
	/**
	 * Fourth step, handled like the second: report progress and send the reply to src_id.
	 */
	@Override
	public void Responce_Handshake_RSA(final int src_id, final int dst_id,final byte[] responce) {
		getTimeManage().addCall(new Runnable() {
			
			@Override
			public void run() {
				Log.e("日志蓝牙：握手", "第四步");
				EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("正在协议握手：第四步"));
				if (iBle != null) {
					iBle.onConnectingStateChange(BleState.SHAKEHANDSNOW);
				}
				if(responce != null) Responce_Handshake_Send(responce, src_id);
			}
		}, 0, 1, -1, true);
	 
	}
	/**
	 * Final handshake step, also called from aesVerifyResult with a null responce, which this
	 * method never reads.
	 */
	@Override
	synchronized public void Responce_Handshake_AES(final byte role, final int src_id, final int dst_id, final byte[] keyAES ,final byte[] responce) {

		getTimeManage().addCall(new Runnable() {
			
			@Override
			public void run() {
				boolean result = false;
				// Only a 16-byte key counts as success; for example a 32-byte key or null takes
				// the failure branch.
				if (keyAES != null && keyAES.length == 16) {
					result = true;
				}
				// The retry task stops on either outcome, so no further attempts follow a result.
				if (outtimeDoSomething != null) {
					outtimeDoSomething.cancel();
				}
				if(result){
					aesKey = keyAES;
					mBleState = BleState.SHAKEHANDSSUCCESS;
					EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("蓝牙握手成功"));
					if (iBle != null) {
						iBle.onConnectingStateChange(BleState.SHAKEHANDSSUCCESS);
					}
					Log.e("日志蓝牙：握手", "成功！");
				}else{
					mBleState = BleState.SHAKEHANDSFAIL;
					if (iBle != null) {
						iBle.onConnectingStateChange(BleState.SHAKEHANDSFAIL);
					}
					Log.e("日志蓝牙：握手", "失败！");
					EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("蓝牙握手失败"));
				}
				if (iBle != null) {
					// On failure aesKey still holds its earlier value and is passed on; the
					// timeout path in the retry task passes true as the third argument where this
					// passes false.
					iBle.onHandShakeResult(result,aesKey,false);
				}
			}
		}, 0, 1, -1, true);
	}
	public void send(byte[] msg)
	{
		// Writes are dropped without notice while the library reports no connection.
		if (SckBluetooth.getInstance().isConnected()) {
			SckBluetooth.getInstance().writeCharac(msg);
		}
	}

	/**
	 * 解析蓝牙返回的数据
	 * @param data
	 * @param off
	 * @param len
	 */
	public void ReadCommand(byte[] data, int off, int len)
	{
		// Needs more than off + 3 bytes; with off 0 at least 4. The kind of packet is read from
		// data[0], not data[off].
		if (data != null && off >= 0 && len > 0 && data.length > off + 3)
		{
			byte head = data[0];
			switch (head)
			{
				// '>' packets belong to the handshake, '<' and 'L' packets go to the listener
				// unchanged, and any other first byte is ignored.
				case '>':
					// 第一个字节是'>'时候，做协议握手
					if(mProHandshakeModel != null){
						mProHandshakeModel.ProcessPackage(data, off, len);
					}
					break;
				case '<':// 报文透传
				case 'L':
					if (iBle != null) {
						iBle.onMessage(data, off, len);
					}
					break;
				default: 
					break;
			}
		}
	}
	public synchronized void scanBle(String bleName)
	{
		// Skipped when the same name is already being scanned for, or when the state is at or past
		// CONNECTSUCCESS, unless the handshake failed.
		if ((bleName.equals(scanName) && isScan) || (mBleState.mIndex >= BleState.CONNECTSUCCESS.mIndex && mBleState != BleState.SHAKEHANDSFAIL )) {
			
		}else{
			if (!SckBluetooth.getInstance().isBindService()) {
				SckBluetooth.getInstance().bindService(MainApplication.getInstance());
			}
			getBle().startScanning();
			// The name is stored after scanning starts; onBluetoothScanResult matches device names
			// against it.
			scanName = bleName;
		}
	}
	public synchronized void scanBleStop()
	{
		try {
			// Exceptions from stopping are swallowed, so scanName is always cleared.
			getBle().stopScanning();
		} catch (Exception e) {
		}
		// After clearing, a later scanBle with the old name is not treated as a repeat.
		scanName = "";
	}
	/**
	 * The listener is dropped first so callbacks fired during teardown are not forwarded; the
	 * library keeps a no-op IO listener instead of this object.
	 */
	public void destroy(){
		addListener(null);
		scanBleStop();
		SckBluetooth.getInstance().removeListener(bluetoothListener);
		SckBluetooth.getInstance().setIOListener(new SckBluetoothIOListener() {
			@Override
			public void onBluetoothReaded(byte[] data) {
			}
			@Override
			public void onBluetoothLog(String msg) {
			}
		});
		SckBluetooth.getInstance().clearListeners();
		if (outTimer != null) {
			// A cancelled Timer cannot schedule again, so this object cannot run another handshake
			// afterwards.
			outTimer.cancel();
		}
		mBleState = BleState.DEFAULT;
		// Forces the next getInstacne to build and register a fresh connector.
		connector = null;
		MainApplication.getInstance().unregisterReceiver(stateChangeReceiver);
	}
	/**
	 * Only one listener is kept; each call replaces the previous one, and null silences all
	 * reports.
	 */
	public void addListener(IBle ble){
		iBle = ble;
	}
	public synchronized void connect(final String deviceName, final String deviceAddress,
            final boolean autoConnect,final boolean actively) {
		// A request for the device already recorded in connectedVar is ignored; any other pair
		// goes to the library.
		if (connectedVar != null && deviceName.equals(connectedVar.name) && deviceAddress.equals(connectedVar.address)) {
			
		}else{
			if (!SckBluetooth.getInstance().isBindService()) {
				SckBluetooth.getInstance().bindService(MainApplication.getInstance());
			}
			SckBluetooth.getInstance().connect(deviceName, deviceAddress, autoConnect, actively);
		}
	}
	private class BleConnectedVar{
		public BleConnectedVar(String address,String name) {
			this.address = address;
			this.name = name;
		}
		public String address;
		public String name;
	}
	/**
	 * System Bluetooth broadcasts; they set mBleState directly rather than through the time
	 * manager.
	 */
	private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
        	if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			}
        	if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
        		// The check below reads the state just set to CONNECTFAIL, so whether onDisconnect
        		// fires depends only on that constant's index.
        		mBleState = BleState.CONNECTFAIL;
        		if (mBleState.mIndex >= BleState.CONNECTSUCCESS.mIndex) {
        			if (iBle != null) {
        				iBle.onDisconnect();
        			}
        		}
			}
        	if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
						// Turning the adapter off resets the state to DEFAULT and notifies the
						// listener, unless the state is already DEFAULT or CONNECTIONLESS.
						if (!isBleOpen() && mBleState != BleState.DEFAULT && mBleState != BleState.CONNECTIONLESS) {
							mBleState = BleState.DEFAULT;
                            if (iBle != null) {
                                iBle.onConnectingStateChange(BleState.DEFAULT);
                            }
						}
			}
		}
	};
    /**
     * Single worker thread used only to fetch the server key in aesVerifyResult.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
	/**
	 * The same receiver is registered once per action, each with its own filter.
	 */
	private void registerBoradcastReceiver() {
		//蓝牙开关
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		IntentFilter isConnectFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
		//蓝牙断开连接
		IntentFilter pairingRequestFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		MainApplication.getInstance().registerReceiver(stateChangeReceiver,filter);
		MainApplication.getInstance().registerReceiver(stateChangeReceiver,isConnectFilter);
		MainApplication.getInstance().registerReceiver(stateChangeReceiver,pairingRequestFilter);
	}
	/**
	 * Reports false when no adapter was obtained.
	 */
	public boolean isBleOpen() {   
		return mAdapter!=null?mAdapter.isEnabled():false;
	}
	/**
	 * Runnable that carries one value into queued work; subclasses override run and read obj.
	 */
	private class MRunnable implements Runnable{
		public MRunnable(Object obj) {
			this.obj = obj;
		}
		protected Object obj;
		@Override
		public void run()
		{
			
		}
	}
	/////// AES验证相关
	@Override
	public void aesVerifyResult(final boolean isAesVerify, final byte role, final int src_id, final int dst_id, final byte[] RNs,
								final byte version, final byte[] responce,final byte[] keyAES) {
		// Result of checking a stored AES key. On success the key goes straight to the AES step;
		// otherwise the server key is fetched and compared, and if there is no network or the
		// fetch fails the model falls back to the Hello1234 handshake.
		getTimeManage().addCall(new Runnable() {
			
			@Override
			public void run() {
				if (isAesVerify) {// yes,颁发key
					Responce_Handshake_AES(role, src_id, dst_id, keyAES, null);
					Log.e("蓝牙：", "AESKey验证成功--有AESKey直接连接");
					EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("AESKey验证成功"));
				}else{// 向服务器请求获取key，进而来做对比
					Log.e("蓝牙：", "AESKey验证失败");
					EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("AESKey验证失败，从服务器获取Key"));
					// 无网络或获取服务器key出错时走1234握手
					boolean useHello1234 = true;
					if(ControlCarDataCenter.isNetAvailable()) {
						BleService.MCallable mCallable =new BleService.MCallable(srcID,dstID);
						FutureTask<byte[]> futureT = new FutureTask<>(
								mCallable
						);
						executor.submit(futureT);
						try {
							// Blocks the queued work for up to 10000 ms; a timeout or any other
							// exception leaves useHello1234 true.
							byte[] aes = futureT.get(10000,TimeUnit.MILLISECONDS);
							// Equal keys, including both null, report onHandShakeResult(false,
							// null, false); a different server key restarts the handshake with it.
							if (Arrays.equals(aesKey, aes)) {
								// 服务器key 和 连接成功的key相同
								if (iBle != null) {
									iBle.onHandShakeResult(false,null,false);
								}
								Log.e("蓝牙：","获取服务器key成功，对比与连接key一致");
								EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("获取服务器AESKey成功，与连接key对比一致"));
							}else{
								Log.e("蓝牙：","获取服务器key成功，对比与连接key不一致，重新握手");
								EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("获取服务器AESKey成功，与连接key对比不一致，重新握手"));
								startHandShake(aes);
							}
							useHello1234 = false;
						} catch (Exception e) {
							Log.e("蓝牙：","获取服务器的AESKey出错");
							EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("获取服务器的AESKey出错"));
						} finally {
							// Runs on every outcome, so the callable is destroyed and the task
							// cancelled even after a timeout.
							mCallable.ondestroy();
							futureT.cancel(true);
						}
					}
					if (useHello1234) {
						Log.e("蓝牙：","获取服务器AESKey失败，走1234握手");
						EventBus.getDefault().post(new BleNetEvent.SendBleStateLog("获取服务器key失败，走1234握手"));
						mProHandshakeModel.Parse_Handshake_Hello1234(role, src_id, dst_id, RNs, version, responce);
					}
				}
			}
		}, 0, 1, -1, true);
	}
	
	 /**
	  * EventBus calls this on a background thread when the diagnose page picks a device; it stops
	  * scanning and reports the address directly, without going through the time manager.
	  */
	 public void onEventBackgroundThread(final BleNetEvent.SendBleDeviceAddress bleEvent) {
		 getBle().stopScanning();
		 isScan = false;
		 if (iBle != null) {
			 iBle.onBleScanResult(bleEvent.getDeviceAddress());
		}
		 Log.e("JXBleConnector", "诊断的蓝牙地址:"+bleEvent.getDeviceAddress());
	 }
}
