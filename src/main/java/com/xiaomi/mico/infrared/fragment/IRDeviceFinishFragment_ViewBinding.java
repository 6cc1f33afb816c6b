/*
 * Binds IRDeviceFinishFragment's hint text and its preview, finish and set buttons by id from the
 * given root, failing if any is missing or not a TextView; unbind clears the four fields and the
 * held target.
 */
package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class IRDeviceFinishFragment_ViewBinding implements Unbinder {
  private IRDeviceFinishFragment target;

  public IRDeviceFinishFragment_ViewBinding(IRDeviceFinishFragment target, View source) {
    this.target = target;

    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.previewBtn = Utils.findRequiredViewAsType(source, R.id.preview_btn, "field 'previewBtn'", TextView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", TextView.class);
    target.setBtn = Utils.findRequiredViewAsType(source, R.id.set_btn, "field 'setBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    IRDeviceFinishFragment target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTv = null;
    target.previewBtn = null;
    target.finishBtn = null;
    target.setBtn = null;
  }
}
