package com.framework.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 车辆图片合成用的位图工具
 */
public class JXBitmapUtil {

    /** 回收位图; gc为true时顺便请求回收内存 */
    public static void recycle(Bitmap bitmap, boolean gc) {
        // Null and already recycled bitmaps are skipped, so calling twice is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (gc) {
            // This is only a request; the runtime may ignore it.
            System.gc();
        }
    }

    public static Bitmap toGrayscale(Bitmap src) {
        // Always a new ARGB_8888 bitmap. src is left as is, so the caller owns and recycles both.
        Bitmap gray = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(gray).drawBitmap(src, 0, 0, paint);
        return gray;
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        // filter true smooths the scaling. It may return the same object when the size already
        // matches, so recycling the input can also free the result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
