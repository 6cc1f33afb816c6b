/*
 * Connects the five view fields of IRSingleMatchFragment to their ids in the inflated layout and
 * clears them again. Each lookup requires the named type and names the field on failure. unbind
 * nulls the fields and throws if it is called a second time.
 */
package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class IRSingleMatchFragment_ViewBinding implements Unbinder {
  private IRSingleMatchFragment target;

  public IRSingleMatchFragment_ViewBinding(IRSingleMatchFragment target, View source) {
    this.target = target;

    target.hintTv1 = Utils.findRequiredViewAsType(source, R.id.hint_tv_2, "field 'hintTv1'", TextView.class);
    target.hintTv2 = Utils.findRequiredViewAsType(source, R.id.hint_tv_3, "field 'hintTv2'", TextView.class);
    target.keyIv = Utils.findRequiredViewAsType(source, R.id.key_iv, "field 'keyIv'", ImageView.class);
    target.keyIvBg = Utils.findRequiredViewAsType(source, R.id.key_iv_bg, "field 'keyIvBg'", ImageView.class);
    target.keyTv = Utils.findRequiredViewAsType(source, R.id.key_tv, "field 'keyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IRSingleMatchFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTv1 = null;
    target.hintTv2 = null;
    target.keyIv = null;
    target.keyIvBg = null;
    target.keyTv = null;
  }
}
