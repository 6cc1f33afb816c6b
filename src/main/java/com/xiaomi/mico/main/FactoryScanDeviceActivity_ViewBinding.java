/*
 * Connects the scan activity's fields to its layout. It looks up the status text, start button and
 * device list by id, from the window's decor view or from a given root view. Button clicks go to
 * the activity's onClick, and unbind, which may run only once, nulls the fields and removes the
 * click listener.
 */
package com.xiaomi.mico.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class FactoryScanDeviceActivity_ViewBinding implements Unbinder {
  private FactoryScanDeviceActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after the target
   * reference is cleared.
   */
  private View startScanBtnView;

  @UiThread
  public FactoryScanDeviceActivity_ViewBinding(FactoryScanDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryScanDeviceActivity_ViewBinding(final FactoryScanDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mScanStatus = Utils.findRequiredViewAsType(source, R.id.scan_status, "field 'mScanStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_scan_btn, "field 'mStartScanBtn' and method 'onClick'");
    target.mStartScanBtn = view;
    startScanBtnView = view;
    // The debouncing listener ignores rapid repeat clicks before handing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryScanDeviceActivity target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanStatus = null;
    target.mStartScanBtn = null;
    target.mDeviceList = null;

    startScanBtnView.setOnClickListener(null);
    startScanBtnView = null;
  }
}
