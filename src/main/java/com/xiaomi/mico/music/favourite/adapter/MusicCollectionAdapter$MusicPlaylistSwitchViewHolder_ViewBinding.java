/*
 * Binds the list header's count text, the "build new" view and the title view into a
 * MusicPlaylistSwitchViewHolder. It wires a click on the build-new view to the holder's onClick.
 * The binding keeps its own reference to the clickable view so unbind can still detach the
 * listener after the holder's fields are cleared.
 */
package com.xiaomi.mico.music.favourite.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MusicCollectionAdapter$MusicPlaylistSwitchViewHolder_ViewBinding implements Unbinder {
  private MusicCollectionAdapter.MusicPlaylistSwitchViewHolder target;

  /**
   * Kept separately because target.viewBuildNew is nulled in unbind before the listener is
   * removed.
   */
  private View buildNewView;

  @UiThread
  public MusicCollectionAdapter$MusicPlaylistSwitchViewHolder_ViewBinding(
      MusicCollectionAdapter.MusicPlaylistSwitchViewHolder target, View source) {
    this.target = target;

    target.channelCount = Utils.findRequiredViewAsType(source, R.id.music_collection_count, "field 'channelCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.music_build_new_channel, "field 'viewBuildNew' and method 'onClick'");
    target.viewBuildNew = view;
    buildNewView = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap
    // forwards only one onClick to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewMiChannelTitle = Utils.findRequiredView(source, R.id.mi_channel_title, "field 'viewMiChannelTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCollectionAdapter.MusicPlaylistSwitchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelCount = null;
    target.viewBuildNew = null;
    target.viewMiChannelTitle = null;

    // This uses the kept view rather than target.viewBuildNew, which is already null at this
    // point.
    buildNewView.setOnClickListener(null);
    buildNewView = null;
  }
}
