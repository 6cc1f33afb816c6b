/*
 * Binds a voice row. It writes the warning icon and the nickname label into VoiceViewHolder's
 * fields and routes clicks on voice_bg to the holder's onClick through a debouncing listener. The
 * clicked view is kept in voiceBgView so that unbind can detach the listener after nulling the
 * fields; a second unbind throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class VoiceManagementActivity$VoiceViewHolder_ViewBinding implements Unbinder {
  private VoiceManagementActivity.VoiceViewHolder target;

  /**
   * Held only for unbind, since voice_bg has no field on the holder.
   */
  private View voiceBgView;

  @UiThread
  public VoiceManagementActivity$VoiceViewHolder_ViewBinding(
      final VoiceManagementActivity.VoiceViewHolder target, View source) {
    this.target = target;

    View view;
    target.warning = Utils.findRequiredViewAsType(source, R.id.voice_warning, "field 'warning'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.voice_nickName, "field 'nickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_bg, "method 'onClick'");
    voiceBgView = view;
    // The debouncing base drops rapid repeat clicks, so a quick double tap does not push the same
    // page twice.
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
    VoiceManagementActivity.VoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning = null;
    target.nickName = null;

    voiceBgView.setOnClickListener(null);
    voiceBgView = null;
  }
}
