/*
 * Connects a SearchBarV2 to its inflated layout. It looks up the editor, clear, trigger and back
 * views by id and stores them in the target's fields. It also routes clicks on the clear, trigger
 * and back views to target.onClick through debouncing listeners. unbind reverses this once: it
 * nulls the fields and removes the listeners.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SearchBarV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SearchBarV2 target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewClear;

  private View viewSearchTrigger;

  private View viewBack;

  public SearchBarV2_ViewBinding(SearchBarV2 target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description if the id is missing from the
    // source view.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.search_bar_editor, "field 'mEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_bar_clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.search_bar_clear, "field 'mClear'", ImageView.class);
    viewClear = view;
    // A debouncing listener drops rapid repeat clicks before target.onClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_trigger, "field 'tvSearchTrigger' and method 'onClick'");
    target.tvSearchTrigger = Utils.castView(view, R.id.tv_search_trigger, "field 'tvSearchTrigger'", TextView.class);
    viewSearchTrigger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar_back, "field 'searchBarBack' and method 'onClick'");
    target.searchBarBack = Utils.castView(view, R.id.search_bar_back, "field 'searchBarBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBarV2 target = this.target;
    // A second call to unbind throws instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.mClear = null;
    target.tvSearchTrigger = null;
    target.searchBarBack = null;

    // Removing the listeners stops the views from holding on to the detached target.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSearchTrigger.setOnClickListener(null);
    viewSearchTrigger = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
