/*
 * Shows the signed-in user's profile (portrait, nickname, account name, sex, signature) and opens
 * child screens to edit each part. initView fills the views from the User cached in the local
 * database. Each edit screen is started for a result, and any OK result calls getUserInfo to ask
 * the server for fresh data. The reply arrives as a GetUserInfoReturn event on the main thread;
 * the handler rewrites the cached User, saves it and repaints the views. A new portrait comes back
 * from the base class through getFinalPhoto and is uploaded, and the upload-done event triggers
 * the same refresh, so the activity must stay registered on the default EventBus from onCreate to
 * onDestroy.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.framework.base.BaseGetPicActivity;
import com.framework.util.SharedPref;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.data.LoginDataCenter;
import com.lanmerel.jiaxin_v2.db.UserDBHelp;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.event.RpcNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.GetUserInfoResp;
import com.lanmerel.jiaxin_v2.net.rpc.manager.RpcSendManager;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import de.greenrobot.entity.User;
import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.usercenter_activity_personal_center)
public class PersonalCenterActivity extends BaseGetPicActivity {
	private static final int RESULT_LOAD_IMAGE = 1;
	@ViewById
	LinearLayout ll_personal_center;
	@ViewById
	SimpleDraweeView iv_portrait;
	@ViewById
	LinearLayout ll_nick_name, ll_sex, ll_signature;
	@ViewById
	TextView tv_nick_name, tv_sex, tv_signature, tv_phone, tv_user_name;
	@ViewById
	PuTextButton tv_title;
	@StringRes
	String personnal_center;

	Intent data;
	/**
	 * Cached profile, reloaded from the database in initView and in the refresh handler;
	 * sexChange, getFinalPhoto and getUserInfo read it.
	 */
	User user;

	@Override
	public void onCreate(SharedPreferences sp, FragmentManager m, Bundle sis) {
		super.onCreate(sp, m, sis);
		// The guard matters because EventBus refuses to register the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@AfterViews
	void initView() {
		tv_title.setText(personnal_center);
		tv_phone.setText("云智驾号");
		// The local copy is keyed by the stored user id, and the views are filled from it only for
		// a non-zero id while the login state is set.
		user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
		if (user != null && user.getUserId() != 0
				&& LoginDataCenter.getInstance().isLogin()) {
			tv_nick_name.setText(user.getNickname());
			tv_user_name.setText(user.getName());
			tv_sex.setText(user.getSex().intValue() == 1 ? "男" : "女");
			tv_signature.setText(user.getSignature());
			// Two requests in order, the local image directory plus the icon name and then the
			// download link, so a portrait already on disk is shown without going to the network.
			ImageRequest imageRequest = ImageRequest.fromUri(Constant
					.getLocalFileImgUrl() + user.getIcon());
			ImageRequest imageRequest2 = ImageRequest.fromUri(Constant
					.getImageDownloadLink(user.getIcon()));
			ImageRequest[] requests = { imageRequest, imageRequest2 };
			// Fresco shows the first request that can be served; passing the old controller lets
			// the view reuse it.
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setFirstAvailableImageRequests(requests)
					.setOldController(iv_portrait.getController()).build();
			iv_portrait.setController(controller);
		} else {
			// Without usable local data the profile is requested from the server, and the reply is
			// handled by the GetUserInfoReturn handler.
			RpcSendManager
					.getInstance()
					.RegisterAndLoadModul()
					.checkUserSecurityState(user.getName(),
							PersonalCenterActivity.this);
		}
	}

	@Click(R.id.iv_title_left)
	void back() {
		// The title-bar back and the hardware back key both return RESULT_OK with the data field.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only a back-key press finishes, but true is returned for every key code, so the default
		// key handling is never reached from here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.e("个人中心", "点击了返回键");
			setResult(RESULT_OK, data);
			finish();
		}
		return true;
	}

	@Click
	void portrait() {
		openChoicePhotoPopupWindow(ll_personal_center);
		// Stores the portrait view's current pixel size in the inherited photo_size fields after
		// the photo chooser is opened.
		photo_size_w = iv_portrait.getWidth();
	    photo_size_h = iv_portrait.getHeight();
	}


	@Click(R.id.ll_nick_name)
	void nickNameChange() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				ModifyNickNameActivity_.class);
		// Request codes 0, 1 and 2 are used by the three edit screens, but onActivityResult does
		// not check them.
		startActivityForResult(intent, 0);
	}

	@Click(R.id.ll_sex)
	void sexChange() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				ModifySexActivity_.class);
		// Passes the current sex value so the edit screen can show it.
		intent.putExtra("sex", user.getSex());
		startActivityForResult(intent, 1);
	}

	@Click(R.id.ll_signature)
	void signatureChange() {
		Intent intent = new Intent(PersonalCenterActivity.this,
				ModifySignatureActivity_.class);
		startActivityForResult(intent, 2);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result, whatever the request code, reloads the profile from the server.
		if (resultCode == RESULT_OK) {
			getUserInfo();
			
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void getFinalPhoto(Bitmap bm, File temp) {
		// The cropped bitmap is shown at once, then uploaded; the icon becomes the temp file's
		// name, so a later local-file request (directory plus name) finds this file.
		iv_portrait.setImageBitmap(bm);
		OkHttpManage.getInstance().upLoadImage(temp, SharedPref.getUserId(), 1,
				this);
		user.setIcon(temp.getName());
	}

	// 上传头像返回
	public void onEventMainThread(HttpNetEvent.UpLoadPortraitReturn resp) {
		Toast.showImageShort(R.drawable.img_toast_succeed, getString(R.string.modify_user_portrait_resp));
		// Refreshes after a successful upload so the cache picks up the server's portrait value.
		getUserInfo();
	}
	
	public void getUserInfo(){
		RpcSendManager
		.getInstance()
		.RegisterAndLoadModul()
		.checkUserSecurityState(user.getName(),
				PersonalCenterActivity.this);
	}

	// 获取用户信息成功
	public void onEventMainThread(RpcNetEvent.GetUserInfoReturn resp) {
		GetUserInfoResp userInfo = resp.getUserInfo();
		// Reloads from the database rather than reusing the field, then overwrites five fields
		// with the server's values and saves the record.
		user = UserDBHelp.getInstance().getUser(SharedPref.getUserId());
		user.setIcon(userInfo.getPortrait());
		user.setNickname(userInfo.getNickname());
		user.setName(userInfo.getJx());
		user.setSex(userInfo.getSex());
		user.setSignature(userInfo.getSignature());
		UserDBHelp.getInstance().addUser(user);
		ImageRequest imageRequest = ImageRequest.fromUri(Constant
				.getLocalFileImgUrl() + user.getIcon());
		ImageRequest imageRequest2 = ImageRequest.fromUri(Constant
				.getImageDownloadLink(user.getIcon()));
		ImageRequest[] requests = { imageRequest, imageRequest2 };
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setFirstAvailableImageRequests(requests)
				.setOldController(iv_portrait.getController()).build();
		iv_portrait.setController(controller);
		tv_nick_name.setText(userInfo.getNickname());
		tv_user_name.setText(userInfo.getJx());
		// A sex value of 1 shows the first label and every other value shows the second.
		tv_sex.setText(user.getSex().intValue()==1?"男":"女");
		tv_signature.setText(userInfo.getSignature());
	}

}
