/*
 * Wires DetailPaymentTab's views. The purchase view is stored in mPurchase, and it and the
 * free-trial view both get debounced click listeners that call the tab's onClick. Both views are
 * kept so unbind can detach their listeners and drop the references. Unbind may run only once.
 */
package com.xiaomi.mico.music.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class DetailPaymentTab_ViewBinding implements Unbinder {
  private DetailPaymentTab target;

  private View purchaseView;
  private View freeTrialView;

  @UiThread
  public DetailPaymentTab_ViewBinding(DetailPaymentTab target) {
    // The tab is its own view source, since it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public DetailPaymentTab_ViewBinding(final DetailPaymentTab target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the mPurchase field and the click handler for the purchase view.
    view = Utils.findRequiredView(source, R.id.purchase, "field 'mPurchase' and method 'onClick'");
    target.mPurchase = Utils.castView(view, R.id.purchase, "field 'mPurchase'", TextView.class);
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_trial, "method 'onClick'");
    freeTrialView = view;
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
    DetailPaymentTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mPurchase = null;

    // Detaching the listeners stops later taps from reaching a tab whose bindings were cleared.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    freeTrialView.setOnClickListener(null);
    freeTrialView = null;
  }
}
