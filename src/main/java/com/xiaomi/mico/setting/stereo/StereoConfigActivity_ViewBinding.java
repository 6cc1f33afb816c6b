/*
 * Binds the views of a stereo configuration screen onto fields of its activity and routes clicks
 * on four of them to one handler. The constructor looks up each view by id inside the given root
 * view and stores it on the target. For the four clickable views it also keeps a private reference
 * and installs a debouncing click listener. unbind reverses this by nulling the target's fields
 * and detaching every listener, and it may run only once per binding.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.SettingItem;

public class StereoConfigActivity_ViewBinding implements Unbinder {
  private StereoConfigActivity target;

  /**
   * These private references let unbind detach listeners after the target's own fields have been
   * cleared.
   */
  private View groupNameView;
  private View channelSettingView;
  private View soundEffectPlayView;
  private View deleteGroupView;

  public StereoConfigActivity_ViewBinding(StereoConfigActivity target, View source) {
    this.target = target;

    // A lookup throws if the id is absent or the view has a different type, and the description
    // string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.groupConfigIv = Utils.findRequiredViewAsType(source, R.id.group_config_iv, "field 'groupConfigIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.group_name_item, "field 'groupNameItem' and method 'onClickView'");
    target.groupNameItem = Utils.castView(view, R.id.group_name_item, "field 'groupNameItem'", SettingItem.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view to the same target.onClickView, so one handler
        // serves all four items.
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_setting_item, "field 'channelSettingItem' and method 'onClickView'");
    target.channelSettingItem = Utils.castView(view, R.id.channel_setting_item, "field 'channelSettingItem'", SettingItem.class);
    channelSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_effect_play_item, "field 'soundEffectPlayItem' and method 'onClickView'");
    target.soundEffectPlayItem = Utils.castView(view, R.id.sound_effect_play_item, "field 'soundEffectPlayItem'", SettingItem.class);
    soundEffectPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_group_btn, "field 'deleteGroupBtn' and method 'onClickView'");
    target.deleteGroupBtn = Utils.castView(view, R.id.delete_group_btn, "field 'deleteGroupBtn'", TextView.class);
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    StereoConfigActivity target = this.target;
    // A second call finds target already null and throws, so bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.groupConfigIv = null;
    target.groupNameItem = null;
    target.channelSettingItem = null;
    target.soundEffectPlayItem = null;
    target.deleteGroupBtn = null;

    // The anonymous listeners capture the activity, so they are removed to drop that reference
    // from the views.
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    channelSettingView.setOnClickListener(null);
    channelSettingView = null;
    soundEffectPlayView.setOnClickListener(null);
    soundEffectPlayView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
  }
}
