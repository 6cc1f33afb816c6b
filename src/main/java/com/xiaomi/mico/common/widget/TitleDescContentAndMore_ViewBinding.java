/*
 * A ButterKnife binding that, when constructed, looks up four child views in source by id and
 * stores each in the matching widget field, throwing if one is missing or has the wrong type.
 * unbind nulls those fields and drops the stored target, and it can run only once per binding.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class TitleDescContentAndMore_ViewBinding implements Unbinder {
  private TitleDescContentAndMore target;

  public TitleDescContentAndMore_ViewBinding(TitleDescContentAndMore target, View source) {
    this.target = target;

    // Each lookup searches source's view tree, so source must contain all four ids.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTextView'", TextView.class);
    target.moreImageView = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleDescContentAndMore target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;
    target.contentTextView = null;
    target.moreImageView = null;
  }
}
