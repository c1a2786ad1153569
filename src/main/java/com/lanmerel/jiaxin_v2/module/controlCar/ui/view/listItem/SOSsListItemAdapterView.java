/*
 * Renders one SOS list row as either a section header (type 1) or a contact entry with icon, name,
 * phone, a call button and swipe-to-delete. bind stores the row's list, position, list view,
 * adapter and open-items list. The click handlers then either dial the number or send a delete
 * RPC, and delete saves the row position in deletePosition. Success comes back as an EventBus
 * event on the main thread. There, a row with a pending delete removes itself from the shared
 * list, and also the header above it if that header would be left with no entries.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.framework.base.BaseActivity;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.controlCar.bean.SOSPhoneBean;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;
import com.lanmerel.jiaxin_v2.view.SwipeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.controlcar_item_car_sos)
public class SOSsListItemAdapterView extends LinearLayout {
	@ViewById
	SimpleDraweeView iv_icon;
	@ViewById
	TextView tv_name,tvSection;
	@ViewById
	LinearLayout llSection,llContext;
	@ViewById
	TextView tv_phone;
	@ViewById
	SwipeLayout swipelayout;

	LinearLayout ll_info;
	private SOSPhoneBean data;
	private int index = -1;
	private int position;
	private ArrayList<Integer> opendItems;// 存放侧滑删除打开的item的位置
	SOSsListItemAdapter adapter;
	/**
	 * -1 means this row has no delete request pending; delete sets it and the success handler sets
	 * it back.
	 */
	private int deletePosition=-1;
	List<SOSPhoneBean> list;
	JXPinnedSectionListView listView;
	protected static final String TAG = "侧滑删除";

	public SOSsListItemAdapterView(Context context) {
		super(context);
		// Each row instance registers in its constructor, so every live row, recycled or not, gets
		// the RPC events.
		EventBus.getDefault().register(this);
	}

	public SOSsListItemAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		EventBus.getDefault().register(this);
	}

	public SOSsListItemAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The check skips a second register for a view that was registered in its constructor and
		// never detached, since EventBus throws on a duplicate registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}
	
	public void bind(List<SOSPhoneBean> list, final int position, ViewGroup parent,
			SOSsListItemAdapter adapter, ArrayList<Integer> opendItems) {
		this.list=list;
		this.data = list.get(position);
		this.position = position;
		// The cast assumes this row is only ever shown in a JXPinnedSectionListView.
		this.listView=(JXPinnedSectionListView)parent;
		this.adapter = adapter;
		this.opendItems = opendItems;
		// Header rows hide the contact block and show only the title; any other type is drawn as a
		// contact.
		if(data.type==1){
			llContext.setVisibility(GONE);
			llSection.setVisibility(VISIBLE);
			tvSection.setText(data.title);
		}else{
			llContext.setVisibility(VISIBLE);
			llSection.setVisibility(GONE);
			// The local file path is tried first and the download link second; Fresco shows the
			// first request in the array that can be loaded.
			ImageRequest imageRequest = ImageRequest.fromUri(Constant.getLocalFileImgUrl() + data.sosPhone.getIcon());
			ImageRequest imageRequest2 = ImageRequest.fromUri(Constant.getImageDownloadLink(data.sosPhone.getIcon()));
			//优先加载本地图片
			ImageRequest[] requests = {
					imageRequest,
					imageRequest2
			};
			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
					.setFirstAvailableImageRequests(requests)
					.setOldController(iv_icon.getController()).build();
			iv_icon.setController(draweeController);
			
			tv_name.setText(data.sosPhone.getName());
			tv_phone.setText(data.sosPhone.getPhone());
			// The listener keeps the final position, so each slide-open adds that position to the
			// shared list, with no check for duplicates.
			swipelayout.setOnSlide(new SwipeLayout.onSlideListener() {
				@Override
				public void onSlided(boolean isSlide) {
					if (isSlide) {
						Log.e("侧滑删除打开", ""+position);
						// 当前的item的position是打开的
						SOSsListItemAdapterView.this.opendItems.add(position);// 告诉adapter哪些item是打开的
					}
				}
				@Override
				public void onClick() {
				}
			});
		}
		
	}

	// 关闭所有打开的item
	private void closeAllOpenItem() {
		// 这里关闭所有的item，不管是不是打开的
		Log.e("列表条目个数", ""+list.size());
        for (int i = 0; i < list.size(); i++) {   
        	View item = listView.getChildAt(i); 
        	if(item != null){
        		SwipeLayout s = (SwipeLayout) item.findViewById(R.id.swipelayout);
        		s.revert();
        		Log.e("侧滑删除关闭的位置", ""+i);
        	}
        	
        }   
	}
	
	@Click(R.id.ib_call) void call(){
		if(data!=null){
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission; the
			// context must be a BaseActivity for the startActivity overload that takes enter and
			// exit animations.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
            .parse("tel:" + data.sosPhone.getPhone()));
    ((BaseActivity) getContext()).startActivity(intent, R.anim.abc_fade_in,
            R.anim.abc_fade_out);     
		}
	}
	
	@Click(R.id.delete_button) void delete(){
		if(data!=null){
			// The list is not changed here; the saved position tells the success event which row
			// to remove once the server replies.
			deletePosition=position;
			Log.e("点击删除救援的位置", ""+deletePosition);
			Log.e("发送删除救援电话", ""+data.sosPhone.getName()+"---id:"+data.sosPhone.getId()+"---userid:"+data.sosPhone.getUserId());
			RpcSendManager.getInstance().ContrlCarModul().deleteSOS(SharedPref.getUserId(), data.sosPhone.getId(), getContext());
		}
	}
	
	/**
	 * 删除救援成功
	 * @param evt
	 */
	public void onEventMainThread(RpcNetEvent.deletSOSReturn evt){
		//先判断之前是不是索引和之后是不是索引，直接删除数据并更新ui
		if(deletePosition!=-1){
			// Entries sit under type 1 headers. Example: for [H, A, H, B], deleting A at 1 finds H
			// on both sides and removes indexes 1 and 0, giving [H, B]. Deleting B at 3, the last
			// item, finds H before it and removes 3 and 2, giving [H, A].
			SOSPhoneBean bodelete1 =list.get(deletePosition-1);//前一条
		   if(deletePosition!=list.size()-1){//后面还有条目
			   SOSPhoneBean bodelete2 =list.get(deletePosition+1);//后一条
				if(bodelete1.type==1&&bodelete2.type==1){
					Log.e("删除救援成功后移除出列表的位置", ""+(deletePosition-1));
					Log.e("删除救援成功后移除出列表的位置", ""+(deletePosition));
					// The higher index is removed first so that deletePosition-1 still points at
					// the header.
					list.remove(deletePosition);
					list.remove(deletePosition-1);
				}else{
					Log.e("删除救援成功后移除出列表的位置", ""+(deletePosition));
					list.remove(deletePosition);
				}
		   }else{//后面没有条目了
			   if(bodelete1.type==1){
					Log.e("删除救援成功后移除出列表的位置", ""+(deletePosition-1));
					Log.e("删除救援成功后移除出列表的位置", ""+(deletePosition));
					list.remove(deletePosition);
					list.remove(deletePosition-1);
				}else{
					Log.e("删除救援成功后移除出列表的位置", ""+(deletePosition));
					list.remove(deletePosition);
				}
		   }
			
			Log.e("删除救援成功后列表的长度", ""+list.size());
			deletePosition=-1;
		}
		// This runs in every registered row that gets the event, whether or not that row had a
		// pending delete.
		adapter.notifyDataSetChanged();
		Toast.showShort(getContext(),getContext().getString(R.string.delete_sos_success));
	}

}
