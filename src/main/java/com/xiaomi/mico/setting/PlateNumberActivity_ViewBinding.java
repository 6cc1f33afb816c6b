/*
 * Binds PlateNumberActivity's title bar, list, empty view, add button and content container from
 * the source view, and sends taps on the add button to onViewClicked without an argument. Only the
 * add button gets a listener, so only that view is kept in viewAddPlatenumber for unbind to
 * detach. unbind clears every bound field and throws if it is called again.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class PlateNumberActivity_ViewBinding implements Unbinder {
  private PlateNumberActivity target;

  private View viewAddPlatenumber;

  public PlateNumberActivity_ViewBinding(final PlateNumberActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The add button is first found as a plain View so the listener can be attached to it. It is
    // then cast to TextView for the field, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.add_platenumber, "field 'addPlatenumber' and method 'onViewClicked'");
    target.addPlatenumber = Utils.castView(view, R.id.add_platenumber, "field 'addPlatenumber'", TextView.class);
    viewAddPlatenumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed because only this one view triggers the method.
        target.onViewClicked();
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlateNumberActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listview = null;
    target.emptyView = null;
    target.addPlatenumber = null;
    target.contentView = null;

    viewAddPlatenumber.setOnClickListener(null);
    viewAddPlatenumber = null;
  }
}
