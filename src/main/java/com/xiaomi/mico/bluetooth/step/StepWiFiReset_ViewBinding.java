/*
 * Connects StepWiFiReset to its layout. It fills textView and sends debounced clicks on the
 * continue button to onContinueClick, keeping that button so unbind can remove the listener.
 * unbind clears target first, so a second call throws.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepWiFiReset_ViewBinding implements Unbinder {
  private StepWiFiReset target;

  private View viewContinueBtn;

  @UiThread
  public StepWiFiReset_ViewBinding(final StepWiFiReset target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // This works because onContinueClick has package access and this class is in the same package.
    view = Utils.findRequiredView(source, R.id.step_boot_continue_btn, "method 'onContinueClick'");
    viewContinueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepWiFiReset target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    viewContinueBtn.setOnClickListener(null);
    viewContinueBtn = null;
  }
}
