package com.xiaomi.mico.tool.embedded.debug;

import android.view.View;
import android.widget.TextView;

import b2.c_2;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

/**
 * Looks up the three views of ChatlogFeedbackVH. unbind clears them and may run only once.
 */
public class FeedbackHistoryActivity$ChatlogFeedbackVH_ViewBinding implements Unbinder {
  private FeedbackHistoryActivity.ChatlogFeedbackVH target;

  public FeedbackHistoryActivity$ChatlogFeedbackVH_ViewBinding(
      FeedbackHistoryActivity.ChatlogFeedbackVH target, View source) {
    this.target = target;

    target.mUpdateTime = c_2.e(source, R.id.updateTime, "field 'mUpdateTime'", TextView.class);
    target.mStatus = c_2.e(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mChatlog = c_2.d(source, R.id.chatlog, "field 'mChatlog'");
  }

  @Override
  public void unbind() {
    FeedbackHistoryActivity.ChatlogFeedbackVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateTime = null;
    target.mStatus = null;
    target.mChatlog = null;
  }
}
