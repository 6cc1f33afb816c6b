/*
 * Binds an AlarmVideoView's view fields to children of a source view and routes clicks on the
 * play-state view to the target's onClick. unbind reverses this. The constructor fills every field
 * in one pass and keeps the play-state view so unbind can detach its listener later. unbind may
 * run only once: it nulls the target reference, and a second call throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class AlarmVideoView_ViewBinding implements Unbinder {
  private AlarmVideoView target;

  private View viewPlayState;

  public AlarmVideoView_ViewBinding(final AlarmVideoView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // message names the field, so a layout mismatch fails at bind time instead of later.
    target.videoRoot = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'videoRoot'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", VideoView.class);
    target.videoLengthView = Utils.findRequiredViewAsType(source, R.id.video_length, "field 'videoLengthView'", TextView.class);
    target.selectedStateView = Utils.findRequiredViewAsType(source, R.id.video_select_state, "field 'selectedStateView'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.video_play_state, "field 'playStateView' and method 'onClick'");
    target.playStateView = Utils.castView(view, R.id.video_play_state, "field 'playStateView'", ImageView.class);
    // Kept here so unbind can still remove the click listener after it clears the target's
    // playStateView field.
    viewPlayState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.video_preview_image, "field 'videoPreview'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoRoot = null;
    target.videoView = null;
    target.videoLengthView = null;
    target.selectedStateView = null;
    target.playStateView = null;
    target.videoPreview = null;

    viewPlayState.setOnClickListener(null);
    viewPlayState = null;
  }
}
