/*
 * Binds the view fields of a voice message row holder to the views of an inflated row, and clears
 * them again. The constructor looks each view up by id and casts it to the field's type. unbind
 * drops the holder reference first and then nulls every field, so a second unbind throws
 * IllegalStateException rather than running again.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class VoiceMessageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VoiceMessageAdapter.ItemViewHolder target;

  public VoiceMessageAdapter$ItemViewHolder_ViewBinding(VoiceMessageAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The red point, prefix and suffix are looked up as optional, so they stay null when the row
    // layout lacks them. The other five views are required, and binding fails if any is absent.
    target.ivRedPoint = Utils.findOptionalViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    target.tvMsgFromPrefix = Utils.findOptionalViewAsType(source, R.id.tv_msg_from_prefix, "field 'tvMsgFromPrefix'", TextView.class);
    target.tvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msg_from, "field 'tvMsgFrom'", TextView.class);
    target.tvMsgFromSuffix = Utils.findOptionalViewAsType(source, R.id.tv_msg_from_suffix, "field 'tvMsgFromSuffix'", TextView.class);
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    target.tvMsgDuration = Utils.findRequiredViewAsType(source, R.id.tv_msg_duration, "field 'tvMsgDuration'", TextView.class);
    target.ivMsgPlay = Utils.findRequiredViewAsType(source, R.id.iv_msg_play, "field 'ivMsgPlay'", ImageView.class);
    target.ivPreListener = Utils.findRequiredViewAsType(source, R.id.iv_preListener, "field 'ivPreListener'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceMessageAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRedPoint = null;
    target.tvMsgFromPrefix = null;
    target.tvMsgFrom = null;
    target.tvMsgFromSuffix = null;
    target.tvMsgTime = null;
    target.tvMsgDuration = null;
    target.ivMsgPlay = null;
    target.ivPreListener = null;
  }
}
