/*
 * Connects OAuthActivity's views and clicks to the layout under a root view. It looks up qq, wx,
 * info, mi and tx_unbind. qq, wx and info are stored on the activity's fields, while mi and
 * tx_unbind only get click listeners. Each of the four click listeners forwards the clicked view
 * to onViewClicked, which tells the buttons apart by id. The clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners. unbind works once only: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.xiaomi.mico.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pddstudio.highlightjs.HighlightJsView;
import com.xiaomi.mico.R;

public class OAuthActivity_ViewBinding implements Unbinder {
  private OAuthActivity target;

  private View qqView;
  private View wxView;
  private View miView;
  private View txUnbindView;

  @UiThread
  public OAuthActivity_ViewBinding(OAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OAuthActivity_ViewBinding(final OAuthActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", TextView.class);
    qqView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'onViewClicked'");
    target.wx = Utils.castView(view, R.id.wx, "field 'wx'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // info has no click method, so it is looked up and cast in one step and is not kept here.
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", HighlightJsView.class);
    // mi has only a click method, so it is neither cast nor set on the activity; this reference
    // exists only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.mi, "method 'onViewClicked'");
    miView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_unbind, "method 'onViewClicked'");
    txUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qq = null;
    target.wx = null;
    target.info = null;

    // Removing the listeners stops the views from calling onViewClicked on the released activity.
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    miView.setOnClickListener(null);
    miView = null;
    txUnbindView.setOnClickListener(null);
    txUnbindView = null;
  }
}
