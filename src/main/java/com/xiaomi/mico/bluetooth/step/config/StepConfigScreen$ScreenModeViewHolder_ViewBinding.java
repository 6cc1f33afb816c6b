/*
 * Wires one screen-mode grid cell to its views. The constructor fills the holder's icon, selection
 * tag and two text fields from the item view, and sends debounced taps on the cell root to the
 * holder's no-argument onViewClicked. unbind reverses this by clearing the fields and detaching
 * the listener.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepConfigScreen$ScreenModeViewHolder_ViewBinding implements Unbinder {
  private StepConfigScreen.ScreenModeViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener from the cell root.
   */
  private View itemRootView;

  @UiThread
  public StepConfigScreen$ScreenModeViewHolder_ViewBinding(final StepConfigScreen.ScreenModeViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.screen_photo, "field 'icon'", ImageView.class);
    target.selected = Utils.findRequiredView(source, R.id.selected_tag, "field 'selected'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    // The description string names the target method, so a layout without item_root fails with a
    // message that points at it.
    view = Utils.findRequiredView(source, R.id.item_root, "method 'onViewClicked'");
    itemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConfigScreen.ScreenModeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind call hits the exception above
    // instead of touching views that were already released.
    this.target = null;

    target.icon = null;
    target.selected = null;
    target.textTitle = null;
    target.subTitle = null;

    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
