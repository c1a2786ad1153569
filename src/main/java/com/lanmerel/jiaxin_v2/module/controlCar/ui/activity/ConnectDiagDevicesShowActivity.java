/*
 * Shows the BLE devices found by a fresh scan for the selected car and lets the user start a
 * connection diagnosis, either for the car's own key device or for a tapped row. onCreate reads
 * the car's plate and key device name from the databases, registers on EventBus, then restarts BLE
 * through BleManager. The scan result arrives as a SendBluetoothDevice event, which fills
 * newDeviceList, moves the car's device to the top and enables the buttons. Both diagnosis paths
 * open ConnectDiagnoseBleActivity with the device address and name as extras, and that screen
 * reads the static scanBleNameSuccess set here.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.StringUtil;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.db.CarKeyDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.controlCar.listener.RecycleViewOnClickListener;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.melneria.ble.ZBluetoothDevice;

public class ConnectDiagDevicesShowActivity extends JXBaseActivity implements RecycleViewOnClickListener{
	JXButton btn_diagnose_bluetooth,btn_scan_bluetooth;
	PuTextButton tv_title;
	TextView tv_car_plate, tv_bluetooth_name, tv_state;
	/**
	 * Extra keys; ConnectDiagnoseBleActivity reads the same literal strings from its intent, so
	 * the values must stay in step.
	 */
	static final String BLE_ADDRESS = "bleAddress";
	static final String BLE_NAME = "bleName";

	RecyclerView rv_devices;
	MyRecycleViewAdapter adapter;
	List<ZBluetoothDevice> deviceList=new ArrayList<>();
	/**
	 * blename is the selected car's key device name from the database; bleAddress is set only when
	 * a scan finds that name; selectedBlename starts equal to blename and becomes the name of a
	 * confirmed row, and onDestroy compares the two.
	 */
	String bleAddress,blename,selectedBlename;
	/**
	 * Static so ConnectDiagnoseBleActivity can read whether the last scan found the car's device;
	 * it is true only after an event whose list contained blename.
	 */
	static boolean scanBleNameSuccess;
	/**
	 * Backing list for the adapter; after a matching scan it is the same list object as
	 * deviceList, reordered.
	 */
	List<ZBluetoothDevice> newDeviceList = new ArrayList<>();

	/**
	 * Set true in onCreate and false in onDestroy, so it is true while this screen exists.
	 */
	public static boolean isBleConnectDiagnose= false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.controlcar_activity_conn_diag_show);

		isBleConnectDiagnose = true;
		// Registration comes before the scan starts below so the device-list event has a
		// subscriber.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		// Views must be bound before the title, text and list setup use them, and
		// initTextAndButton must run before any scan event, because the event handler and the
		// adapter compare names against blename.
		initViews();
		initTitleBar();
		initTextAndButton();

		initDevicesList();

		intiDiagnoseBluetoothButton();

		// The scan starts last, after the adapter exists, so the result event has a list to
		// refresh.
		startScanBluetoothDevices();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isBleConnectDiagnose = false;
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}

		// Picking and confirming another row changes selectedBlename, so that case also ends in a
		// stop even while connected.
		if(!BleManager.isConnected()||!blename.equals(selectedBlename))//如果蓝牙未连接上或选中的蓝牙不是本车蓝牙
			BleManager.stopBleConnect();
	}


	/**
	 * Restarts BLE: stops any current connection, then posts the start on the main-thread Handler
	 * 100 ms later, so the start runs after the stop rather than in the same call.
	 */
	private void startScanBluetoothDevices() {
		BleManager.stopBleConnect();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BleManager.startBleConnect();
			}
		}, 100);
	}


	/**
	 * Vertical list with dividers; this activity is the row click listener, so taps arrive in
	 * onItemOnClick.
	 */
	private void initDevicesList() {
		rv_devices.setLayoutManager(new LinearLayoutManager(this));
		adapter=new MyRecycleViewAdapter();
		adapter.setRecycleViewOnClickListener(this);
		rv_devices.setAdapter(adapter);
		rv_devices.addItemDecoration(new DividerItemDecoration(
				this, DividerItemDecoration.VERTICAL_LIST));
	}


	@Override
	public void onItemOnClick(View v,final int position) {
		if(BleManager.isConnected())//蓝牙被连接 不需要再次诊断了
			CustomDialog.createIKnowDialog(this.getActivity(), this.getString(R.string.car_is_bleconnected_donot_need_to_diagnose)).show();

		else {//没有连接上
			final ZBluetoothDevice device = newDeviceList.get(position);

			CustomDialog.createConnDiagnoseDialog(this.getActivity(), device.getName(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(ConnectDiagDevicesShowActivity.this.getActivity(), ConnectDiagnoseBleActivity.class);
					intent.putExtra(BLE_ADDRESS, device.getAddress());
					intent.putExtra(BLE_NAME, device.getName());
					selectedBlename = device.getName();
					startActivity(intent);
					dialog.cancel();
				}
			}).show();
		}
	}


	/**
	 * Binds newDeviceList from the enclosing activity and holds no data itself, so
	 * notifyDataSetChanged must follow each replacement of that list.
	 */
	class MyRecycleViewAdapter extends RecyclerView.Adapter{
		private RecycleViewOnClickListener listener;
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(ConnectDiagDevicesShowActivity.this).inflate(R.layout.item_bluetooth_device,parent, false);
			MyHolder holder = new MyHolder(view,listener);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			MyHolder myHolder = (MyHolder) holder;
			ZBluetoothDevice device=newDeviceList.get(position);
			
			// Highlights the car's own key device; blename must be non-null here, as equals is
			// called on it.
			if(blename.equals(device.getName())){
				myHolder.tv_bluetooth_name.setTextColor(0xff00ff00);//绿色
			}else{
				myHolder.tv_bluetooth_name.setTextColor(0xff000000);
			}
			
			// Rows with an empty name show a fixed placeholder.
			myHolder.tv_bluetooth_name.setText(StringUtil.isEmpty(device.getName())?"YH?":device.getName());

			myHolder.tv_signal.setText(String.valueOf(device.getRssi()));

			final int imageMaxWidth = 18;
			final int imageUnitWidth = 4;
			int imageWidth ;
			// Picks the signal icon by RSSI band in 10 dBm steps: above -61 is full, -61 to -70
			// uses _4, down to -91 to -100 using _1; e.g. -75 fails the -71 test, passes -81 and
			// gets _3. At -101 or below no branch runs and the row keeps whatever icon it had.
			int rssi=device.getRssi();
			if(rssi>-61){
				imageWidth = imageMaxWidth;
				myHolder.iv_signal.setImageResource(R.drawable.connect_diagnosis_ble_signal_forceground);
			}else if(rssi>-71){
				imageWidth = imageUnitWidth*4;
				myHolder.iv_signal.setImageResource(R.drawable.connect_diagnosis_ble_signal_forceground_4);
			}else if(rssi>-81){
				imageWidth = imageUnitWidth*3;
				myHolder.iv_signal.setImageResource(R.drawable.connect_diagnosis_ble_signal_forceground_3);
			}else if(rssi>-91){
				imageWidth = imageUnitWidth*2;
				myHolder.iv_signal.setImageResource(R.drawable.connect_diagnosis_ble_signal_forceground_2);
			}else if(rssi>-101 ){
				imageWidth = imageUnitWidth*1;
				myHolder.iv_signal.setImageResource(R.drawable.connect_diagnosis_ble_signal_forceground_1);
			}
		}

		@Override
		public int getItemCount() {
			return newDeviceList.size();
		}

		/**
		 * Must be set before rows are created, since each holder copies the listener when it is
		 * constructed.
		 */
		public void setRecycleViewOnClickListener(RecycleViewOnClickListener listener) {
			this.listener=listener;
		}

		/**
		 * Holds one row's views; only the signal layout, not the whole row, reports clicks.
		 */
		class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			private RecycleViewOnClickListener listener;
			ImageView iv_signal;RelativeLayout rl_bluetooth_signal;
			TextView tv_bluetooth_name, tv_signal;
			
			public MyHolder(View itemView, RecycleViewOnClickListener listener) {
				super(itemView);
				this.listener=listener;
				rl_bluetooth_signal=(RelativeLayout) itemView.findViewById(R.id.rl_bluetooth_signal);
				rl_bluetooth_signal.setOnClickListener(this);
				iv_signal=(ImageView) itemView.findViewById(R.id.iv_signal);
				tv_bluetooth_name=(TextView)itemView.findViewById(R.id.tv_bluetooth_name);
				tv_signal=(TextView)itemView.findViewById(R.id.tv_signal);
			}
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					// Forwards the row's adapter position, which the listener uses to index
					// newDeviceList.
					listener.onItemOnClick(v,getPosition());
				}
				
			}
		}
		
	}


	/**
	 * Both buttons first check that phone Bluetooth is on. Diagnose uses the car's own device;
	 * bleAddress is set only if the last scan found blename, otherwise the address extra is null.
	 */
	private void intiDiagnoseBluetoothButton() {
		btn_diagnose_bluetooth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BleManager.isBleOpen()){
					if(BleManager.isConnected())//蓝牙被连接
						CustomDialog.createIKnowDialog(ConnectDiagDevicesShowActivity.this.getActivity(), ConnectDiagDevicesShowActivity.this.getString(R.string.car_is_bleconnected_donot_need_to_diagnose)).show();

					else {//没有连接上
						Intent intent = new Intent(ConnectDiagDevicesShowActivity.this.getActivity(), ConnectDiagnoseBleActivity.class);
						intent.putExtra(BLE_ADDRESS, bleAddress);
						intent.putExtra(BLE_NAME, blename);
						startActivity(intent);
					}
				}else{
					CustomDialog.createIKnowDialog(ConnectDiagDevicesShowActivity.this.getActivity(), ConnectDiagDevicesShowActivity.this.getString(R.string.please_open_phone_ble)).show();
				}

			}
		});

		// A rescan disables both buttons and shows the scanning label until the next device-list
		// event enables them again.
		btn_scan_bluetooth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BleManager.isBleOpen()) {
					startScanBluetoothDevices();
					btn_diagnose_bluetooth.setEnabled(false);
					btn_diagnose_bluetooth.setText(getString(R.string.scanning_ble_devices));
					btn_scan_bluetooth.setEnabled(false);
				}else{
					CustomDialog.createIKnowDialog(ConnectDiagDevicesShowActivity.this.getActivity(), ConnectDiagDevicesShowActivity.this.getString(R.string.please_open_phone_ble)).show();
				}
			}
		});
	}


	private void initTextAndButton() {
		// The car and key lookups assume records exist for the stored car id.
		String carPlate = String.format(getString(R.string.plate_num_),  CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId()).getLicense());
		tv_car_plate.setText(carPlate);

		blename = CarKeyDBHelp.getInstance().getCarKeyByCarId(SharedPref.getShareSelectCarId()).getBlename();
		// Starting selectedBlename equal to blename lets onDestroy keep a live connection when the
		// user never confirms another row.
		selectedBlename = blename;
		String blueName = String.format(getString(R.string.bluetooth_name_),blename);
		tv_bluetooth_name.setText(blueName);

		String stateStr=String.format(getString(R.string.state_) , (BleManager.isConnected()?getString(R.string.connected):getString(R.string.unconnected)) );
		tv_state.setText(stateStr);

	}


	private void initTitleBar() {
		tv_title.setText(getString(R.string.connect_diagnose));
		tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {
		tv_title=(PuTextButton) findViewById(R.id.tv_title);
		tv_car_plate = (TextView) findViewById(R.id.tv_car_plate);
		tv_bluetooth_name=(TextView) findViewById(R.id.tv_bluetooth_name);
		tv_state=(TextView) findViewById(R.id.tv_state);
		btn_diagnose_bluetooth=(JXButton) findViewById(R.id.btn_diagnose_bluetooth);
		// Diagnose stays off until the first scan result arrives.
		btn_diagnose_bluetooth.setEnabled(false);
		rv_devices=(RecyclerView) findViewById(R.id.devices_list);

		btn_scan_bluetooth=(JXButton) findViewById(R.id.btn_scan_bluetooth);
	}


	/**
	 * Handles each scan result on the main thread: enables the buttons, then searches for blename.
	 * On a match it stores the address, sets scanBleNameSuccess, moves that device to index 0 and
	 * refreshes; e.g. [A, Car, B] with blename Car becomes [Car, A, B].
	 */
	public void onEventMainThread(BleNetEvent.SendBluetoothDevice sendBluetoothDevice) {
		btn_diagnose_bluetooth.setEnabled(true);
		btn_diagnose_bluetooth.setText(getString(R.string.diagnose_begin));
		btn_scan_bluetooth.setEnabled(true);

		deviceList = sendBluetoothDevice.getDeviceList();

		for (ZBluetoothDevice device : deviceList) {
			if (blename.equals(device.getName())){
				tv_state.setText(String.format(getString(R.string.state_), getString(R.string.found_ble_signal)));
				bleAddress = device.getAddress();
				scanBleNameSuccess = true;

				//将搜到的目标蓝牙放列表最前面
				newDeviceList = deviceList;
				// Removing from the list during the for-each loop works here only because the
				// method returns right after, before the iterator advances.
				newDeviceList.remove(device);
				newDeviceList.add(0, device);

				adapter.notifyDataSetChanged();

				return;
			}
		}

		// No match: show the list as scanned and clear scanBleNameSuccess, so
		// ConnectDiagnoseBleActivity reports the device as missing.
		newDeviceList = deviceList;
		adapter.notifyDataSetChanged();
		tv_state.setText(String.format(getString(R.string.state_), getString(R.string.unconnected)));
		scanBleNameSuccess = false;

	}

}
