/*
 * Binds the title bar, relay switch and description text of AudioRelaySettingActivity into its
 * fields, failing if any view is missing or has the wrong type. unbind nulls those fields once.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.common.widget.TitleBar;

public class AudioRelaySettingActivity_ViewBinding implements Unbinder {
  private AudioRelaySettingActivity target;

  @UiThread
  public AudioRelaySettingActivity_ViewBinding(AudioRelaySettingActivity target) {
    // Without an explicit source view, the activity's window decor view serves as the root for
    // every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRelaySettingActivity_ViewBinding(AudioRelaySettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.slidingButton = Utils.findRequiredViewAsType(source, R.id.audio_relay_switcher, "field 'slidingButton'", SwitchCustomWidth.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tx_audio_relay_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRelaySettingActivity target = this.target;
    // A repeated unbind throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.slidingButton = null;
    target.tvDesc = null;
  }
}
