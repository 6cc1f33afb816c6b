/*
 * Binds StepResetWiFi's text and image views and routes debounced clicks on the continue and help
 * buttons to onContinueClick and onViewClicked. The two button views are kept so unbind can detach
 * their listeners. unbind nulls the target's fields and the listeners, and it may run only once; a
 * second call throws IllegalStateException.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepResetWiFi_ViewBinding implements Unbinder {
  private StepResetWiFi target;

  private View viewContinueBtn;

  private View viewBootHelp;

  @UiThread
  public StepResetWiFi_ViewBinding(final StepResetWiFi target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.step_boot_continue_btn, "method 'onContinueClick'");
    viewContinueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    // The clicked view is passed through so onViewClicked can branch on its id.
    view = Utils.findRequiredView(source, R.id.boot_help, "method 'onViewClicked'");
    viewBootHelp = view;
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
    StepResetWiFi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.mImageView = null;

    // Clearing the listeners stops the buttons from calling back into a step whose bindings are
    // gone.
    viewContinueBtn.setOnClickListener(null);
    viewContinueBtn = null;
    viewBootHelp.setOnClickListener(null);
    viewBootHelp = null;
  }
}
