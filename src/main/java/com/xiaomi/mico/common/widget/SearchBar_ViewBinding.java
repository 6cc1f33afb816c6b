/*
 * Connects a SearchBar to its inflated layout. It stores the editor and the clear view in the
 * target's mEditor and mClear. It routes clicks on the clear, back and trigger views to
 * target.onClick through debouncing listeners. Only two fields are bound; the back and trigger
 * views get a listener but no field.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SearchBar_ViewBinding implements Unbinder {
  private SearchBar target;

  private View viewSearchTrigger;

  private View viewClear;

  private View viewBack;

  public SearchBar_ViewBinding(SearchBar target, View source) {
    this.target = target;

    View view;
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.search_bar_editor, "field 'mEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_bar_clear, "field 'mClear' and method 'onClick'");
    // Stored without a cast, so the target's mClear field accepts any View.
    target.mClear = view;
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up only to attach the click handler, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.search_bar_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_trigger, "method 'onClick'");
    viewSearchTrigger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBar target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two bound fields are cleared, and the listeners are removed below.
    target.mEditor = null;
    target.mClear = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchTrigger.setOnClickListener(null);
    viewSearchTrigger = null;
  }
}
