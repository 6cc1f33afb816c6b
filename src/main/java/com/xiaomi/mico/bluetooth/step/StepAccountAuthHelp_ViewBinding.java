/*
 * Connects StepAccountAuthHelp to its inflated layout: it assigns the title bar field and routes
 * clicks on the scan button to the step's onClick. unbind reverses both.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class StepAccountAuthHelp_ViewBinding implements Unbinder {
  private StepAccountAuthHelp target;

  private View viewScanQr;

  @UiThread
  public StepAccountAuthHelp_ViewBinding(final StepAccountAuthHelp target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a TitleBar, so a layout change fails
    // at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.scan_qr, "method 'onClick'");
    viewScanQr = view;
    // The debouncing listener drops rapid repeat clicks, so the scan screen is not opened twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepAccountAuthHelp target = this.target;
    // Clearing target makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // The listener is removed so the view no longer holds a reference back to the step.
    viewScanQr.setOnClickListener(null);
    viewScanQr = null;
  }
}
