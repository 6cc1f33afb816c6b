/*
 * Binds QRScanAuthActivity's title bar, camera preview, scan view and loading background from the
 * given view tree when constructed, and clears them on unbind. Each required lookup is done by
 * Utils with a field description for its error message. unbind may run only once; the second call
 * finds target null and throws IllegalStateException.
 */
package com.xiaomi.mico.bluetooth;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.view.ScanView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class QRScanAuthActivity_ViewBinding implements Unbinder {
    private QRScanAuthActivity target;

    public QRScanAuthActivity_ViewBinding(QRScanAuthActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.cameraPreview, "field 'cameraPreview'", CameraPreview.class);
        target.scanView = Utils.findRequiredViewAsType(source, R.id.scanView, "field 'scanView'", ScanView.class);
        // The loading background is looked up as a plain View by raw id, so no type cast is
        // checked for it.
        target.loadingBackground = Utils.findRequiredView(source, 2131363614, "field 'loadingBackground'");
    }

    @Override
    public void unbind() {
        QRScanAuthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind throws instead of clearing
        // twice.
        this.target = null;
        target.titleBar = null;
        target.cameraPreview = null;
        target.scanView = null;
        target.loadingBackground = null;
    }
}
