/*
 * Wires a ScanMicoDevicePopupView to its layout. The constructor finds each required child by id,
 * stores it in the matching field and routes clicks on the three buttons to onViewClicked. unbind
 * reverses every step. The button views are kept here so their listeners can be removed later.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ScanMicoDevicePopupView_ViewBinding implements Unbinder {
  private ScanMicoDevicePopupView target;

  private View selectDeviceView;

  private View setWifiView;

  private View bindIgnoreView;

  @UiThread
  public ScanMicoDevicePopupView_ViewBinding(ScanMicoDevicePopupView target) {
    // With a single argument the view is both the target and the root that children are looked up
    // in.
    this(target, target);
  }

  @UiThread
  public ScanMicoDevicePopupView_ViewBinding(final ScanMicoDevicePopupView target, View source) {
    this.target = target;

    View view;
    target.deviceImageView = Utils.findRequiredViewAsType(source, R.id.image_device, "field 'deviceImageView'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.devcie_name, "field 'deviceName'", TextView.class);
    // select_device is both a field and a click source, so it is stored in both places, while
    // btn_setwifi and bind_ignore are only kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.select_device, "field 'selectDevice' and method 'onViewClicked'");
    target.selectDevice = view;
    selectDeviceView = view;
    // DebouncingOnClickListener drops clicks that come too close after a previous one, so a double
    // tap does not run an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moreArrow = Utils.findRequiredView(source, R.id.more_arrow, "field 'moreArrow'");
    view = Utils.findRequiredView(source, R.id.btn_setwifi, "method 'onViewClicked'");
    setWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_ignore, "method 'onViewClicked'");
    bindIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanMicoDevicePopupView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImageView = null;
    target.deviceName = null;
    target.selectDevice = null;
    target.moreArrow = null;

    // Removing the listeners drops the references from the views back to the target.
    selectDeviceView.setOnClickListener(null);
    selectDeviceView = null;
    setWifiView.setOnClickListener(null);
    setWifiView = null;
    bindIgnoreView.setOnClickListener(null);
    bindIgnoreView = null;
  }
}
