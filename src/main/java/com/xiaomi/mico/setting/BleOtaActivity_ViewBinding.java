/*
 * Binds BleOtaActivity's device list and start view, and sends start clicks to the activity's
 * onClick with the clicked view. unbind nulls those fields and removes the listener, and a second
 * call throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class BleOtaActivity_ViewBinding implements Unbinder {
  private BleOtaActivity target;

  private View startView;

  public BleOtaActivity_ViewBinding(final BleOtaActivity target, View source) {
    this.target = target;

    View view;
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_start, "field 'viewStart' and method 'onClick'");
    // The same view goes into both the activity's viewStart field and startView. startView
    // outlives the field reset, so unbind can still clear its listener.
    target.viewStart = view;
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BleOtaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceList = null;
    target.viewStart = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
