/*
 * Stand-in for the zBarLibary camera preview (cn.bertsir.zbar, JitPack only, not served). The camera is
 * a device and is not rebuilt: this view shows nothing and decodes nothing; start and stop only track
 * whether a preview was asked for.
 */
package cn.bertsir.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {
    private OnCameraPreviewListener previewListener;
    private ScanCallback scanCallback;
    private boolean started;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCameraPreviewListener(OnCameraPreviewListener listener) {
        this.previewListener = listener;
    }

    public void setScanCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public interface OnCameraPreviewListener {
        void onPreviewError(Exception exception);
    }
}
