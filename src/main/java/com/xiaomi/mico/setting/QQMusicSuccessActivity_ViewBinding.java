/*
 * Connects a QQMusicSuccessActivity to its layout. The constructor finds each required view by id
 * in the source view, casts it, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's onClick. unbind reverses this by clearing the fields
 * and detaching the listeners, and it may run only once per binding.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class QQMusicSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private QQMusicSuccessActivity target;

  /**
   * Kept so unbind can detach the click listener from the tvOpenNow view.
   */
  private View view2131365420;

  /**
   * Kept for the same reason; this clickable view has no field on the activity.
   */
  private View view2131365447;

  public QQMusicSuccessActivity_ViewBinding(final QQMusicSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131365472, "field 'tvTitle'", TextView.class);
    target.tvPurchaseNote = Utils.findRequiredViewAsType(source, 2131365431, "field 'tvPurchaseNote'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, 2131364637, "field 'rlPrice'", RecyclerView.class);
    target.ctvRenewal = Utils.findRequiredViewAsType(source, 2131362563, "field 'ctvRenewal'", CheckedTextView.class);
    target.bgContainer = Utils.findRequiredView(source, 2131362106, "field 'bgContainer'");
    // This view is both stored in a field and given a click handler, so it is fetched untyped
    // first and cast on the next line.
    view = Utils.findRequiredView(source, 2131365420, "field 'tvOpenNow' and method 'onClick'");
    target.tvOpenNow = Utils.castView(view, 2131365420, "field 'tvOpenNow'", TextView.class);
    view2131365420 = view;
    // Both clickable views share target.onClick, which must tell them apart by the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    // Only a click handler is wired here; no activity field receives this view.
    view = Utils.findRequiredView(source, 2131365447, "method 'onClick'");
    view2131365447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  public void unbind() {
    QQMusicSuccessActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPurchaseNote = null;
    target.rlPrice = null;
    target.ctvRenewal = null;
    target.bgContainer = null;
    target.tvOpenNow = null;

    // Listeners are detached after the fields are cleared, and the stored views are then dropped.
    view2131365420.setOnClickListener(null);
    view2131365420 = null;
    view2131365447.setOnClickListener(null);
    view2131365447 = null;
  }
}
