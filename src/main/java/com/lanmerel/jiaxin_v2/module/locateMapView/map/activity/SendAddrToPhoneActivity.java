/*
 * Lets the user enter or pick a mobile number and send the address received under KEY_ADDR to it
 * through the shared send dialog. The presenter is created in onCreate, asked for the send history
 * on each resume, and destroyed in onDestroy. Its answer lands in getPhoneHistoryList, which fills
 * the history list and shows the clear button. Tapping a history row copies its number into the
 * field. A long press can delete that row from the database and the list, and the clear button
 * wipes the whole history after confirmation.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.framework.util.DialogTools;
import com.framework.util.SystemUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.SendPhoneDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.presenter.PhonePresenter;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.SendAddressDialogView;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView.SendHistoryPhoneAdapter;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.SendPhone;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map_send_addr_phone_activity)
public class SendAddrToPhoneActivity extends JXBaseActivity implements PhonePresenter.IPhoneView{

	@ViewById
	EditText edt_search_phone;
	
	@ViewById
	LinearLayout layout_clear_btn;
	
	@ViewById
	Button btn_share_send_phone;
	
	@ViewById
	ListView listview_history_phone;
	
	private String phoneNum;
	private SendHistoryPhoneAdapter mPoneAdapter;

	private ArrayList<SendPhone> historyContactPhoneList = new ArrayList<SendPhone>();
	private PhonePresenter mPhonePresenter;
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		super.onCreate(sp, manager, savedInstanceState);
		mPhonePresenter = new PhonePresenter(this,this);
		mPhonePresenter.create();
	}

	@AfterViews
	public void initView(){
		edt_search_phone.addTextChangedListener(textWatcher);
		listview_history_phone.setOnItemClickListener(onItemClickListener);
		setListViewLongClick();
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		Intent intent = getIntent();
		if (intent != null) {
			sendAddressInfo = (AddressInfo) intent.getSerializableExtra("KEY_ADDR");
		}
		mPhonePresenter.getSendPhoneHistory();
	}
	
	private AddressInfo sendAddressInfo;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPhonePresenter.destroy();
	}
	
	/*************************  click Event  **************************************/
	@Click(R.id.btn_back_home)
	void back(){
		finish();
	}
	@Click(R.id.img_btn_clear_input)
	void deleteInput(){
		edt_search_phone.setText("");
	}
	@Click(R.id.btn_share_send_phone)
	void sendAddressToPhone(){
		// Only a non-empty string that SystemUtil.isMobileNum accepts reaches the dialog, with the
		// contact name looked up from the number; any other input is ignored without a message.
		String phone = edt_search_phone.getText().toString();
		if(!"".equals(phone)){
			if(SystemUtil.isMobileNum(phone)){
				String name = SystemUtil.getContactsName(SendAddrToPhoneActivity.this,phone);
				SendPhone sendContactPhone = new SendPhone();
				sendContactPhone.setName(name);
				sendContactPhone.setPhone(phone);
				showSendDialog(sendContactPhone);
			}
		}
	}
	@Click(R.id.layout_clear_btn)
	void clearListView(){
		showDeleteAllHistoryDialog();
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SendPhone sendContactPhone = historyContactPhoneList.get(position);
			// Fills the field instead of sending, which runs the watcher and updates the send
			// button.
			edt_search_phone.setText(sendContactPhone.getPhone().toString());
		}
	};
	
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String ph = s.toString();
			// The send button is clickable only while the field holds a number isMobileNum
			// accepts; sendAddressToPhone checks again before sending.
			if(SystemUtil.isMobileNum(ph)){
				phoneNum = ph;
				btn_share_send_phone.setClickable(true);
			}else{
				btn_share_send_phone.setClickable(false);
			}
		}
	};
	/**************************************  method *************************************/
	private void showSendDialog(SendPhone sendPhone){
		SendAddressDialogView dialogView = new SendAddressDialogView(this);
		dialogView.showSendDialog(sendPhone, sendAddressInfo);
	}
	
	private void showDeleteAllHistoryDialog(){
		// The first button only dismisses. The second deletes every stored number, empties the
		// list behind the adapter and hides the clear button.
		Dialog dialog = DialogTools.createJXDialog(this, 3, "", 
				"清空发送数据将无法找回，\n是否确认清空", "取消", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}
				}, "清空", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SendPhoneDBHelp.getInstance().deleteAll();
						historyContactPhoneList.clear();
						// mPoneAdapter exists here because the clear button is shown only after
						// getPhoneHistoryList has built it.
						mPoneAdapter.notifyDataSetChanged();
						layout_clear_btn.setVisibility(View.GONE);
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	
	/************************** interface ******************************************/
	@Override
	public void getPhoneHistoryList(boolean result, List<SendPhone> phoneList) {
		// A non-empty history becomes the list that row positions index, backed by a new adapter.
		// A failed or empty result only hides the clear button and leaves any earlier adapter in
		// place.
		if(result && phoneList.size() > 0){
			layout_clear_btn.setVisibility(View.VISIBLE);
			// The cast requires the presenter to hand over an ArrayList.
			historyContactPhoneList = (ArrayList<SendPhone>) phoneList;
			mPoneAdapter = new SendHistoryPhoneAdapter(this,phoneList);
			listview_history_phone.setAdapter(mPoneAdapter);
			mPoneAdapter.notifyDataSetChanged();
		}else{
			layout_clear_btn.setVisibility(View.GONE);
		}
	}
	/*******************************    listView longClick event       *********************************/
	
	private void setListViewLongClick(){
		listview_history_phone.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 0 and 1 are what onContextItemSelected switches on; only 0 acts, and 1
				// just closes the menu.
				menu.add(0,0,0,"删除");
				menu.add(0,1,0,"取消");
			}
		});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// menuInfo.position is the long-pressed row, which indexes historyContactPhoneList.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = menuInfo.position;
		
		switch (item.getItemId()) {
		case 0:
			SendPhone sendContactPhone = historyContactPhoneList.get(position);
			SendPhoneDBHelp.getInstance().deleteContactPhone(sendContactPhone);
			historyContactPhoneList.remove(sendContactPhone);
			mPoneAdapter.notifyDataSetChanged();
			// Running the history callback again hides the clear button once the last row is gone,
			// or rebuilds the adapter otherwise.
			getPhoneHistoryList(true, historyContactPhoneList);
			break;
		default:
			break;
		}
		
		return super.onContextItemSelected(item);
	}
}
