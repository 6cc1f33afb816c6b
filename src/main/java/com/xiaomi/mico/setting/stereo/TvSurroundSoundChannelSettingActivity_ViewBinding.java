/*
 * Binds the views of a stereo channel setting screen into fields of a
 * TvSurroundSoundChannelSettingActivity, and routes clicks on four of them to that activity. The
 * constructor looks up each view under the given source view, assigns it to the activity, and
 * keeps the clickable ones in private fields. unbind() reverses this. It must run at most once,
 * after construction, and detaches the listeners through those saved references.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * An Unbinder is handed back to the caller so the bindings can be released when the screen is torn
 * down.
 */
public class TvSurroundSoundChannelSettingActivity_ViewBinding implements Unbinder {
  private TvSurroundSoundChannelSettingActivity target;

  /**
   * Private copies of the four clickable views. unbind() needs them to remove listeners after the
   * activity's own fields have been nulled.
   */
  private View channelSwitchBtnView;

  private View channelLeftPlayBtnView;

  private View channelRightPlayBtnView;

  private View finishBtnView;

  public TvSurroundSoundChannelSettingActivity_ViewBinding(
      final TvSurroundSoundChannelSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field if the id is absent from
    // source or the view has the wrong type, so layout mismatches surface at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Each clickable view is found once and reused for the typed field, the saved reference and
    // the listener.
    view = Utils.findRequiredView(source, R.id.channel_switch_btn, "field 'channelSwitchBtn' and method 'onClickView'");
    target.channelSwitchBtn = Utils.castView(view, R.id.channel_switch_btn, "field 'channelSwitchBtn'", ImageView.class);
    channelSwitchBtnView = view;
    // Each listener routes the tap to onClickView. ButterKnife's debouncing listener drops a click
    // that arrives while an earlier debounced click is still pending, so a double tap does not
    // call onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onClickView, so that method must tell them apart by the
        // id of v.
        target.onClickView(v);
      }
    });
    target.channelLayoutLeft = Utils.findRequiredViewAsType(source, R.id.channel_layout_left, "field 'channelLayoutLeft'", LinearLayout.class);
    target.channelLayoutRight = Utils.findRequiredViewAsType(source, R.id.channel_layout_right, "field 'channelLayoutRight'", LinearLayout.class);
    target.channelLeftDeviceName = Utils.findRequiredViewAsType(source, R.id.channel_left_device_name, "field 'channelLeftDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.channel_left_play_test_btn, "field 'channelLeftPlayBtn' and method 'onClickView'");
    target.channelLeftPlayBtn = Utils.castView(view, R.id.channel_left_play_test_btn, "field 'channelLeftPlayBtn'", Button.class);
    channelLeftPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.channelLeftDeviceIv = Utils.findRequiredViewAsType(source, R.id.channel_left_device_iv, "field 'channelLeftDeviceIv'", ImageView.class);
    target.channelRightDeviceName = Utils.findRequiredViewAsType(source, R.id.channel_right_device_name, "field 'channelRightDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.channel_right_play_test_btn, "field 'channelRightPlayBtn' and method 'onClickView'");
    target.channelRightPlayBtn = Utils.castView(view, R.id.channel_right_play_test_btn, "field 'channelRightPlayBtn'", Button.class);
    channelRightPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.channelRightDeviceIv = Utils.findRequiredViewAsType(source, R.id.channel_right_device_iv, "field 'channelRightDeviceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onClickView'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", Button.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    TvSurroundSoundChannelSettingActivity target = this.target;
    // A null target means unbind already ran. Calling it a second time throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.channelSwitchBtn = null;
    target.channelLayoutLeft = null;
    target.channelLayoutRight = null;
    target.channelLeftDeviceName = null;
    target.channelLeftPlayBtn = null;
    target.channelLeftDeviceIv = null;
    target.channelRightDeviceName = null;
    target.channelRightPlayBtn = null;
    target.channelRightDeviceIv = null;
    target.finishBtn = null;

    // The anonymous listeners capture target. Clearing them stops these views from keeping the
    // activity reachable after unbinding.
    channelSwitchBtnView.setOnClickListener(null);
    channelSwitchBtnView = null;
    channelLeftPlayBtnView.setOnClickListener(null);
    channelLeftPlayBtnView = null;
    channelRightPlayBtnView.setOnClickListener(null);
    channelRightPlayBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
