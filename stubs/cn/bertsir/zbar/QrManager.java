/*
 * Stand-in for the zBarLibary QR scanner (cn.bertsir.zbar, JitPack only, not served): holds the scan
 * configuration and the result callback that the camera preview delivers to.
 */
package cn.bertsir.zbar;

import android.app.Activity;

import java.util.List;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private QrConfig options;
    public OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.options = config;
        return this;
    }

    public QrConfig getOptions() {
        return options;
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    /** Registers the callback; the caller has already been granted the camera permission. */
    public void startScanHasCameraPermission(Activity activity, OnScanResultCallback callback) {
        this.resultCallback = callback;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);

        void onScanPermissionError(int errorCode, String errorMessage, List permissionsDeniedForever, List permissionsDenied);
    }
}
