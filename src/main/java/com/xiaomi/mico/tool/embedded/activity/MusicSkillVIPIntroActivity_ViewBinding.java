/*
 * Looks up a MusicSkillVIPIntroActivity's title bar and pay button by id and stores them in its
 * fields, failing if either is absent. The title bar must also be a TitleBar, while the pay button
 * may be any View. unbind clears both fields and throws if called again.
 */
package com.xiaomi.mico.tool.embedded.activity;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MusicSkillVIPIntroActivity_ViewBinding implements Unbinder {
  private MusicSkillVIPIntroActivity target;

  public MusicSkillVIPIntroActivity_ViewBinding(MusicSkillVIPIntroActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.payButton = Utils.findRequiredView(source, R.id.payButton, "field 'payButton'");
  }

  @Override
  public void unbind() {
    MusicSkillVIPIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.payButton = null;
  }
}
