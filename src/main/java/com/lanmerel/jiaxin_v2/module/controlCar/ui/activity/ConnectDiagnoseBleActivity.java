/*
 * Runs one BLE connection diagnosis for a device passed in by ConnectDiagDevicesShowActivity and
 * logs its progress into a scrolling text view. On start it checks the shared scanBleNameSuccess
 * flag: when the last scan found the car's device it posts the address as SendBleDeviceAddress,
 * otherwise it only logs that the device is missing. BLE state events then mark the attempt failed
 * or succeeded, and log events are appended line by line. After success the button closes this
 * screen and both earlier diagnosis screens.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.external.yhble.BleState;
import com.lanmerel.jiaxin_v2.MainApplication;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.net.event.BleNetEvent;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;
import com.lanmerel.jiaxin_v2.view.JXButton;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.event.EventBus;

public class ConnectDiagnoseBleActivity extends JXBaseActivity implements View.OnClickListener {
	private JXButton btn_recheck;
	private TextView upgrade_dec;
	/**
	 * Editable behind upgrade_dec; appends go through it so the view updates in place.
	 */
	private Editable textView;
    /**
     * The flags track the current attempt: success is final, while a recheck clears failure so a
     * later failure is logged again.
     */
    private boolean isFirstBleStateSuccess;
    private  boolean isFirstBleStateFail;
	String bleAddress,bleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.controlcar_activity_conn_diag_ble);

		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		initView();
		startDiagnose();
	}
	
	private void startDiagnose(){
		// Only the found case asks for a connection; otherwise the screen just waits on state
		// events.
		if(!ConnectDiagDevicesShowActivity.scanBleNameSuccess) {//扫描列表中没有目标蓝牙
			setTextView("扫描列表中没有发现蓝牙:");
			setTextView(bleName);
		}else{
			setTextView("扫描列表中发现蓝牙:");
			setTextView(bleName);

			EventBus.getDefault().post(new BleNetEvent.SendBleDeviceAddress(bleAddress));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		PuTextButton title = (PuTextButton) findViewById(R.id.tv_title);
		title.setText(getString(R.string.connect_diagnose_));
		title.setOnClickListener(this);

		upgrade_dec = (TextView) findViewById(R.id.upgrade_dec);
		// Setting the text as EDITABLE makes getText return an Editable, which the cast below
		// depends on.
		upgrade_dec.setText(upgrade_dec.getText(), TextView.BufferType.EDITABLE);
		upgrade_dec.setMovementMethod(ScrollingMovementMethod.getInstance());

		btn_recheck = (JXButton) findViewById(R.id.btn_recheck);
		btn_recheck.setOnClickListener(this);
		btn_recheck.setEnabled(false);

		textView = (Editable) upgrade_dec.getText();

		// Keys match ConnectDiagDevicesShowActivity's BLE_ADDRESS and BLE_NAME values.
		bleAddress=getIntent().getStringExtra("bleAddress");
		bleName=getIntent().getStringExtra("bleName");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_title:
				finish();
				break;

			case R.id.btn_recheck:
				// Before success the button retries: it reruns startDiagnose and clears the
				// failure flag.
				if(!isFirstBleStateSuccess) {
					startDiagnose();
					btn_recheck.setEnabled(false);
					isFirstBleStateFail = false;
				}else{//检查完成
					// After success it also closes the list and select screens and posts
					// CheckFirst.
					finish();
					MainApplication.getInstance().finishActivity(ConnectDiagDevicesShowActivity.class,true);
					MainApplication.getInstance().finishActivity(ConnectDiagnoseSelectActivity.class,true);
					EventBus.getDefault().post(new MainViewEvent.CheckFirst());
				}

				break;
			default:
				break;
		}

	}

	private void setTextView(String msg){
		String data = "\n"+msg;
		this.appendMsgToText(data, textView, upgrade_dec);
	}
	
	private void errorView(String errorMsg){
		String data = "\n车辆数据获取失败:"+errorMsg;
		this.appendMsgToText(data, textView, upgrade_dec);
	}

	/**
	 * Appends msg and scrolls so the last line stays visible: when lines times line height exceeds
	 * the view height it scrolls by the overflow; e.g. 12 lines of 40 px in a 400 px view scroll
	 * to 80.
	 */
	void appendMsgToText(String msg, Editable text, TextView view){
		text.append(msg);
		int offset = view.getLineCount() * view.getLineHeight();
		if (offset > view.getHeight()) {  
			view.scrollTo(0, offset - view.getHeight());  
		}  
	}

	public void onEventMainThread(BleNetEvent.OnBleStateChange onBleStateChange){
		// Because && binds tighter than ||, CONNECTIONLESS always takes this branch, while DEFAULT
		// or BLEDEVICECLOSE count only before any success or failure is recorded.
		if (!isFirstBleStateSuccess && !isFirstBleStateFail && (onBleStateChange.state==BleState.DEFAULT || onBleStateChange.state==BleState.BLEDEVICECLOSE) || onBleStateChange.state==BleState.CONNECTIONLESS){
			setTextView("蓝牙连接失败");
			btn_recheck.setEnabled(true);
			isFirstBleStateFail = true;
		}else if(!isFirstBleStateSuccess && onBleStateChange.state.mIndex>= BleState.SHAKEHANDSSUCCESS.mIndex){//成功
			setTextView("成功通过蓝牙连接车辆>>>");
			btn_recheck.setEnabled(true);
			btn_recheck.setText(getString(R.string.return_back_to_carcontrol));
			isFirstBleStateSuccess = true;
		}

	}

	public void onEventMainThread(BleNetEvent.SendBleStateLog sendBleStateLog) {

			setTextView(sendBleStateLog.getBleStateLog());

	}

}
