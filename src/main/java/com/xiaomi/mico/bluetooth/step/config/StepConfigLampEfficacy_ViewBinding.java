/*
 * Wires the lamp step's views. Each required view is found by id in the inflated layout, and the
 * two option views are stored in the step's fields. Clicks from all four views go to the step's
 * onViewClicked through debouncing listeners that drop rapid repeat clicks. A reference to each
 * view is kept so unbind can later remove the listeners and clear the step's fields.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepConfigLampEfficacy_ViewBinding implements Unbinder {
  private StepConfigLampEfficacy target;

  private View auroraView;

  private View nolightView;

  private View continueButton;

  private View skipButton;

  @UiThread
  public StepConfigLampEfficacy_ViewBinding(final StepConfigLampEfficacy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.lamp_efficacy_aurora, "field 'lampEfficacyAurora' and method 'onViewClicked'");
    target.lampEfficacyAurora = view;
    auroraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lamp_efficacy_nolight, "field 'lampEfficacyNolight' and method 'onViewClicked'");
    target.lampEfficacyNolight = view;
    nolightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lamp_efficacy_continue_btn, "method 'onViewClicked'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lamp_efficacy_skip_btn, "method 'onViewClicked'");
    skipButton = view;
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
    StepConfigLampEfficacy target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lampEfficacyAurora = null;
    target.lampEfficacyNolight = null;

    // Each listener is removed before its view reference is dropped, because the listener points
    // at the step.
    auroraView.setOnClickListener(null);
    auroraView = null;
    nolightView.setOnClickListener(null);
    nolightView = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
    skipButton.setOnClickListener(null);
    skipButton = null;
  }
}
