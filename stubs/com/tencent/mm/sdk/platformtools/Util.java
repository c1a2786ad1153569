/* Stand-in for the old WeChat SDK class com.tencent.mm.sdk.platformtools.Util (no served artifact): only the members this app calls, written from its callers. WeChat is not here: a share is built and handed to the system share sheet. */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}
