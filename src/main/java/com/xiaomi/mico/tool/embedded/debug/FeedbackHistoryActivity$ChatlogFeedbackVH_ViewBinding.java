/*
 * Connects a FeedbackHistoryActivity.ChatlogFeedbackVH to its row view. The constructor finds the
 * update-time and status text views and the chat log container, throwing if an id is missing, and
 * unbind clears those fields a single time, throwing if it is called again.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class FeedbackHistoryActivity$ChatlogFeedbackVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private FeedbackHistoryActivity.ChatlogFeedbackVH target;

  public FeedbackHistoryActivity$ChatlogFeedbackVH_ViewBinding(
      FeedbackHistoryActivity.ChatlogFeedbackVH target, View source) {
    this.target = target;

    target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.updateTime, "field 'mUpdateTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mChatlog = Utils.findRequiredView(source, R.id.chatlog, "field 'mChatlog'");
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
