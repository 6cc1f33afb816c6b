/*
 * Wires a StepInitDeviceInfo step to its inflated layout. The constructor finds each required view
 * under the source view and stores the text fields, containers and two LinearLayouts on the
 * target. It attaches debounced click listeners that all forward to the target's single
 * onClick(View), so that method must tell the clicked views apart by id. The clickable views are
 * also kept here so unbind can detach their listeners, and unbind may succeed only once per
 * binding.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepInitDeviceInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private StepInitDeviceInfo target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored on the target
   * as customName.
   */
  private View viewCustomName;

  private View viewSkipBtn;

  private View viewHomeDropdown;

  private View viewRoomDropdown;

  private View viewSubmitDeviceInfo;

  @UiThread
  public StepInitDeviceInfo_ViewBinding(final StepInitDeviceInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error. custom_name is both a bound field and a click
    // source, so the view is found once, cast for the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.custom_name, "field 'customName' and method 'onClick'");
    target.customName = Utils.castView(view, R.id.custom_name, "field 'customName'", TextView.class);
    viewCustomName = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homeAutoTextView = Utils.findRequiredViewAsType(source, R.id.home, "field 'homeAutoTextView'", TextView.class);
    target.roomAutoTextView = Utils.findRequiredViewAsType(source, R.id.room, "field 'roomAutoTextView'", TextView.class);
    target.homeRoomContainView = Utils.findRequiredView(source, R.id.home_room_contain, "field 'homeRoomContainView'");
    target.roomContainer = Utils.findRequiredView(source, R.id.room_container, "field 'roomContainer'");
    target.homeContainer = Utils.findRequiredView(source, R.id.home_container, "field 'homeContainer'");
    target.homesLayout = Utils.findRequiredViewAsType(source, R.id.homes, "field 'homesLayout'", LinearLayout.class);
    target.roomsLayout = Utils.findRequiredViewAsType(source, R.id.rooms, "field 'roomsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_device_info, "method 'onClick'");
    viewSubmitDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_dropdown, "method 'onClick'");
    viewRoomDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_dropdown, "method 'onClick'");
    viewHomeDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onClick'");
    viewSkipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method reset the target's
    // views after the binding is marked cleared; a second call finds null and throws.
    StepInitDeviceInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customName = null;
    target.homeAutoTextView = null;
    target.roomAutoTextView = null;
    target.homeRoomContainView = null;
    target.roomContainer = null;
    target.homeContainer = null;
    target.homesLayout = null;
    target.roomsLayout = null;

    // Removing the listeners stops these views from calling back into the step after unbinding.
    viewCustomName.setOnClickListener(null);
    viewCustomName = null;
    viewSubmitDeviceInfo.setOnClickListener(null);
    viewSubmitDeviceInfo = null;
    viewRoomDropdown.setOnClickListener(null);
    viewRoomDropdown = null;
    viewHomeDropdown.setOnClickListener(null);
    viewHomeDropdown = null;
    viewSkipBtn.setOnClickListener(null);
    viewSkipBtn = null;
  }
}
