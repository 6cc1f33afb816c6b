/*
 * Wires a click on voice_bg in the add row to VoiceAddViewHolder.onClick through a debouncing
 * listener. The view is kept so that unbind can remove that listener. The holder has no bound
 * fields, so unbind only clears the listener and the stored view.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class VoiceManagementActivity$VoiceAddViewHolder_ViewBinding implements Unbinder {
  private VoiceManagementActivity.VoiceAddViewHolder target;

  private View voiceBgView;

  @UiThread
  public VoiceManagementActivity$VoiceAddViewHolder_ViewBinding(
      final VoiceManagementActivity.VoiceAddViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.voice_bg, "method 'onClick'");
    voiceBgView = view;
    // The anonymous listener captures the holder, so removing it in unbind drops that reference
    // from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    voiceBgView.setOnClickListener(null);
    voiceBgView = null;
  }
}
