/*
 * Binds the modify page's name text and delete button into ModifyVoiceFragment's fields and clears
 * them in unbind, which the fragment calls from onDestroyView.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class VoiceManagementActivity$ModifyVoiceFragment_ViewBinding implements Unbinder {
  private VoiceManagementActivity.ModifyVoiceFragment target;

  @UiThread
  public VoiceManagementActivity$ModifyVoiceFragment_ViewBinding(
      VoiceManagementActivity.ModifyVoiceFragment target, View source) {
    this.target = target;

    // Each lookup's message names the field, so a missing or mistyped view reports which binding
    // failed.
    target.customName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'customName'", TextView.class);
    target.deleteVoice = Utils.findRequiredViewAsType(source, R.id.delete_voice_btn, "field 'deleteVoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceManagementActivity.ModifyVoiceFragment target = this.target;
    // Throws if called twice, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customName = null;
    target.deleteVoice = null;
  }
}
