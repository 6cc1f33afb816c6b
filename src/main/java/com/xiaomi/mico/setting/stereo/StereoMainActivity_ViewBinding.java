/*
 * Binds StereoMainActivity's title bar and fragment container from the inflated view in the
 * constructor, and unbind nulls both fields so the activity drops its view references.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class StereoMainActivity_ViewBinding implements Unbinder {
  private StereoMainActivity target;

  public StereoMainActivity_ViewBinding(StereoMainActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StereoMainActivity target = this.target;
    // The target is nulled on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.frameLayout = null;
  }
}
