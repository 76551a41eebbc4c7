/*
 * QR scan screen body: a full-size SurfaceView for the camera preview with an overlay view drawn
 * on top, plus a CameraManager that owns the Camera. The preview starts only when the surface
 * exists and the host has called onResume: surfaceCreated checks the flag, while onResume and
 * onPause only set it. Losing the surface or calling onDestroy clears the holder and releases the
 * camera, so the host must forward its lifecycle calls in order.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 扫码页：相机预览上盖一层取景框（框外变暗、四角标记、下方提示），扫描线由页面自己做动画
 */
public class ScanQRCodeView extends FrameLayout implements SurfaceHolder.Callback {

    private final CameraManager cameraManager = new CameraManager();
    private final SurfaceView surfaceView;
    private boolean resumed;

    public ScanQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the surface view, so the frame overlay draws above the preview.
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        surfaceView.getHolder().removeCallback(this);
        // Removing the callback first keeps a later surfaceCreated from reopening the camera after
        // destruction.
        cameraManager.holder = null;
        cameraManager.closeDriver();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraManager.holder = holder;
        // If not yet resumed, the holder is stored and the preview waits for a later startPreview
        // call through getCameraManager.
        if (resumed) {
            cameraManager.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder becomes unusable here, so the camera is stopped and released before the
        // surface goes away.
        cameraManager.holder = null;
        cameraManager.closeDriver();
    }

    /**
     * 后置相机：startPreview 打开相机并在预览面可用时开始预览，closeDriver 停止并释放
     */
    public static class CameraManager {

        private Camera camera;
        private SurfaceHolder holder;

        public void startPreview() {
            try {
                // Reuses an open camera; Camera.open opens the first back-facing camera and
                // returns null when there is none.
                if (camera == null) {
                    camera = Camera.open();
                }
                // Without a holder the camera stays open, but no preview starts until a later call
                // supplies one.
                if (camera != null && holder != null) {
                    // Rotates the preview 90 degrees for a portrait screen.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                }
            } catch (Exception e) {
                // 没有相机权限或相机被占用
                closeDriver();
            }
        }

        public void closeDriver() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                // Nulling lets a later startPreview open the camera afresh and makes repeated
                // closeDriver calls do nothing.
                camera = null;
            }
        }
    }

    /**
     * 取景框：设计稿左右各留 90px，上边 282px 起的正方形，与扫描线的动画范围一致
     */
    private static class FrameView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect frame = new Rect();

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            ScaleScreenHelperFactory scale = ScaleScreenHelperFactory.getInstance();
            // Design values are converted through the shared scale helper, so the frame geometry
            // follows the screen size.
            int left = scale.getWidthHeight(90);
            int top = scale.getWidthHeight(282);
            // A square whose side is the width less both margins: if left resolves to 90 on a
            // 1080-wide view, the frame spans x 90..990 and is 900 tall.
            frame.set(left, top, getWidth() - left, top + getWidth() - 2 * left);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            // Four rectangles dim the areas above, left of, right of and below the frame, leaving
            // the frame itself clear.
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);

            int corner = scale.getWidthHeight(40);
            int thick = scale.getWidthHeight(6);
            paint.setColor(Color.GREEN);
            // Each corner is an L of two bars, corner long and thick wide, laid along the frame's
            // inner edges.
            canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
            canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
            canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
            canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
            canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(scale.getSize(26));
            paint.setTextAlign(Paint.Align.CENTER);
            // Hint text centred horizontally, with its baseline 60 design units below the frame.
            canvas.drawText("将二维码放入框内", getWidth() / 2f, frame.bottom + scale.getWidthHeight(60), paint);
        }
    }
}
