/*
 * Screen that scans QR codes with the camera. onCreate binds the views, sets the scan delegate and
 * builds a permission helper for camera and storage. onResume asks that helper to check
 * permissions every time the screen comes forward, and only its granted callback starts the camera
 * and spotting. onStop stops the camera, so returning to the screen goes through resume, check and
 * start again. Denial finishes the screen; never-ask-again opens the app settings.
 */
package com.xiaomi.mico.setting;

import android.Manifest;
import android.os.Bundle;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.widget.TitleBar;

import mico.schema.SchemaRouter;

public class QRScanActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.zxingview)
    ZXingView zXingView;

    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        ButterKnife.bind(this);
        // Back closes the screen.
        titleBar.setOnBackClickListener(() -> QRScanActivity.this.finish());
        zXingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Every result is logged, whether or not it is acted on.
                XLog.e("onScanQRCodeSuccess=%s", result);
                // Only results starting with "http" (including https) are opened, in the web
                // screen. Anything else is logged and ignored.
                if (result != null && result.startsWith("http")) {
                    SchemaRouter.handleSchema(QRScanActivity.this, result);
                }
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                // A camera failure is only logged; the screen stays open.
                XLog.e("onScanQRCodeOpenCameraError");
            }
        });

        permissionHelper = new PermissionHelper(this);
        permissionHelper.addPermission(Manifest.permission.CAMERA, R.string.permission_camera, R.string.permission_camera)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage, R.string.permission_storage)
                .setCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startScanner();
                    }

                    @Override
                    public void onNeverAskAgain() {
                        // After the user returns from settings, onResume checks the permissions
                        // again.
                        PermissionHelper.openAppSettings(QRScanActivity.this);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // Any single denied permission closes the screen.
                        finish();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startScanner() {
        // The camera is opened first, then spotting starts on its preview.
        zXingView.startCamera();
        zXingView.startSpotAndShowRect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only on creation, so the scanner restarts after onStop.
        permissionHelper.checkPermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Released whenever the screen is hidden; the next resume restarts it through the
        // permission check.
        zXingView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zXingView.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The system result must be forwarded, or the helper's callbacks never fire after a
        // permission prompt.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
