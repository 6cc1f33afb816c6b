/*
 * Wires the activity's list, empty text and add button to their views by id, and routes add-button
 * clicks to onViewClicked through a DebouncingOnClickListener. Unbind clears the fields and
 * removes the click listener; the target reference is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ChildrenProfileActivity_ViewBinding implements Unbinder {
  private ChildrenProfileActivity target;

  private View addProfileView;

  public ChildrenProfileActivity_ViewBinding(final ChildrenProfileActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_profile, "field 'addProfile' and method 'onViewClicked'");
    target.addProfile = Utils.castView(view, R.id.add_profile, "field 'addProfile'", TextView.class);
    // The raw view is kept separately so unbind can detach the listener even after
    // target.addProfile has been cleared.
    addProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChildrenProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.addProfile = null;

    addProfileView.setOnClickListener(null);
    addProfileView = null;
  }
}
