/*
 * Entry screen for choosing a connection diagnosis type for the selected car. Only the Bluetooth
 * path leads further: when phone Bluetooth is on and no device is connected it opens
 * ConnectDiagDevicesShowActivity, otherwise it shows an explanatory dialog. The network button
 * only shows a not-available dialog. With no selected car the plate is hidden and the Bluetooth
 * button disabled.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.CustomDialog;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.ble.BleManager;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

public class ConnectDiagnoseSelectActivity extends JXBaseActivity {
	private final static String DEVICE_ID = "DEVICE_ID";
	private final static String PASS_WORD = "PASS_WORD";

	JXButton btn_diagnose_bluetooth,btn_diagnose_network;
	PuTextButton tv_title;
	TextView tv_car_plate,tv_car_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.controlcar_activity_conn_diag_select);
		
		// initViews must run first; initTextAndButton may disable the Bluetooth button, and
		// setting its listener afterwards does not enable it again.
		initViews();
		initTitleBar();
		initTextAndButton();
		intiDiagnoseBluetoothButton();
		intiDiagnoseNetworkButton();
	}


	private void intiDiagnoseNetworkButton() {
		btn_diagnose_network.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.createIKnowDialog(ConnectDiagnoseSelectActivity.this.getActivity(), ConnectDiagnoseSelectActivity.this.getString(R.string.this_function_isnot_available_now)).show();
			}
		});
	}

	/**
	 * Checks in order: Bluetooth off, then already connected, and only then opens the device list
	 * screen, which starts its own scan.
	 */
	private void intiDiagnoseBluetoothButton() {
		btn_diagnose_bluetooth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BleManager.isBleOpen()){
					if(BleManager.isConnected())//蓝牙被连接
						CustomDialog.createIKnowDialog(ConnectDiagnoseSelectActivity.this.getActivity(), ConnectDiagnoseSelectActivity.this.getString(R.string.car_is_bleconnected_donot_need_to_diagnose)).show();

					else {//没有连接上
						startActivity(ConnectDiagDevicesShowActivity.class);
					}
				}else{
					CustomDialog.createIKnowDialog(ConnectDiagnoseSelectActivity.this.getActivity(), ConnectDiagnoseSelectActivity.this.getString(R.string.please_open_phone_ble)).show();
				}

			}
		});
	}


	private void initTextAndButton() {
		// Car id 0 means no car is selected; returning early skips the database lookup that needs
		// a real car.
		if (SharedPref.getShareSelectCarId() == 0) {
			tv_car_notice.setText(getString(R.string.car_transfer_title));
			tv_car_plate.setVisibility(View.INVISIBLE);
			btn_diagnose_bluetooth.setEnabled(false);
			return;
		}

		// Assumes a car record exists for the stored non-zero id.
		tv_car_plate.setText(CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId()).getLicense());
		
	}


	private void initTitleBar() {
		tv_title.setText(getString(R.string.please_select_conn_diag_type));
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
		tv_car_notice=(TextView) findViewById(R.id.tv_car_notice);
		btn_diagnose_bluetooth=(JXButton) findViewById(R.id.btn_diagnose_bluetooth);
		btn_diagnose_network=(JXButton) findViewById(R.id.btn_diagnose_network);
	}

}
