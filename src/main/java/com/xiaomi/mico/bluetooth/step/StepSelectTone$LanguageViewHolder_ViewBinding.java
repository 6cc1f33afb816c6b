/*
 * Binds the one text view of a language header row into LanguageViewHolder.tv_mandarin and clears
 * it on unbind, which may run only once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectTone$LanguageViewHolder_ViewBinding implements Unbinder {
  private StepSelectTone.LanguageViewHolder target;

  @UiThread
  public StepSelectTone$LanguageViewHolder_ViewBinding(StepSelectTone.LanguageViewHolder target,
      View source) {
    this.target = target;

    // Throws at construction if source has no view with this id.
    target.tv_mandarin = Utils.findRequiredViewAsType(source, R.id.tv_mandarin, "field 'tv_mandarin'", TextView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    StepSelectTone.LanguageViewHolder target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mandarin = null;
  }
}
