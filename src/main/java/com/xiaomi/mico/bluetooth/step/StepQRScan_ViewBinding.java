/*
 * Binds the StepQRScan title bar and barcode scanner view from the given root, failing if either
 * id is missing. unbind nulls both fields and clears the target reference.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class StepQRScan_ViewBinding implements Unbinder {
  private StepQRScan target;

  @UiThread
  public StepQRScan_ViewBinding(StepQRScan target, View view) {
    this.target = target;
    target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.barcodeView = Utils.findRequiredViewAsType(view, R.id.zxing_barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepQRScan target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.barcodeView = null;
  }
}
