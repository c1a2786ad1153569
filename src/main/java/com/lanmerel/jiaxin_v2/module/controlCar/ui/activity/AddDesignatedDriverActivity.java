/*
 * Collects a name, a phone number and an optional portrait for a designated driver and hands them
 * to a presenter to save. The presenter reports back through saveResponse. On success the screen
 * closes at once if no photo was picked. If a photo was picked, it is uploaded against the id in
 * the response, and the screen closes when the upload result event arrives. photoFile is the state
 * shared between the photo picker callback and that save response.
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
import com.lanmerel.jiaxin_v2.module.controlCar.presenter.AddDesignatedDriverPresenter;
import com.lanmerel.jiaxin_v2.net.event.HttpNetEvent;
import com.lanmerel.jiaxin_v2.net.http.OkHttpManage;
import com.lanmerel.jiaxin_v2.net.message.rpc.response.AddDesignatedDriverResp;
import com.lanmerel.jiaxin_v2.view.JXCircleImageView;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.controlcar_activity_add_designated_driver)
public class AddDesignatedDriverActivity extends BaseGetPicActivity implements AddDesignatedDriverPresenter.IAddDesignatedDriverView{
	/**
	 * Created in onCreate and used by save and onDestroy, so both depend on onCreate having run.
	 */
	AddDesignatedDriverPresenter presenter;
	@StringRes String add_designated_driver_call;
	
	@ViewById JXCircleImageView ib_portrait;
	@ViewById EditText et_name;
	@ViewById EditText et_phone;
	@ViewById PuTextButton pt_save;
	@ViewById TextView tv_title;
	@ViewById LinearLayout ll_main;

	/**
	 * Set only by getFinalPhoto; while it is null, a successful save closes the screen without any
	 * upload.
	 */
	private File photoFile;

	@Override
	public void onCreate(SharedPreferences settings,FragmentManager fragmentManager, Bundle savedInstanceState) {
		super.onCreate(settings, fragmentManager, savedInstanceState);
		presenter = new AddDesignatedDriverPresenter(this);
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
		tv_title.setText(add_designated_driver_call);
		ib_portrait.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_default_portrait_normal));
	}
	@Click(R.id.ib_back)
	void back(){finish();}
	@Click(R.id.pt_save)
	void save(){
		// Both values are trimmed before passing, so "  Li  " arrives as "Li"; the outcome comes
		// back asynchronously through saveResponse.
		presenter.save(et_name.getText().toString().trim(),et_phone.getText().toString().trim());
	}
	@Click(R.id.ib_portrait)
	void setPortrait(){
		openChoicePhotoPopupWindow(ll_main);
	}
	/**
	 * When isSuccess is false nothing happens and the screen stays open with its input intact.
	 * With a photo the screen is not finished here; closing waits for the upload event.
	 */
	@Override
	public void saveResponse(boolean isSuccess, AddDesignatedDriverResp resp) {
		if(isSuccess){
			if(photoFile != null){
				try {
					// The response id string is parsed to a long, e.g. "42" becomes 42L; a parse
					// or upload exception is printed, and the screen then stays open.
					OkHttpManage.getInstance().upLoadImage(photoFile, Long.parseLong(resp.getId()), 3,AddDesignatedDriverActivity.this);
				} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}else{
				finish();
			}
		}
	}
	/**
	 * Called by the base picker once a photo is chosen: the preview is updated and the file kept
	 * for upload after a successful save.
	 */
	@Override
	protected void getFinalPhoto(Bitmap bitmap, File file) {
		ib_portrait.setImageBitmap(bitmap);
		photoFile = file;
	}
	// ** EventBus回调 **//
	@SuppressWarnings("unused")
	public void onEventMainThread(HttpNetEvent.UpLoadImageReturn evt) {
		// The screen closes whatever the upload outcome; a failed upload only adds a short
		// message.
		finish();
		if(!evt.result){
			Toast.showShort(R.string.image_upload_failure);
		}
	}
}
