/*
 * Collects a name, a phone number and an optional portrait for an SOS contact and passes them to a
 * presenter to save. On success without a photo the screen closes. With a photo, the picture is
 * uploaded under the id from the response, and the screen closes when the upload result event
 * arrives. photoFile links the photo picker callback to that upload.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseGetPicActivity;
import com.framework.util.Toast;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.AddSOSPresenter;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddSOSResp;
import com.lanmerel.jiaxin_v2.view.JXCircleImageView;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.controlcar_activity_add_sos)
public class AddSOSActivity extends BaseGetPicActivity implements AddSOSPresenter.IAddSOSView{
	
	AddSOSPresenter presenter;
	@StringRes String add_the_phone;
	
	@ViewById JXCircleImageView ib_portrait;
	@ViewById EditText et_name;
	@ViewById EditText et_phone;
	@ViewById PuTextButton pt_save;
	@ViewById TextView tv_title;
	@ViewById LinearLayout ll_main;

	/**
	 * Null until getFinalPhoto runs; null means a successful save closes the screen directly.
	 */
	private File photoFile;
	
	@Override
	public void onCreate(SharedPreferences settings,FragmentManager fragmentManager, Bundle savedInstanceState) {
		super.onCreate(settings, fragmentManager, savedInstanceState);
		presenter = new AddSOSPresenter(this);
		presenter.create();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}

	@Override
	public Activity getActivity(){
		return this;
	}
	@AfterViews
	void initView(){
		tv_title.setText(add_the_phone);
		// The default rescue image is shown until a photo is picked.
		ib_portrait.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_default_rescue));
	}
	@Click(R.id.ib_back)
	void back(){finish();}
	@Click(R.id.pt_save)
	void save(){
		presenter.save(et_name.getText().toString().trim(),et_phone.getText().toString().trim());
	}
	@Click(R.id.ib_portrait)
	void setPortrait(){
		openChoicePhotoPopupWindow(ll_main);
	}
	/**
	 * On failure the screen stays open. With a photo, closing waits for UpLoadImageReturn. If
	 * parsing the id or starting the upload throws, the exception is swallowed silently and the
	 * screen stays open.
	 */
	@Override
	public void saveResponse(boolean isSuccess, AddSOSResp resp) {
		if(isSuccess){
			if(photoFile != null){
				try {
					// The response id is parsed as a long, e.g. "7" becomes 7L.
					OkHttpManage.getInstance().upLoadImage(photoFile, Long.parseLong(resp.getId()), 2,null);
				} catch (Exception e) {
		    	}
			}else{
				finish();
			}
		}
	}
	@Override
	protected void getFinalPhoto(Bitmap bitmap, File name) {
		ib_portrait.setImageBitmap(bitmap);
		photoFile = name;
	}
	
	// ** EventBus回调 **//
	@SuppressWarnings("unused")
	public void onEventMainThread(HttpNetEvent.UpLoadImageReturn evt) {
		// Closes on any upload result; a failure additionally shows a short message.
		finish();
		if(!evt.result){
			Toast.showShort(R.string.image_upload_failure);
		}
	}
}
