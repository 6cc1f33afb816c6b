/*
 * Binds FeedbackInputActivity's annotated view fields to its layout and sends clicks on the
 * add-picture view to the activity's addImage method through a debouncing listener. Here the
 * picture container is looked up as a LinearLayout, and only one click listener is set. unbind
 * clears the fields and that listener and may be called only once.
 */
package com.xiaomi.mico.module.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class FeedbackInputActivity_ViewBinding implements Unbinder {
  private FeedbackInputActivity mTarget;

  private View mAddPicView;

  @UiThread
  public FeedbackInputActivity_ViewBinding(FeedbackInputActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackInputActivity_ViewBinding(final FeedbackInputActivity target, View source) {
    this.mTarget = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentEditText'", EditText.class);
    target.mSendLogCB = Utils.findRequiredViewAsType(source, R.id.upload_log_btn, "field 'mSendLogCB'", CheckBox.class);
    // The container is checked as a LinearLayout, so the layout must declare one under this id.
    target.mFeedbackPicContainer = Utils.findRequiredViewAsType(source, R.id.feedback_pic_container, "field 'mFeedbackPicContainer'", LinearLayout.class);
    target.mFeedbackAddPicFramell = Utils.findRequiredViewAsType(source, R.id.feedback_add_pic_framell, "field 'mFeedbackAddPicFramell'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.feedback_add_pic, "field 'mFeedbackAddPic' and method 'addImage'");
    target.mFeedbackAddPic = Utils.findRequiredViewAsType(view, R.id.feedback_add_pic, "field 'mFeedbackAddPic'", ImageView.class);
    mAddPicView = view;
    // The debouncing listener wraps addImage, which takes no arguments, so the clicked view is not
    // passed along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addImage();
      }
    });
    target.mFeedbackContact = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mFeedbackContact'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackInputActivity target = this.mTarget;
    // Clearing mTarget first makes any later unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mTitleBar = null;
    target.mContentEditText = null;
    target.mSendLogCB = null;
    target.mFeedbackPicContainer = null;
    target.mFeedbackAddPicFramell = null;
    target.mFeedbackAddPic = null;
    target.mFeedbackContact = null;

    // Removing the listener drops its captured reference to the activity along with the field
    // references.
    mAddPicView.setOnClickListener(null);
    mAddPicView = null;
  }
}
