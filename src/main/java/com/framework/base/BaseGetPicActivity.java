/*
 * Activity base for picking a photo and cropping it. A bottom popup offers camera or gallery, each
 * result goes to the system crop screen, and the cropped JPEG is decoded and passed to the
 * subclass's getFinalPhoto together with its file. The three request codes route results through
 * onActivityResult. Two fields carry state between steps: saveCameraFile from capture to crop, and
 * tempFile from crop start to crop result.
 */
package com.framework.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.framework.util.ImageUtil;
import com.framework.util.PopupWindowTools;
import com.framework.util.TimeUtil;
import com.framework.util.Toast;
import com.framework.util.Utils;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.constant.Constant;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.view.BottomSimplePopupWindow;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 照片处理基类
 */
public abstract class BaseGetPicActivity extends JXBaseActivity {
	private static final int PHOTO_REQUEST_TAKEPHOTO = 98;
	private static final int PHOTO_REQUEST_GALLERY = 99;
	private static final int PHOTO_REQUEST_CUT = 100;
	private File saveCameraFile = null;

	private File tempFile;// 现在剪裁的文件

	BottomSimplePopupWindow popupWindow;
	/**
	 * Crop output size in pixels; subclasses may change these before a photo is picked.
	 */
	protected int photo_size_w = 256;
	protected int photo_size_h = 256;

	/**
	 * 获取最终图片的函数
	 */
	protected abstract void getFinalPhoto(final Bitmap bit, File compressFile);

	/**
	 * 启动相机
	 */
	protected void openCamera() {
		if (getActivity() == null) {
			throw new Error("abstract function getActivity return is null");
		}
		try {
			saveCameraFile = ImageUtil.startActivityForCapture(getActivity(), PHOTO_REQUEST_TAKEPHOTO);
		} catch (ActivityNotFoundException e) {
			com.framework.util.Toast.showShort("系统没有相机功能");
		}
	}

	/**
	 * 启动相册
	 */
	protected void openPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 调用图片剪辑程序。
	 * 
	 * @param uri
	 *            图片地址
	 */
	protected void startPhotoZoom(Uri uri, int size_x, int size_y) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		// Both sizes are divided by the value from Utils.xymod to form the aspect extras, while
		// outputX and outputY request the exact size.
		int mod = Utils.xymod(size_x, size_y);
		cropIntent.putExtra("aspectX", size_x / mod);
		cropIntent.putExtra("aspectY", size_y / mod);
		cropIntent.putExtra("outputX", size_x);
		cropIntent.putExtra("outputY", size_y);
		// With return-data false and EXTRA_OUTPUT set, the cropped image is written to tempFile
		// rather than returned in the Intent, which is why the crop result is read from that file.
		cropIntent.putExtra("return-data", false);
		tempFile = new File(Constant.getLocalFileImgUrl() + "/" + ImageUtil.getPhotoFileName());
		if (!tempFile.exists()) {
			File vDirPath = tempFile.getParentFile();
			if (!vDirPath.exists()) {
				if (!vDirPath.mkdirs()) {
					// A failed mkdirs only logs a warning; the crop intent is still sent.
					android.util.Log.w("", "文件目录无法创建");
				}
			}
		}
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		// Checking for a handling activity first avoids the exception startActivityForResult
		// throws when nothing handles the crop action.
		if (cropIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(cropIntent, PHOTO_REQUEST_CUT);
		} else {
			com.framework.util.Toast.showShort("系统没有裁剪功能");
		}
	}

	@Override
	protected void onResume() {
		// This is set before super.onResume(), so it is already false when the inherited resume
		// code runs.
		isNeedTimeOutLockScreen = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Constant.setRunningBackgroundTime(TimeUtil.getCurrentTime());
		switch (requestCode) {
		// 如果是直接从相册获取
		case PHOTO_REQUEST_GALLERY:
			// Gallery results check only that data is present, not resultCode.
			if (data != null)
				startPhotoZoom(data.getData(), photo_size_w, photo_size_h);
			break;
		// 如果是调用相机拍照时
		case PHOTO_REQUEST_TAKEPHOTO:
			if (RESULT_OK == resultCode && saveCameraFile != null) {
				ImageUtil.readPictureDegree(saveCameraFile.getAbsolutePath());
				startPhotoZoom(Uri.fromFile(saveCameraFile), photo_size_w, photo_size_h);

			}
			break;
		// 剪辑图片
		case PHOTO_REQUEST_CUT:
			// The returned Intent only gates this step; the image itself is read from the tempFile
			// set when the crop started.
			if (data != null)
				dispathCutPhoto(data, tempFile);
			break;
		}

	}

	/**
	 * 选择头像后处理
	 * 
	 * @param picdata
	 */
	protected void dispathCutPhoto(Intent picdata, File file) {
		if (file != null) {
			// If the file cannot be decoded, the bitmap is null and the subclass is not called,
			// with no message shown.
			Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(file));
			if (bitmap != null) {
				getFinalPhoto(bitmap, file);
			}
		} else {
			com.framework.util.Toast.showShort("无法获取图片");
		}
	}

	/**
	 * 从Uri中解析出bitmap
	 * 
	 * @param uri
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * 打开PopupWindow选择图片来源
	 * 
	 * @param parent
	 */
	protected void openChoicePhotoPopupWindow(View parent) {
		if(popupWindow == null){
			// The popup is created once and reused on later calls. Item 0 opens the camera and
			// item 1 the gallery, following the order of the string array.
			popupWindow = PopupWindowTools.createBottomSimplePopupWindow(getActivity(),getResources().getStringArray(R.array.select_pic),
					new BottomSimplePopupWindow.OnListItemClickListener() {
				@Override
				public void click(int index) {
					switch (index) { // 单击回调接口中间
					case 0:// 拍照
						openCamera();
						break;
					case 1:// 相册选择
						openPhoto();
						break;
					}
				}
			});
		}
		popupWindow.show(parent);
	}

}
