/*
 * Looks up the four views of a custom-voice header row by id and stores them in the
 * LanguageCustomVoiceViewHolder fields, and unbind nulls them again.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectTone$LanguageCustomVoiceViewHolder_ViewBinding implements Unbinder {
  private StepSelectTone.LanguageCustomVoiceViewHolder target;

  @UiThread
  public StepSelectTone$LanguageCustomVoiceViewHolder_ViewBinding(StepSelectTone.LanguageCustomVoiceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source, or when a typed view has a different
    // class, and names the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.voice_type_title, "field 'title'", TextView.class);
    target.tvCustomVoiceDesc = Utils.findRequiredViewAsType(source, R.id.tvCustomVoiceDesc, "field 'tvCustomVoiceDesc'", TextView.class);
    target.cvMoreWhite = Utils.findRequiredView(source, R.id.cvMoreWhite, "field 'cvMoreWhite'");
    target.ivMoreBlack = Utils.findRequiredView(source, R.id.ivMoreBlack, "field 'ivMoreBlack'");
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    StepSelectTone.LanguageCustomVoiceViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvCustomVoiceDesc = null;
    target.cvMoreWhite = null;
    target.ivMoreBlack = null;
  }
}
