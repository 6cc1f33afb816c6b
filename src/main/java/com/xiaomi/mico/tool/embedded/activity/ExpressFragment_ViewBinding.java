/*
 * Connects an ExpressFragment to its inflated layout. The phone and code inputs, the code button,
 * the bind and unbind buttons and the bound-number label go into the fragment's fields. The code,
 * bind and unbind views also get click listeners that forward to onViewClicked. These three
 * clickable views are kept here so unbind can remove their listeners after it nulls the fragment's
 * fields.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpressFragment_ViewBinding implements Unbinder {
  private ExpressFragment target;

  private View getValidateCodeView;

  private View bindBtnView;

  private View unbindBtnView;

  public ExpressFragment_ViewBinding(final ExpressFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumber = Utils.findRequiredViewAsType(source, 2131364412, "field 'phoneNumber'", EditText.class);
    target.validateCode = Utils.findRequiredViewAsType(source, 2131365741, "field 'validateCode'", EditText.class);
    // The description names both the field and the method, and is what the exception reports if
    // the view is missing from source.
    view = Utils.findRequiredView(source, 2131363030, "field 'getValidateCode' and method 'onViewClicked'");
    target.getValidateCode = Utils.castView(view, 2131363030, "field 'getValidateCode'", TextView.class);
    getValidateCodeView = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick passes the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362113, "field 'bindBtn' and method 'onViewClicked'");
    target.bindBtn = Utils.castView(view, 2131362113, "field 'bindBtn'", Button.class);
    bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131365697, "field 'unbindBtn' and method 'onViewClicked'");
    target.unbindBtn = Utils.castView(view, 2131365697, "field 'unbindBtn'", Button.class);
    unbindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bindedNumberLabel = Utils.findRequiredViewAsType(source, 2131362119, "field 'bindedNumberLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpressFragment target = this.target;
    // A second unbind, such as a repeated onDestroyView, throws here because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.validateCode = null;
    target.getValidateCode = null;
    target.bindBtn = null;
    target.unbindBtn = null;
    target.bindedNumberLabel = null;

    getValidateCodeView.setOnClickListener(null);
    getValidateCodeView = null;
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
    unbindBtnView.setOnClickListener(null);
    unbindBtnView = null;
  }
}
