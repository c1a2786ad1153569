/*
 * Lets the user pick a destination by typing a place name or tapping a preset category, then hands
 * the choice on to a map screen. Each text change asks for suggestions in the stored location
 * city. Results come back through the search listener and switch the list from the saved history
 * to suggestions, with isSearching deciding which list is shown and which one a tap reads from.
 * Category buttons and the search button skip suggestions and post an event for the multi-address
 * screen with a keyword. The history is reloaded through the presenter on each resume.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.activity;

import com.framework.util.Log_2;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.db.AddrSearchDBHelp;
import com.lanmerel.jiaxin_v2.db.CarDBHelp;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.presenter.AddressPresenter;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.search.BMapSearch;
import com.lanmerel.jiaxin_v2.module.locateMapView.map.view.listView.AddrResultItemAdapter;
import com.lanmerel.jiaxin_v2.net.event.MainViewEvent;

import de.greenrobot.entity.AddressInfo;
import de.greenrobot.entity.Car;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map_search_addr_activity)
public class SearchAddrResultActivity extends JXBaseActivity implements BMapSearch.ISearchResultListener, AddressPresenter.IAddressView{
	private String TAG = "SearchAddrResultActivity";
	
	private ArrayList<AddressInfo> mAddressList = new ArrayList<AddressInfo>(); 
	private ArrayList<AddressInfo> mHistoryAddressList = new ArrayList<AddressInfo>();
	
	private AddrResultItemAdapter adapter = null;

	/**
	 * Brand keyword used by the brand button; this literal is also the fallback when the selected
	 * car has an empty type.
	 */
	private String carBrand = "宝马";
		
	private final int MSG_UPDATE_HISTORY_LIST = 0;
	private final int MSG_UPDATE_SEARCH_LIST = 1;
	private final int MSG_CLEAR_HISTORY = 2;
	/**
	 * True while the input holds text; it decides whether list taps index the suggestion list or
	 * the history list, and lets late suggestion results be dropped once the input is empty.
	 */
	private boolean isSearching = false;
	private AddressPresenter addressPresenter;
	@ViewById
	LinearLayout layout_btn_keyword;
	
	@ViewById
	TextView txt_history_record;
	
	@ViewById
	ImageButton btn_delete_input;
	
	@ViewById
	ListView listView_addr;
	
	@ViewById
	AutoCompleteTextView atx_search;
	
	@ViewById
	Button btn_brand;
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public void onCreate(SharedPreferences sp, FragmentManager manager,
			Bundle savedInstanceState) {
		super.onCreate(sp, manager, savedInstanceState);
		addressPresenter = new AddressPresenter(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isSearching = false;
		txt_history_record.setVisibility(View.VISIBLE);
		// Expects a car record to exist for the selected car id, since its type is read straight
		// away.
		Car car = CarDBHelp.getInstance().getCar(SharedPref.getShareSelectCarId());
		carBrand = car.getType();
		setBrandBtn(carBrand);
		// Registration here pairs with removal in onDestroy, so results can still arrive while the
		// activity is paused.
		mBMapSearch.addISearchResultListener(this);
		// The history comes back through getAddressHistoryList, which copies it and redraws the
		// list through mHandler.
		addressPresenter.getAddreHistoryList();
		
	}
	
	/**
	 * Works on the carBrand field rather than its parameter. An empty brand is reset to the
	 * default first, and each known brand string gets its own icon while anything else gets the
	 * generic car icon, so every branch sets a drawable.
	 */
	private void setBrandBtn(String brandName){
		if("".equals(carBrand)){
			carBrand = "宝马";
		}
		btn_brand.setText(carBrand);
		Drawable drawable = null;
		if (carBrand.equals("宝马")) {
			drawable =  getResources().getDrawable(R.drawable.btn_icon_bmw);
		} else if (carBrand.equals("奥迪")) {
			drawable =  getResources().getDrawable(R.drawable.btn_icon_audi);
		} else if (carBrand.equals("劳斯莱斯")) {
			drawable =  getResources().getDrawable(R.drawable.btn_icon_rolls_royce);
		} else if (carBrand.equals("奔驰")) {
			drawable =  getResources().getDrawable(R.drawable.btn_icon_benz);
		}else{
			drawable =  getResources().getDrawable(R.drawable.btn_icon_car);
		}
		if(drawable != null){
			// setCompoundDrawables needs explicit bounds, unlike
			// setCompoundDrawablesWithIntrinsicBounds, so the drawable's minimum size is used.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btn_brand.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isSearching = false;
		Log_2.e(TAG, "onDestroy()");
		mBMapSearch.removeISearchResultListener(this);
	}
/***********************************   控件 事件   ************************************/
	@Click(2131690341)
	void back(){
		finish();
	}
	@Click(2131689722)
	void deleteInput(){
		atx_search.setText("");
		btn_delete_input.setVisibility(View.INVISIBLE);
		isSearching = false;
	}
	@Click(2131690342)
	void searchAddrByKey(){
		// Empty input does nothing; otherwise the text goes out as a keyword and the field is
		// cleared, which runs the watcher's empty-text branch and brings the history back.
		if(!atx_search.getText().toString().equals("")){
			searchKeyAddress(atx_search.getText().toString());
			atx_search.setText("");
		}
	}
	@Click(2131690243)
	void searchBrandAddr(){
		// This and the category buttons below all send a fixed keyword through searchKeyAddress,
		// the same path as a typed search.
		searchKeyAddress(carBrand);
	}
	
	@Click(2131690344)
	void searchRepairr(){
		searchKeyAddress("汽修");
	}
	@Click(2131689792)
	void searchGasStation(){
		searchKeyAddress("加油站");
	}
	@Click(2131690345)
	void searchCarWash(){
		searchKeyAddress("汽车美容");
	}
	@Click(2131690346)
	void searchBill(){
		searchKeyAddress("快速理赔");
	}
	@Click(2131690347)
	void searchCarKeepStation(){
		searchKeyAddress("车管所");
	}
	@Click(2131690348)
	void searchWheel(){
		searchKeyAddress("轮胎");
	}
	@Click(2131690349)
	void searchPark(){
		searchKeyAddress("停车场");
	}
	@Click(2131690350)
	void searchHotel(){
		searchKeyAddress("酒店");
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s.length() <= 0){
				isSearching = false;
				mAddressList.clear();
				// the list showed these suggestions: show the history again
				setAddrListAdapter(mHistoryAddressList, false, "");
				layout_btn_keyword.setVisibility(View.VISIBLE);
			}else{
				isSearching = true;
				btn_delete_input.setVisibility(View.VISIBLE);
				// Each edit with text asks for suggestions in mCity; the answers arrive in
				// getSuggestionResult.
				mBMapSearch.searchSuggestion(mCity,s.toString());
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after onTextChanged for the same edit and hides the clear button that
			// onTextChanged made visible once typing began.
			if(s.length() <= 0){
				isSearching = false;
				btn_delete_input.setVisibility(View.GONE);
				layout_btn_keyword.setVisibility(View.VISIBLE);
			}
		}
	};
	private String mCity;
	private BMapSearch mBMapSearch;
	
	@AfterViews
	void initView(){
		atx_search.requestFocus();
		atx_search.addTextChangedListener(textWatcher);
		// Set here, after the views bind, because onResume registers this activity on mBMapSearch.
		mBMapSearch = BMapSearch.getmBMapSearch(this);
		listView_addr.setOnItemClickListener(onAddrItemClick);
		mCity = SharedPref.getLocationCity();
	}
	
	
	AdapterView.OnItemClickListener onAddrItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AddressInfo addr = null;
			
			// position indexes the list the adapter was last built from, and isSearching is
			// expected to match that list.
			if(isSearching)
				addr = mAddressList.get(position);
			else
				addr = mHistoryAddressList.get(position);
			
			// Keyword entries are saved to the search history and open the multi-address screen.
			// Plain places go through a detail search whose answer arrives in getSearchResult.
			if(addr.getIskey()){
				AddrSearchDBHelp.getInstance().addAdressInfo(addr);
				atx_search.setText("");
				Intent intent = new Intent(SearchAddrResultActivity.this, ShowMultiAddrActivity_.class);
				intent.putExtra("KEY_WORD", addr.getName());
				EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(intent));
			}else{
				mBMapSearch.search(addr.getCity(),addr.getName());
			}
		}
	};
	
	/**
	 * Bound to the looper of the thread that created the activity, so list redraws posted from
	 * search callbacks run on that thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String keyWord =null;
			switch (msg.what) {
			case MSG_UPDATE_HISTORY_LIST:
				setAddrListAdapter(mHistoryAddressList,false,"");
				break;
			case MSG_UPDATE_SEARCH_LIST:
                keyWord =  atx_search.getText().toString();
				// Skips the redraw if the field was emptied before the message was handled, so an
				// empty field keeps showing the history.
				if(isSearching)
					setAddrListAdapter(mAddressList,true,keyWord);
			
				break;
			case MSG_CLEAR_HISTORY:
				break;
			default:
				break;
			}
		}
	};
/***********************************   接口回调   ************************************/
	private void searchKeyAddress(String add){
		Intent intent = new Intent(this, ShowMultiAddrActivity_.class);
		intent.putExtra("KEY_WORD", add);
		EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(intent));
	}
	
	@Override
	public void getSearchResultList(Boolean result,
			ArrayList<AddressInfo> addrList) {
		
	}
	@Override
	public void getSearchResult(Boolean resutlt, AddressInfo addrInfo) {
		// A found address is added to the history, the input is cleared and the map screen opens
		// for that one address; a failed or null result shows a toast instead.
		if(resutlt && addrInfo != null){
			AddrSearchDBHelp.getInstance().addAdressInfo(addrInfo);
			atx_search.setText("");
			Intent intent = new Intent(this, ShowMapActivity_.class);
			intent.setAction("ACTION_SHOW_SINGLE_ADDRESS");
			intent.putExtra("KEY_ADDR", addrInfo);
			EventBus.getDefault().post(new MainViewEvent.MainStartActivityEvent(intent));
		}else{
			Toast.makeText("搜索失败！", this, 0).show();
		}
	}
	@Override
	public void getSuggestionResult(Boolean result,
			ArrayList<AddressInfo> addrList) {
		// Results that arrive after the input was emptied are discarded.
		if(!isSearching){
			return;
		}
		// Non-empty results replace mAddressList and hide the history heading and keyword buttons;
		// an empty or failed answer shows them again.
		if(result && addrList.size() != 0){
			mAddressList = addrList;
			txt_history_record.setVisibility(View.GONE);
			layout_btn_keyword.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(MSG_UPDATE_SEARCH_LIST);
		}else{
			txt_history_record.setVisibility(View.VISIBLE);
			layout_btn_keyword.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(MSG_UPDATE_SEARCH_LIST);
		}
	}
	@Override
	public void getAddressHistoryList(boolean result, List<AddressInfo> list) {
		if (result) {
			// greenDAO hands an empty history over as an immutable empty list: copy it
			mHistoryAddressList = new ArrayList<AddressInfo>(list);
			mHandler.sendEmptyMessage(MSG_UPDATE_HISTORY_LIST);
		}
	}	
	/**
	 * Builds a fresh adapter on each call, passing the searching flag and keyword on to the
	 * adapter.
	 */
	private void setAddrListAdapter(List<AddressInfo> list,boolean isSearching,String keyword){
		adapter = new AddrResultItemAdapter(this,list,isSearching,keyword);
		listView_addr.setAdapter(adapter);
	}
}
