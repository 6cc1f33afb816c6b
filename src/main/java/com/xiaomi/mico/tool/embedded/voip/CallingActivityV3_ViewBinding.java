/*
 * Connects a CallingActivityV3 to its layout for the butterknife Unbinder contract. The
 * constructor assigns six TextViews, found by id in the source view, to the activity's fields. The
 * speaker, hang-up, mute and accept views each get a debouncing click listener that calls
 * onViewClicked, which chooses the action from the clicked view's id. The clickable views are also
 * kept in this object, so unbind, allowed once, can null the activity's fields and detach those
 * four listeners.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallingActivityV3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already released.
   */
  private CallingActivityV3 target;

  private View speakerView;

  private View hangUpView;

  private View muteView;

  /**
   * The accept view is kept here, like the other three clickable views, so unbind can remove its
   * listener.
   */
  private View acceptView;

  public CallingActivityV3_ViewBinding(CallingActivityV3 target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, 2131362301, "field 'mName'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, 2131362303, "field 'mTip'", TextView.class);
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and the handler method in that error.
    view = Utils.findRequiredView(source, 2131362302, "field 'mSpeaker' and method 'onViewClicked'");
    target.mSpeaker = Utils.castView(view, 2131362302, "field 'mSpeaker'", TextView.class);
    speakerView = view;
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
    // The accept button is wired like the others and reaches acceptCall through the id switch in
    // onViewClicked.
    view = Utils.findRequiredView(source, 2131362297, "field 'textviewAccept' and method 'onViewClicked'");
    target.textviewAccept = Utils.castView(view, 2131362297, "field 'textviewAccept'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallingActivityV3 target = this.target;
    // A second unbind throws instead of quietly repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mTip = null;
    target.mSpeaker = null;
    target.mHangUp = null;
    target.mMute = null;
    target.textviewAccept = null;

    // The listeners are removed from the stored views, because the activity's fields were already
    // cleared above.
    speakerView.setOnClickListener(null);
    speakerView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
