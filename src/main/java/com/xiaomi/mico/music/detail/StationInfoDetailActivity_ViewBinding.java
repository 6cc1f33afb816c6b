/*
 * Connects five views of an activity's layout to its fields, and later clears them, through
 * ButterKnife's Unbinder. The constructor looks up each view by id in source and casts it to the
 * field's type. unbind drops the target and nulls the same five fields.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.widget.view.ShadeImageView;

public class StationInfoDetailActivity_ViewBinding implements Unbinder {
  private StationInfoDetailActivity target;

  public StationInfoDetailActivity_ViewBinding(StationInfoDetailActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent or the view has another type,
    // naming the field in its message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.image, "field 'mCover'", ImageView.class);
    target.mStationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'mStationName'", TextView.class);
    target.mStationIntro = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mStationIntro'", TextView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ShadeImageView.class);
  }

  @Override
  public void unbind() {
    StationInfoDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCover = null;
    target.mStationName = null;
    target.mStationIntro = null;
    target.mask = null;
  }
}
