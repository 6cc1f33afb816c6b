/*
 * Binds the single next-step view of TvSurroundSoundIntroActivity by id, throwing if the layout
 * lacks it, and nulls it on unbind, which fails if called again.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class TvSurroundSoundIntroActivity_ViewBinding implements Unbinder {
  private TvSurroundSoundIntroActivity target;

  public TvSurroundSoundIntroActivity_ViewBinding(TvSurroundSoundIntroActivity target,
      View source) {
    this.target = target;

    target.tvNextStep = Utils.findRequiredView(source, 2131365414, "field 'tvNextStep'");
  }

  @Override
  public void unbind() {
    TvSurroundSoundIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextStep = null;
  }
}
