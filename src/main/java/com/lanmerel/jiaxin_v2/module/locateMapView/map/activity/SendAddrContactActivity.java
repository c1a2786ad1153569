/*
 * Lists the phone's contacts, narrows them by a prefix typed in the search field, and on a tap
 * opens the send dialog for the address passed in under KEY_ADDR. onResume reloads the address and
 * the contacts each time. Every text change rebuilds the contact list from SystemUtil and filters
 * it. The adapter is always given mContactBookList itself, so item positions index into that
 * field.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.framework.util.SystemUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.SendAddressDialogView;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView.ContactBookAdapter;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.SendPhone;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map_send_addr_contact_activity)
public class SendAddrContactActivity extends JXBaseActivity implements AdapterView.OnItemClickListener{
	
	private String TAG = "SendAddrContactActivity";
	private ContactBookAdapter mContactBookAdapter;
	private ArrayList<SendPhone> mContactBookList = new ArrayList<SendPhone>();
	
	@ViewById
	AutoCompleteTextView edt_search_phone_key;
	
	@ViewById
	ListView listview_contacts;
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		super.onCreate(sp, manager, savedInstanceState);
	}
	
	@AfterViews
	void initView(){
		edt_search_phone_key.addTextChangedListener(textWatcher);
		mContactBookAdapter = new ContactBookAdapter(this);
		listview_contacts.setAdapter(mContactBookAdapter);
		listview_contacts.setOnItemClickListener(this);
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The result is unused; filtering happens in afterTextChanged.
			s.toString();
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		public void afterTextChanged(Editable s) {
			searchPhone(s.toString());
		}
	};

	private AddressInfo sendAddressInfo;
	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent = getIntent();
		if (intent != null) {
			// Stays null if the extra is absent, and then tapping a contact opens nothing.
			sendAddressInfo = (AddressInfo) intent.getSerializableExtra("KEY_ADDR");
		}
		mContactBookList = SystemUtil.getPhoneContacts(this);
		mContactBookAdapter.setContactsInfoList(mContactBookList);
	}
	/*************************  click Event  **************************************/
	@Click(R.id.btn_back_home)
	void back(){
		finish();
	}
	
	@Click(R.id.img_btn_clear_input)
	void deleteInput(){
		edt_search_phone_key.setText("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position matches mContactBookList because the adapter was last given that same list.
		SendPhone contactsInfo = mContactBookList.get(position);
		if(contactsInfo != null){
			if(sendAddressInfo != null){
				showSendDialog(contactsInfo);
			}
		}
	}
	
	/**************************************  method *************************************/
	private ArrayList<SendPhone> searchPhoneResults = new ArrayList<SendPhone>();
	
	/**
	 * Prefix match on name or number: both are cut to the typed length and compared for equality,
	 * so input "138" matches the number "13800001111" but not "0138". Entries shorter than the
	 * input stay whole and match only if equal. Empty input or an empty contact list leaves the
	 * full list unfiltered.
	 */
	private void searchPhone(String phone){
		mContactBookList = SystemUtil.getPhoneContacts(this);
		if(!phone.equals("")  &&  mContactBookList.size() != 0){
			// searchPhoneResults is reused across calls, so it is cleared before refilling.
			searchPhoneResults.clear();
			int len = phone.length();
			for(int i = 0;i < mContactBookList.size();i++){
				SendPhone  phoneInfo = mContactBookList.get(i);
				String srcName = phoneInfo.getName();
				String srcPhone = phoneInfo.getPhone();
				
				if(srcName.length() >= len){
					srcName = srcName.substring(0, len);
				}
				if(srcPhone.length() >= len){
					srcPhone = srcPhone.substring(0, len);
				}
				if(srcPhone.equals(phone) || srcName.equals(phone)){
					Log_2.e(TAG,"phone = "+phoneInfo.getPhone() +" name="+phoneInfo.getName());
					searchPhoneResults.add(phoneInfo);
				}
			}
			mContactBookList = searchPhoneResults;
		}
		mContactBookAdapter.setContactsInfoList(mContactBookList);
	}
	private void showSendDialog(SendPhone contactPhone){
		SendAddressDialogView dialogView = new SendAddressDialogView(this);
		dialogView.showSendDialog(contactPhone, sendAddressInfo);
	}
}
