/*
 * Binds an ActionBar's title, cancel and select text views from a source view, and sends clicks on
 * cancel and select to the target's onClick through debouncing listeners. Every lookup happens in
 * the constructor, so a missing or mistyped view fails there. unbind clears the target's fields
 * and both click listeners and may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.xiaomi.mico.common.editorbar;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.Unbinder;

public class ActionBar_ViewBinding implements Unbinder {
  private ActionBar target;

  /**
   * Keeps the cancel view so unbind can detach its click listener.
   */
  private View view2131361884;

  /**
   * Keeps the select view for the same reason.
   */
  private View view2131361896;

  public ActionBar_ViewBinding(final ActionBar target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup feeds both the field and the click listener, so its error description names both.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    view2131361884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "field 'mSelect' and method 'onClick'");
    target.mSelect = Utils.castView(view, R.id.select, "field 'mSelect'", TextView.class);
    view2131361896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCancel = null;
    target.mSelect = null;

    view2131361884.setOnClickListener(null);
    view2131361884 = null;
    view2131361896.setOnClickListener(null);
    view2131361896 = null;
  }
}
