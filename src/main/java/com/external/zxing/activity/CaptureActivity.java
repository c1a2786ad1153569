/*
 * Scans codes from the camera preview. onResume opens the camera and a decode thread, and preview
 * starts once both the camera and the surface exist, started by whichever arrives last. Frames are
 * asked for one at a time with a one-shot callback. Each frame is decoded on the decode thread,
 * and its result is posted back to the main thread. A failed frame asks for the next one, so at
 * most one frame is in work. A success, or onPause, clears decoding and stops the loop.
 */
package com.external.zxing.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanmerel.jiaxin_v2.R;

/**
 * 二维码/条码扫描：相机预览帧交给 zxing 解码，解出后在主线程调用 handleDecode(结果, bundle)，
 * bundle 里 "result" 为解出的文字；相机打不开时调用 displayFrameworkBugMessageAndExit()。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String RESULT = "result";

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Tracks the surface on its own, since the surface and onResume can come in either order.
     */
    private boolean hasSurface;
    /**
     * Cleared after a success or in onPause; checked both before a frame is sent off and again
     * before its result is used.
     */
    private boolean decoding;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Created with the activity, so it posts to the main thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Used only on the decode thread and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on every resume, because onPause quits the old one.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        try {
            // Camera.open() gives null when there is no back camera; null and an exception are
            // handled the same way.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            displayFrameworkBugMessageAndExit();
            return;
        }
        decoding = true;
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        decoding = false;
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Quitting drops pending decode work; a result already posted to the main thread is
        // dropped by its camera == null check.
        decodeThread.quit();
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // One-shot, so only the next frame is delivered; the decode loop asks for each later
            // frame.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure here is treated like a camera that cannot open.
            displayFrameworkBugMessageAndExit();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; a later surfaceCreated starts preview again on the same camera.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!decoding || data == null) {
            return;
        }
        // The size is read here on the main thread and captured for the decode thread.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again, because a pause or an earlier success may have come while
                        // this frame was decoding.
                        if (!decoding || camera == null) {
                            return;
                        }
                        if (result != null) {
                            decoding = false;
                            Bundle bundle = new Bundle();
                            bundle.putString(RESULT, result.getText());
                            handleDecode(result, bundle);
                        } else {
                            // No code found, so the next frame is asked for.
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    /** 解码一帧 NV21 预览数据（只用亮度平面），解不出返回 null。 */
    Result decode(byte[] data, int width, int height) {
        try {
            // NV21 frames begin with a width*height luminance plane; the whole frame is used, not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Reset after every attempt, so state from decodeWithState does not carry into the
            // next frame.
            reader.reset();
        }
    }

    /** 扫描成功：停止预览。子类接着处理结果。 */
    public void handleDecode(Result rawResult, Bundle bundle) {
        // The camera stays open until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** 相机打不开。 */
    protected void displayFrameworkBugMessageAndExit() {
        finish();
    }
}
