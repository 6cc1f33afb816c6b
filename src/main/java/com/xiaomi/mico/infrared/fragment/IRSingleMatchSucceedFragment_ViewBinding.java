/*
 * Connects finishBtn of IRSingleMatchSucceedFragment to its id as a required TextView and nulls it
 * on unbind; a second unbind throws.
 */
package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class IRSingleMatchSucceedFragment_ViewBinding implements Unbinder {
  private IRSingleMatchSucceedFragment target;

  public IRSingleMatchSucceedFragment_ViewBinding(IRSingleMatchSucceedFragment target,
      View source) {
    this.target = target;

    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    IRSingleMatchSucceedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishBtn = null;
  }
}
