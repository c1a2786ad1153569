/*
 * Picks a portrait image from the system gallery and hands it to the base class's cropping step.
 * Clicks on the content are absorbed by an empty listener, so only touches outside it reach
 * onTouchEvent, which closes the screen. An OK gallery result is passed back to this activity's
 * caller and also handed to the crop step.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.framework.base.BaseGetPicActivity;
import com.framework.util.ImageUtil;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.usercenter_activity_select_portrait)
public class SelectPortraitActivity extends BaseGetPicActivity {
	private static final int PHOTO_REQUEST_TAKEPHOTO = 98;
	private static final int PHOTO_REQUEST_GALLERY = 99;
	private File tempFile;
	@ViewById
	LinearLayout ll_select_portrait;

	@AfterViews
	void initView() {
		// consumes clicks on the content so they do not reach onTouchEvent
		ll_select_portrait.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Click(R.id.select)
	void select() {
		// ACTION_PICK on the external images content URI opens the system gallery.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}
	@Click(R.id.cancel)
	void cancel(){
		this.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Returns the picked data to this screen's caller and finishes, but the code below
			// still runs in this call.
			setResult(RESULT_OK, data);
			finish();
		}
		// The crop target is a new file in the local image directory, named by
		// ImageUtil.getPhotoFileName().
		tempFile = new File(Constant.getLocalFileImgUrl() + "/"
				+ ImageUtil.getPhotoFileName());
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO: {

			if (data != null) {
				// Both request codes hand the result and target file to the base class's
				// dispathCutPhoto.
				dispathCutPhoto(data, tempFile);
			}
			break;
		}
		case PHOTO_REQUEST_GALLERY: {
			if (data != null) {
				dispathCutPhoto(data, tempFile);
			}
			break;
		}

		}

	}

	@Override
	protected void getFinalPhoto(Bitmap bm, File temp) {

	}

}
