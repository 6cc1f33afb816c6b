/*
 * Binds the list fragment's RecyclerView, its empty-state layout and its add button from the
 * inflated view into the fragment's fields, and clears them in unbind. Once unbind has run, the
 * fragment's load callback finds voiceListView null and skips its view updates. That callback
 * still stores the loaded voices in the host.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class VoiceManagementActivity$ListFragment_ViewBinding implements Unbinder {
  private VoiceManagementActivity.ListFragment target;

  @UiThread
  public VoiceManagementActivity$ListFragment_ViewBinding(VoiceManagementActivity.ListFragment target,
      View source) {
    this.target = target;

    target.voiceListView = Utils.findRequiredViewAsType(source, R.id.voice_list_view, "field 'voiceListView'", RecyclerView.class);
    target.emptyVoice = Utils.findRequiredViewAsType(source, R.id.empty_voice, "field 'emptyVoice'", RelativeLayout.class);
    target.addVoice = Utils.findRequiredViewAsType(source, R.id.add_voice_btn, "field 'addVoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceManagementActivity.ListFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceListView = null;
    target.emptyVoice = null;
    target.addVoice = null;
  }
}
