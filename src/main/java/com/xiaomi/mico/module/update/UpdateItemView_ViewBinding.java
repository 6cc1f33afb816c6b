/*
 * Binds an UpdateItemView's fields to child views of a source view, looked up by resource id, and
 * sends clicks on two of them to the target's handlers. The constructor fills the fields and keeps
 * the two clickable views so unbind() can detach their listeners. unbind() clears everything and
 * may run only once.
 */
package com.xiaomi.mico.module.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateItemView_ViewBinding implements Unbinder {
  private UpdateItemView target;

  private View upgradeBtnView;

  private View upgradeItemView;

  public UpdateItemView_ViewBinding(UpdateItemView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id, so the layout must contain
    // all seven.
    target.icon = Utils.findRequiredViewAsType(source, 2131363128, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131364231, "field 'name'", TextView.class);
    target.statusContainer = Utils.findRequiredViewAsType(source, 2131365020, "field 'statusContainer'", LinearLayout.class);
    target.upgradeStatus = Utils.findRequiredViewAsType(source, 2131365718, "field 'upgradeStatus'", TextView.class);
    // Fetched as a plain View so the same object can be cast into the field and also kept for
    // unbind().
    view = Utils.findRequiredView(source, 2131365708, "field 'upgradeBtn' and method 'onUpgradeClick'");
    target.upgradeBtn = Utils.castView(view, 2131365708, "field 'upgradeBtn'", TextView.class);
    upgradeBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpgradeClick();
      }
    });
    target.arrowRight = Utils.findRequiredViewAsType(source, 2131362047, "field 'arrowRight'", ImageView.class);
    view = Utils.findRequiredView(source, 2131365716, "field 'upgradeItem' and method 'onViewChangeLog'");
    target.upgradeItem = Utils.castView(view, 2131365716, "field 'upgradeItem'", LinearLayout.class);
    upgradeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewChangeLog();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() fail the check above.
    this.target = null;

    target.icon = null;
    target.name = null;
    target.statusContainer = null;
    target.upgradeStatus = null;
    target.upgradeBtn = null;
    target.arrowRight = null;
    target.upgradeItem = null;

    // The listeners capture target, so they are removed to stop the views keeping it reachable.
    upgradeBtnView.setOnClickListener(null);
    upgradeBtnView = null;
    upgradeItemView.setOnClickListener(null);
    upgradeItemView = null;
  }
}
