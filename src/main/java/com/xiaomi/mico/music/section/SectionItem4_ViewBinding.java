/*
 * Fills the image and title fields of a SectionItem4 by finding their ids under the source view
 * and casting them to ImageView and TextView. unbind drops the target and nulls both fields, and a
 * second unbind call throws.
 */
package com.xiaomi.mico.music.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SectionItem4_ViewBinding implements Unbinder {
  private SectionItem4 target;

  public SectionItem4_ViewBinding(SectionItem4 target, View source) {
    this.target = target;

    // Throws when the id is missing from source or the view has another type.
    target.mImage = Utils.findRequiredViewAsType(source, 2131364220, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, 2131364221, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionItem4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
  }
}
