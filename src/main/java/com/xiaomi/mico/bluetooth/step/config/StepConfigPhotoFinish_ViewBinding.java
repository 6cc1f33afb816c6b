/*
 * Attaches debouncing click listeners to the skip and add-photo views found in the step's layout,
 * both forwarding to the step's onViewClicked. It keeps the two views so unbind can detach the
 * listeners.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepConfigPhotoFinish_ViewBinding implements Unbinder {
  private StepConfigPhotoFinish target;

  private View skipButton;

  private View addPhotoButton;

  @UiThread
  public StepConfigPhotoFinish_ViewBinding(final StepConfigPhotoFinish target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onViewClicked'");
    skipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo, "method 'onViewClicked'");
    addPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConfigPhotoFinish target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws instead of touching
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    skipButton.setOnClickListener(null);
    skipButton = null;
    addPhotoButton.setOnClickListener(null);
    addPhotoButton = null;
  }
}
