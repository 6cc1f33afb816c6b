/*
 * Connects StepScaning's animation field to the view with id animation_view inside the source
 * view, and clears it again on unbind.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.R;

public class StepScaning_ViewBinding implements Unbinder {
  private StepScaning target;

  @UiThread
  public StepScaning_ViewBinding(StepScaning target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a LottieAnimationView.
    target.mAnimationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepScaning target = this.target;
    // Unbinding works once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationView = null;
  }
}
