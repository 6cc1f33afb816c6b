/*
 * Connects an AddVoiceAgainFragment to its inflated view. The constructor looks up the name text,
 * the re-add button and the delete button by id and writes them into the fragment's fields, and
 * unbind clears those fields again. unbind may run only once; a second call throws because target
 * has already been cleared.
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

public class VoiceManagementActivity$AddVoiceAgainFragment_ViewBinding implements Unbinder {
  private VoiceManagementActivity.AddVoiceAgainFragment target;

  @UiThread
  public VoiceManagementActivity$AddVoiceAgainFragment_ViewBinding(
      VoiceManagementActivity.AddVoiceAgainFragment target, View source) {
    this.target = target;

    // Each lookup's message names the field, so a missing id reports which binding failed.
    target.customName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'customName'", TextView.class);
    target.addAgain = Utils.findRequiredViewAsType(source, R.id.re_add_voice_btn, "field 'addAgain'", Button.class);
    target.deleteVoice = Utils.findRequiredViewAsType(source, R.id.delete_voice_btn, "field 'deleteVoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceManagementActivity.AddVoiceAgainFragment target = this.target;
    // Nulling target before clearing the fields is what lets a repeated unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customName = null;
    target.addAgain = null;
    target.deleteVoice = null;
  }
}
