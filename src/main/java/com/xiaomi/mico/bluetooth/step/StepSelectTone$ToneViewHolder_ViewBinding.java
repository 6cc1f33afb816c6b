/*
 * Binds a tone cell's root view and its ToneRadioItemLinearView into ToneViewHolder, throwing at
 * construction if either id is absent, and nulls both fields on unbind.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.ToneRadioItemLinearView;

public class StepSelectTone$ToneViewHolder_ViewBinding implements Unbinder {
  private StepSelectTone.ToneViewHolder target;

  @UiThread
  public StepSelectTone$ToneViewHolder_ViewBinding(StepSelectTone.ToneViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.tone_item, "field 'item'");
    target.container = Utils.findRequiredViewAsType(source, R.id.tone_content, "field 'container'", ToneRadioItemLinearView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    StepSelectTone.ToneViewHolder target = this.target;
    // unbind may run once: the cleared target makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.container = null;
  }
}
