package com.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照和图片工具
 */
public class ImageUtil {

    /** 启动相机拍照, 照片存到返回的文件 */
    public static File startActivityForCapture(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(null);
        // Falls back to internal storage when the external files dir is unavailable.
        File file = new File(dir == null ? activity.getFilesDir() : dir, getPhotoFileName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes only to this file, so the caller must keep the returned File to read it
        // once the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    public static String getPhotoFileName() {
        // Names have one-second resolution. Two captures in the same second get the same name, and
        // the second overwrites the first.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /** 照片的旋转角度 */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to default and report 0, as does an
            // unreadable file.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap extractThumbnailById(Resources res, int resId, int size) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        // The result is size by size, scaled and center-cropped, whatever the resource's aspect
        // ratio.
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }
}
