/*
 * Wires a DidiFragment to its inflated layout. Two plain views, a button and a text view go into
 * the fragment's fields. The button and two further views get click listeners that all forward to
 * the fragment's onViewClicked. The clicked views are also kept here, so that unbind can detach
 * their listeners after it clears the fragment's fields.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DidiActivity$DidiFragment_ViewBinding implements Unbinder {
  private DidiActivity.DidiFragment target;

  private View authBtnView;

  private View cancelView;

  private View confirmView;

  public DidiActivity$DidiFragment_ViewBinding(final DidiActivity.DidiFragment target,
      View source) {
    this.target = target;

    View view;
    target.mInfoView = Utils.findRequiredView(source, 2131363193, "field 'mInfoView'");
    target.mBindView = Utils.findRequiredView(source, 2131362118, "field 'mBindView'");
    // One lookup serves both as the authBtn field and as a click target. castView then checks that
    // it is a Button, and the raw view is kept in authBtnView for unbind.
    view = Utils.findRequiredView(source, 2131362058, "field 'authBtn' and method 'onViewClicked'");
    target.authBtn = Utils.castView(view, 2131362058, "field 'authBtn'", Button.class);
    authBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bindHint = Utils.findRequiredViewAsType(source, 2131362114, "field 'bindHint'", TextView.class);
    // The cancel and confirm views are looked up only for clicks, so the fragment has no fields
    // for them and only this binding holds them.
    view = Utils.findRequiredView(source, 2131361959, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362711, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DidiActivity.DidiFragment target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoView = null;
    target.mBindView = null;
    target.authBtn = null;
    target.bindHint = null;

    authBtnView.setOnClickListener(null);
    authBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
