/*
 * Stand-in for BGAQRCode's scanner view (cn.bingoogolapple.qrcode, not served). It hands on to the
 * served zxing-android-embedded BarcodeView, which runs the camera preview and decodes the codes:
 * a decoded code goes to the delegate's onScanQRCodeSuccess, a camera that fails to open to its
 * onScanQRCodeOpenCameraError.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected final BarcodeView barcodeView;
    protected Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barcodeView = new BarcodeView(context);
        addView(barcodeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        barcodeView.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
            }

            @Override
            public void previewStarted() {
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            }

            @Override
            public void cameraClosed() {
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        barcodeView.resume();
    }

    /** Decodes the next code the preview shows. */
    public void startSpotAndShowRect() {
        barcodeView.decodeSingle(result -> {
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result.getText());
            }
        });
    }

    public void stopCamera() {
        barcodeView.stopDecoding();
        barcodeView.pause();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
