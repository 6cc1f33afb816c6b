/*
 * Connects a CallingActivityV2 to its layout for the butterknife Unbinder contract. The
 * constructor looks up five TextViews by id in the source view and stores them in the activity's
 * fields. Clicks on the speaker, hang-up and mute views are routed to the activity's
 * onViewClicked. unbind may be called once after construction; it nulls those fields and detaches
 * the three click listeners.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallingActivityV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already released.
   */
  private CallingActivityV2 target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the target
   * reference is gone.
   */
  private View speakerView;

  private View hangUpView;

  private View muteView;

  public CallingActivityV2_ViewBinding(CallingActivityV2 target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, 2131362301, "field 'mName'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, 2131362303, "field 'mTip'", TextView.class);
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, 2131362302, "field 'mSpeaker' and method 'onViewClicked'");
    target.mSpeaker = Utils.castView(view, 2131362302, "field 'mSpeaker'", TextView.class);
    speakerView = view;
    // Each clickable view gets a debouncing listener that forwards the clicked view to
    // onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362298, "field 'mHangUp' and method 'onViewClicked'");
    target.mHangUp = Utils.castView(view, 2131362298, "field 'mHangUp'", TextView.class);
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362300, "field 'mMute' and method 'onViewClicked'");
    target.mMute = Utils.castView(view, 2131362300, "field 'mMute'", TextView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallingActivityV2 target = this.target;
    // A second unbind throws instead of quietly repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mTip = null;
    target.mSpeaker = null;
    target.mHangUp = null;
    target.mMute = null;

    speakerView.setOnClickListener(null);
    speakerView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    muteView.setOnClickListener(null);
    muteView = null;
  }
}
