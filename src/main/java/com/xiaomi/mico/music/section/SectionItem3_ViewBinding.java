/*
 * Wires a SectionItem3 to its layout by looking up two child views by id in the source view and
 * storing them, cast, into its image and title fields. unbind nulls both fields and can run only
 * once.
 */
package com.xiaomi.mico.music.section;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.RatioImageView;

public class SectionItem3_ViewBinding implements Unbinder {
  private SectionItem3 target;

  public SectionItem3_ViewBinding(SectionItem3 target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a RatioImageView, so a
    // layout change fails here rather than later.
    target.mImage = Utils.findRequiredViewAsType(source, 2131364220, "field 'mImage'", RatioImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, 2131364221, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionItem3 target = this.target;
    // The cleared target is the marker for a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
  }
}
