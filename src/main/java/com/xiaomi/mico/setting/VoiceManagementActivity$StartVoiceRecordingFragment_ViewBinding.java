/*
 * Binds the recording page's single nickname label into StartVoiceRecordingFragment and clears it
 * in unbind. The fragment fills the label from its arguments in onActivityCreated, after this
 * constructor has run.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class VoiceManagementActivity$StartVoiceRecordingFragment_ViewBinding implements Unbinder {
  private VoiceManagementActivity.StartVoiceRecordingFragment target;

  @UiThread
  public VoiceManagementActivity$StartVoiceRecordingFragment_ViewBinding(
      VoiceManagementActivity.StartVoiceRecordingFragment target, View source) {
    this.target = target;

    target.nickName = Utils.findRequiredViewAsType(source, R.id.voice_nickName, "field 'nickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceManagementActivity.StartVoiceRecordingFragment target = this.target;
    // A repeated unbind is rejected with an exception instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;
  }
}
