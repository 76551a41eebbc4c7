/*
 * Runs a QR code scan screen whose camera view follows the activity lifecycle: it is resumed and
 * previewed in onResume, then paused and its driver closed in onPause. Camera permission is
 * requested through PermissionGen on each resume. Once the permission is granted, onCamera starts
 * a scan-line animation that loops until the next pause.
 */
package com.lc.pjnk.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lc.pjnk.R;
import com.lc.pjnk.view.ScanQRCodeView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ScanQRCodeActivity extends BaseActivity {

    @BoundView(R.id.scan_qr_code_view)
    private ScanQRCodeView scanQRCodeView;
    private TranslateAnimation animation;
    @BoundView(R.id.scan_qr_line)
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        setTitleName("扫描二维码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is resumed and its preview started before permission is asked. Request code 100
        // must match the @PermissionSuccess method below.
        scanQRCodeView.onResume();
        scanQRCodeView.getCameraManager().startPreview();
        PermissionGen.needPermission(this, 100, Manifest.permission.CAMERA);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the animation only exists once the camera permission was granted
        if (animation != null) {
            animation.cancel();
        }
        scanQRCodeView.onPause();
        // The camera driver is closed on every pause and the preview is restarted in onResume, so
        // the camera is only held while the screen is in the foreground.
        scanQRCodeView.getCameraManager().closeDriver();
    }

    @Override
    protected void onDestroy() {
        scanQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which calls the @PermissionSuccess method
        // whose code matches, here onCamera for 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onCamera() {
        // Moves the line only vertically: x stays at the scaled value 90 while y runs from scaled
        // 282 to 760 over 2000 ms, repeating without end. Each grant replaces the field with a new
        // animation, and onPause cancels the newest one.
        animation = new TranslateAnimation(ScaleScreenHelperFactory.getInstance().getWidthHeight(90), ScaleScreenHelperFactory.getInstance().getWidthHeight(90),
                ScaleScreenHelperFactory.getInstance().getWidthHeight(282),
                ScaleScreenHelperFactory.getInstance().getWidthHeight(760));
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        line.setVisibility(View.VISIBLE);
        line.startAnimation(animation);
        animation.start();
    }
}
