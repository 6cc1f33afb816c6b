package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import b2.b_2;
import b2.c_2;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

/**
 * Unbind can run once per binding: target is cleared first, so a second call throws.
 */
public class AlarmVideoView_ViewBinding implements Unbinder {
  private AlarmVideoView target;

  private View viewPlayState;

  public AlarmVideoView_ViewBinding(final AlarmVideoView target, View source) {
    this.target = target;

    View view;
    target.videoRoot = c_2.e(source, R.id.video_root, "field 'videoRoot'", RelativeLayout.class);
    target.videoView = c_2.e(source, R.id.video, "field 'videoView'", VideoView.class);
    target.videoLengthView = c_2.e(source, R.id.video_length, "field 'videoLengthView'", TextView.class);
    target.selectedStateView = c_2.e(source, R.id.video_select_state, "field 'selectedStateView'", CheckBox.class);
    view = c_2.d(source, R.id.video_play_state, "field 'playStateView' and method 'onClick'");
    target.playStateView = c_2.b(view, R.id.video_play_state, "field 'playStateView'", ImageView.class);
    // The clickable view is kept here so unbind can still remove its listener after the target's
    // field is nulled.
    viewPlayState = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick();
      }
    });
    target.videoPreview = c_2.e(source, R.id.video_preview_image, "field 'videoPreview'", ImageView.class);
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

    // Removing the listener drops the anonymous class's hold on target, so later clicks no longer
    // reach onClick.
    viewPlayState.setOnClickListener(null);
    viewPlayState = null;
  }
}
