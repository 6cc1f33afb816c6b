/*
 * Binds CitySearchBar's editor and clear views and routes clear and cancel clicks to its onClick,
 * which switches on the view id. unbind nulls both fields and detaches both listeners. It may run
 * only once, because a second call throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class CitySearchBar_ViewBinding implements Unbinder {
  private CitySearchBar target;

  private View viewClear;

  private View viewCancel;

  public CitySearchBar_ViewBinding(final CitySearchBar target, View source) {
    this.target = target;

    View view;
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", EditText.class);
    // The clear view is both a field and a click target, so it is stored twice: on the target, and
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClick'");
    target.mClear = view;
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Cancel has no field on the target, so this reference is the only one unbind can use to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CitySearchBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.mClear = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
