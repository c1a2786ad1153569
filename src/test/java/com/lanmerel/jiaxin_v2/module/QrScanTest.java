/*
 * Opens the capture activity, brings its camera up by firing the surface callbacks by hand, and
 * reads the camera object from a private field. It then builds a preview frame whose luminance
 * plane draws a QR code and passes that frame to the camera's preview callback. The main looper is
 * idled until the activity finishes, and the test checks the returned result.
 */
package com.lanmerel.jiaxin_v2.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.external.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanmerel.jiaxin_v2.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scan a QR code: a camera preview frame showing the code is decoded and handed back as "result". */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Test
    public void aPreviewFrameWithAQrCodeIsReturnedToTheCaller() throws Exception {
        JXQRCodeCaptureActivity scan = Robolectric.buildActivity(JXQRCodeCaptureActivity.class).setup().get();
        SurfaceHolder holder = ((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder();
        // The fake surface holder does not fire its callbacks itself, so the test runs
        // surfaceCreated by hand. The camera is read only after this.
        for (SurfaceHolder.Callback c : shadowOf((SurfaceView) scan.findViewById(R.id.preview_view)).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // The camera is a private field of CaptureActivity, so it is read by reflection.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // the frame the camera sees: an NV21 image whose luminance plane shows the code
        BitMatrix code = new QRCodeWriter().encode("JX100001", BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds width×height luminance bytes plus half as many chroma bytes. For example, a
        // 640×480 preview gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A value of 128 leaves the chroma bytes neutral. Only the first width×height bytes are
        // then overwritten.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luminance 0 and light ones 255, row by row at offset
                // y*width+x.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        // Decoding can finish off the main thread, so the loop idles the looper for up to ten
        // seconds until the activity finishes.
        long end = System.currentTimeMillis() + 10000;
        while (!scan.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("JX100001", shadowOf(scan).getResultIntent().getStringExtra(CaptureActivity.RESULT));
    }
}
