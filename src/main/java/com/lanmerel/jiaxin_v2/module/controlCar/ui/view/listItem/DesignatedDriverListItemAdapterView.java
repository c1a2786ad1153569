/*
 * Row view for the designated-driver list that shows either a section header or a driver entry
 * with avatar, name and phone, and lets the user call or delete that driver. bind records the
 * shared list, the row position, the parent list view and the adapter. delete sends a remote
 * delete request and remembers the position. While attached, the view is registered on the default
 * EventBus, so the delete reply reaches onEventMainThread. That handler removes the entry from the
 * shared list, along with its header when that header would otherwise be left empty, and refreshes
 * the adapter.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.view.listItem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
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
import com.lanmerel.jiaxin_v2.module.controlCar.bean.DriverPhoneBean;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.controlcar_item_car_sos)
public class DesignatedDriverListItemAdapterView extends LinearLayout {

	@ViewById
	LinearLayout llSection, llContext;
	@ViewById
	SimpleDraweeView iv_icon;
	@ViewById
	TextView tv_phone, tv_name, tvSection;
	private DriverPhoneBean data;
	List<DriverPhoneBean> list;//存放分组数据的集合
	DesignatedDriverListItemAdapter adapter;
	private int position;
	JXPinnedSectionListView listView;
	/**
	 * Stays -1 until this row's delete button is pressed; the reply only edits the list when it is
	 * not -1, and resets it to -1 afterwards.
	 */
	private int deletePosition=-1;

	public DesignatedDriverListItemAdapterView(Context context) {
		super(context);
	}

	public DesignatedDriverListItemAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DesignatedDriverListItemAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach means only rows currently attached to
		// a window receive deletDriverReturn events.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	public void bind(List<DriverPhoneBean> list, int position, ViewGroup parent, DesignatedDriverListItemAdapter adapter) {
		this.list = list;
		data = list.get(position);
		this.position = position;
		// The parent is cast to JXPinnedSectionListView, so this row can only be used inside that
		// list type.
		listView = (JXPinnedSectionListView) parent;
		this.adapter = adapter;
		// Type 1 rows show only the section title; any other type shows the driver entry.
		if (data.type == 1) {

			llContext.setVisibility(GONE);
			llSection.setVisibility(VISIBLE);
			tvSection.setText(data.title);

		} else {

			llContext.setVisibility(VISIBLE);
			llSection.setVisibility(GONE);
			// Fresco tries these requests in order and shows the first image that is available, so
			// the URL built from getLocalFileImgUrl is tried before the download link.
			ImageRequest[] requests = {
					ImageRequest.fromUri(Constant.getLocalFileImgUrl() + data.driverPhone.getIcon()),
					ImageRequest.fromUri(Constant.getImageDownloadLink(data.driverPhone.getIcon())),};
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setFirstAvailableImageRequests(requests)
					.setOldController(iv_icon.getController())
					.build();
			iv_icon.setController(controller);
			tv_name.setText(data.driverPhone.getName());
			tv_phone.setText(data.driverPhone.getPhone());
		}
	}

	@Click(R.id.ib_call)
	void call() {
		if (data != null) {
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission; the
			// context must be a BaseActivity for the cast and its startActivity overload with
			// animations.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.driverPhone.getPhone()));
			((BaseActivity) getContext()).startActivity(intent, R.anim.abc_fade_in, R.anim.abc_fade_out);
		}
	}

	@Click(R.id.delete_button)
	void delete() {
		if (data != null) {
			// Remembers which index in the shared list, counting header rows, asked for deletion,
			// so the asynchronous reply can find it.
			deletePosition = position;
			Log.e("点击删除代驾的位置",deletePosition+"");
			Log.e("发送删除代驾电话",""+data.driverPhone.getName()+"---id:"+data.driverPhone.getId()+"---userid:"+data.driverPhone.getUserId());
			// The outcome is handled in onEventMainThread when a deletDriverReturn event is
			// posted.
			RpcSendManager.getInstance().ContrlCarModul().deleteDriver(SharedPref.getUserId(), data.driverPhone.getId(), getContext());
		}
	}

	//删除代驾电话异步回调
	public void onEventMainThread(RpcNetEvent.deletDriverReturn evt) {
		//删除代驾电话后刷新列表
		if (deletePosition!=-1){//是否是当前页面使用的删除代驾电话功能
			// Looks at the row just before the deleted one; if it is a header (type 1) and the
			// deleted row is its only entry, the header goes too. Example: with [H, A, H, B],
			// deleting B at index 3 hits the last-row branch, and list[2] is a header, so indices
			// 3 then 2 are removed, leaving [H, A].
			DriverPhoneBean driverPhoneBean=list.get(deletePosition-1);
			// When the deleted row is not the last one, its header is dropped only if the next row
			// is also a header, meaning the section would be empty.
			if (deletePosition!=list.size()-1){
				DriverPhoneBean driverPhoneBean1=list.get(deletePosition+1);
				if (driverPhoneBean.type==1&&driverPhoneBean1.type==1){
					Log.e("删除代驾成功后移除出列表的位置",""+(deletePosition-1));
					Log.e("删除代驾成功后移除出列表的位置",""+deletePosition);
					// The higher index is removed first so that the lower index still points at
					// the header.
					list.remove(deletePosition);
					list.remove(deletePosition-1);
				}else{
					Log.e("删除代驾成功后移除出列表的位置",""+deletePosition);
					list.remove(deletePosition);
				}
			}else{
				if (driverPhoneBean.type==1){
					Log.e("删除代驾成功后移除出列表的位置",""+(deletePosition-1));
					Log.e("删除代驾成功后移除出列表的位置",""+deletePosition);
					list.remove(deletePosition);
					list.remove(deletePosition-1);
				}else{
					Log.e("删除代驾成功后移除出列表的位置",""+deletePosition);
					list.remove(deletePosition);
				}
			}
			Log.e("删除代驾成功后列表的长度",""+list.size());
			deletePosition=-1;
		}
		// This runs in every attached row that receives the event, including rows whose
		// deletePosition is -1 and which skipped the list edit.
		adapter.notifyDataSetChanged();
		Toast.showShort(getContext(), getContext().getString(R.string.delete_driver_success));
	}

}
