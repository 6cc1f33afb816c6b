/*
 * Connects six rows of a traffic settings view to its fields and its click handler. The
 * constructor finds each row by resource id in the source view and casts it into the target's
 * field. It keeps the raw view in a matching private field and attaches a debouncing listener that
 * forwards to the target's onViewClicked. unbind reverses this by nulling the target fields and
 * detaching every listener, and it may run only once per binding. Three rows must be
 * TitleDescAndIcon and three TitleDesAndMore, so a layout whose view has another type fails at
 * cast time.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndIcon;

public class TrafficSettingView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a second call.
   */
  private TrafficSettingView target;

  /**
   * The raw view references are kept apart from the target's fields so that unbind can still
   * remove each listener after those fields are cleared.
   */
  private View micoAddressView;

  private View homeAddressView;

  private View officeAddressView;

  private View plateNumberView;

  private View reachTimeView;

  private View trafficStyleView;

  public TrafficSettingView_ViewBinding(TrafficSettingView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source and puts this description in the
    // message. castView throws if the view found is not of the given class.
    view = Utils.findRequiredView(source, 2131363730, "field 'micoAddress' and method 'onViewClicked'");
    target.micoAddress = Utils.castView(view, 2131363730, "field 'micoAddress'", TitleDescAndIcon.class);
    micoAddressView = view;
    // All six listeners call the same onViewClicked, so the target must tell the rows apart by the
    // view passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131363112, "field 'homeAddress' and method 'onViewClicked'");
    target.homeAddress = Utils.castView(view, 2131363112, "field 'homeAddress'", TitleDescAndIcon.class);
    homeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131364297, "field 'officeAddress' and method 'onViewClicked'");
    target.officeAddress = Utils.castView(view, 2131364297, "field 'officeAddress'", TitleDescAndIcon.class);
    officeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131364419, "field 'plateNumber' and method 'onViewClicked'");
    target.plateNumber = Utils.castView(view, 2131364419, "field 'plateNumber'", TitleDesAndMore.class);
    plateNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131364577, "field 'reachTime' and method 'onViewClicked'");
    target.reachTime = Utils.castView(view, 2131364577, "field 'reachTime'", TitleDesAndMore.class);
    reachTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131365319, "field 'trafficStyle' and method 'onViewClicked'");
    target.trafficStyle = Utils.castView(view, 2131365319, "field 'trafficStyle'", TitleDesAndMore.class);
    trafficStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrafficSettingView target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both cleanup groups work through the local copy of target, so they would also work in the
    // other order.
    target.micoAddress = null;
    target.homeAddress = null;
    target.officeAddress = null;
    target.plateNumber = null;
    target.reachTime = null;
    target.trafficStyle = null;

    // Clearing each listener drops the anonymous class that holds target, so the six views no
    // longer keep the target reachable.
    micoAddressView.setOnClickListener(null);
    micoAddressView = null;
    homeAddressView.setOnClickListener(null);
    homeAddressView = null;
    officeAddressView.setOnClickListener(null);
    officeAddressView = null;
    plateNumberView.setOnClickListener(null);
    plateNumberView = null;
    reachTimeView.setOnClickListener(null);
    reachTimeView = null;
    trafficStyleView.setOnClickListener(null);
    trafficStyleView = null;
  }
}
