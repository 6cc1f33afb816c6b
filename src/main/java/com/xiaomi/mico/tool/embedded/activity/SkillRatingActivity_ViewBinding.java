/*
 * Binds the rating screen's title bar, rating widget, score hint and comment box to activity
 * fields by resource id, and clears those same four fields on unbind. Binding happens once, in the
 * constructor; unbind throws if it is called again.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.github.ornolfr.ratingview.RatingView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SkillRatingActivity_ViewBinding implements Unbinder {
  private SkillRatingActivity target;

  public SkillRatingActivity_ViewBinding(SkillRatingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingView'", RatingView.class);
    target.scoreHint = Utils.findRequiredViewAsType(source, R.id.score_hint, "field 'scoreHint'", TextView.class);
    // Because the lookup is typed, it fails with an exception if the layout puts a widget other
    // than an EditText under this id.
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
  }

  @Override
  public void unbind() {
    SkillRatingActivity target = this.target;
    // The first call set target to null, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ratingView = null;
    target.scoreHint = null;
    target.comment = null;
  }
}
