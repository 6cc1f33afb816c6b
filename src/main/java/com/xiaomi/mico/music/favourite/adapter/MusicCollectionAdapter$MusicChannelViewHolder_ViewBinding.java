/*
 * Binds the four views of a channel row (description, title, cover and origin badge) into a
 * MusicChannelViewHolder's fields. Each view is looked up by id under the source view, and the
 * lookup fails if the view is missing or has the wrong type. unbind clears the fields again and
 * can run only once per binding.
 */
package com.xiaomi.mico.music.favourite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MusicCollectionAdapter$MusicChannelViewHolder_ViewBinding implements Unbinder {
  private MusicCollectionAdapter.MusicChannelViewHolder target;

  @UiThread
  public MusicCollectionAdapter$MusicChannelViewHolder_ViewBinding(
      MusicCollectionAdapter.MusicChannelViewHolder target, View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.music_item_description, "field 'desc'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.music_item_title, "field 'title'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.music_item_image, "field 'coverIv'", ImageView.class);
    target.originIv = Utils.findRequiredViewAsType(source, R.id.music_origin_image, "field 'originIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicCollectionAdapter.MusicChannelViewHolder target = this.target;
    // The target was nulled by the first unbind, so a second call lands here and throws instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.title = null;
    target.coverIv = null;
    target.originIv = null;
  }
}
