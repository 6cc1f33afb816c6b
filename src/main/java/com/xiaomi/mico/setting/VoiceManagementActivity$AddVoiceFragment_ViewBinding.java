/*
 * Links an AddVoiceFragment to its view by writing the name input and the next-step button into
 * its fields, then nulls them in unbind so the fragment holds no views after its view is
 * destroyed.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class VoiceManagementActivity$AddVoiceFragment_ViewBinding implements Unbinder {
  private VoiceManagementActivity.AddVoiceFragment target;

  @UiThread
  public VoiceManagementActivity$AddVoiceFragment_ViewBinding(VoiceManagementActivity.AddVoiceFragment target,
      View source) {
    this.target = target;

    // The lookup fails with an error naming customName if the id is missing or the view is not an
    // EditText.
    target.customName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'customName'", EditText.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceManagementActivity.AddVoiceFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customName = null;
    target.nextStep = null;
  }
}
