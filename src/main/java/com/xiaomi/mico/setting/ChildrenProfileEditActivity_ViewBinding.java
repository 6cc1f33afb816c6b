/*
 * Binds three clickable rows from the source view into the target activity's name, gender and
 * birthday fields, and sends every click on them to the activity's one onViewClicked method
 * through debouncing listeners, which drop rapid repeat taps. The constructor looks up and wires
 * each view, and unbind undoes that once by clearing the fields and listeners.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.TitleDesAndMore;

public class ChildrenProfileEditActivity_ViewBinding implements Unbinder {
  private ChildrenProfileEditActivity target;

  /**
   * Each view is kept here as well as in the target's field so that unbind can still detach its
   * listener after the fields are nulled.
   */
  private View view2131364231;

  private View view2131363028;

  private View view2131362120;

  public ChildrenProfileEditActivity_ViewBinding(final ChildrenProfileEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source has no view with this id, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, 2131364231, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, 2131364231, "field 'name'", TitleDesAndMore.class);
    view2131364231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363028, "field 'gender' and method 'onViewClicked'");
    target.gender = Utils.castView(view, 2131363028, "field 'gender'", TitleDesAndMore.class);
    view2131363028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362120, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, 2131362120, "field 'birthday'", TitleDesAndMore.class);
    view2131362120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildrenProfileEditActivity target = this.target;
    // A second unbind throws here, because target is nulled before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.gender = null;
    target.birthday = null;

    view2131364231.setOnClickListener(null);
    view2131364231 = null;
    view2131363028.setOnClickListener(null);
    view2131363028 = null;
    view2131362120.setOnClickListener(null);
    view2131362120 = null;
  }
}
