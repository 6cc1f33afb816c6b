/*
 * Wires ChildModeForbidTimeActivity's annotated fields and click handler to views found under the
 * given root, which defaults to the window's decor view. titleBar, startView and endView are
 * required views assigned to the activity. start_view, end_view and save_btn each get a debouncing
 * listener that forwards to the activity's onClick. unbind reverses this exactly once, clearing
 * the fields and the listeners.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;

public class ChildModeForbidTimeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ChildModeForbidTimeActivity target;

  /**
   * These view references are kept only so unbind can detach each click listener.
   */
  private View view2131298126;

  private View view2131297888;

  private View view2131296928;

  @UiThread
  public ChildModeForbidTimeActivity_ViewBinding(ChildModeForbidTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildModeForbidTimeActivity_ViewBinding(final ChildModeForbidTimeActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // names the field or method that needed it.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.start_view, "field 'startView' and method 'onClick'");
    target.startView = Utils.castView(view, R.id.start_view, "field 'startView'", TitleDescContentAndMore.class);
    view2131298126 = view;
    // The debouncing listener swallows a repeat click that arrives in quick succession, so a
    // double tap opens one picker or sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_view, "field 'endView' and method 'onClick'");
    target.endView = Utils.castView(view, R.id.end_view, "field 'endView'", TitleDescContentAndMore.class);
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // save_btn has no field and is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildModeForbidTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.startView = null;
    target.endView = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    view2131298126.setOnClickListener(null);
    view2131298126 = null;
    view2131297888.setOnClickListener(null);
    view2131297888 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
  }
}
