/*
 * Binds FeedbackInputActivityV2's annotated view fields to views in its layout and sends clicks on
 * the add-picture and problem-select views to the activity's onClick through debouncing listeners.
 * The constructor must run after the layout is set, because each required lookup fails when its
 * view is absent. unbind reverses the binding exactly once, clearing the fields and both
 * listeners.
 */
package com.xiaomi.mico.module.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.FluidLayout;
import com.xiaomi.mico.common.widget.TitleBar;

public class FeedbackInputActivityV2_ViewBinding implements Unbinder {
  private FeedbackInputActivityV2 mTarget;

  private View mAddPicView;

  private View mProblemSelectView;

  @UiThread
  public FeedbackInputActivityV2_ViewBinding(FeedbackInputActivityV2 target) {
    // Uses the window's decor view as the root, so the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackInputActivityV2_ViewBinding(final FeedbackInputActivityV2 target, View source) {
    this.mTarget = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentEditText'", EditText.class);
    target.mSendLogCB = Utils.findRequiredViewAsType(source, R.id.upload_log_btn, "field 'mSendLogCB'", CheckBox.class);
    target.mFeedbackPicContainer = Utils.findRequiredViewAsType(source, R.id.feedback_pic_container, "field 'mFeedbackPicContainer'", FluidLayout.class);
    target.mFeedbackAddPicFramell = Utils.findRequiredViewAsType(source, R.id.feedback_add_pic_framell, "field 'mFeedbackAddPicFramell'", FrameLayout.class);
    View view;
    // Found once as a plain View to attach the listener, then checked as an ImageView for the
    // field.
    view = Utils.findRequiredView(source, R.id.feedback_add_pic, "field 'mFeedbackAddPic' and method 'onClick'");
    target.mFeedbackAddPic = Utils.findRequiredViewAsType(view, R.id.feedback_add_pic, "field 'mFeedbackAddPic'", ImageView.class);
    // Kept so unbind can detach the listener after the target's fields are cleared.
    mAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFeedbackContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mFeedbackContact'", EditText.class);
    // problem_select has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.problem_select, "method 'onClick'");
    mProblemSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackInputActivityV2 target = this.mTarget;
    // A second unbind throws, because mTarget is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mTitleBar = null;
    target.mContentEditText = null;
    target.mSendLogCB = null;
    target.mFeedbackPicContainer = null;
    target.mFeedbackAddPicFramell = null;
    target.mFeedbackAddPic = null;
    target.mFeedbackContact = null;

    // Detaching the listeners drops their references to the target activity.
    mAddPicView.setOnClickListener(null);
    mAddPicView = null;
    mProblemSelectView.setOnClickListener(null);
    mProblemSelectView = null;
  }
}
