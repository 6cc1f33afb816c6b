/*
 * Assigns the title, icon and SeekBar fields of VolumeSeekBar by ID from the source view, failing
 * when any view is missing or has the wrong type; unbind nulls them once.
 */
package com.xiaomi.mico.main.widget;

import com.xiaomi.mico.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class VolumeSeekBar_ViewBinding implements Unbinder {
  private VolumeSeekBar target;

  public VolumeSeekBar_ViewBinding(VolumeSeekBar target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    VolumeSeekBar target = this.target;
    // A second unbind throws because the first one cleared target. After unbind, the widget's
    // SeekBar field is null, so setProgress or setMax would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.leftIcon = null;
    target.seekBar = null;
  }
}
