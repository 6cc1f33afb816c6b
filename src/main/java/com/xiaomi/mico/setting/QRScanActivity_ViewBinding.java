/*
 * Fills QRScanActivity's titleBar and zXingView fields from a view tree. The one-argument
 * constructor uses the activity window's decor view as that tree. unbind nulls both fields and can
 * run only once; a second call throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class QRScanActivity_ViewBinding implements Unbinder {
    private QRScanActivity target;

    @UiThread
    public QRScanActivity_ViewBinding(QRScanActivity target) {
        // The decor view holds the content only once setContentView has run, as it has in
        // QRScanActivity.onCreate before the bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view is not of the stated
        // class.
        target.titleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.zXingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zXingView'", ZXingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QRScanActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.zXingView = null;
    }
}
