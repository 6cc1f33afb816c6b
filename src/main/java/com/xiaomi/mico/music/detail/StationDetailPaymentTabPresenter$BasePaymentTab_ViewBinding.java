/*
 * Binds a BasePaymentTab to its inflated layout. The constructor fills the tab's mPurchase field
 * and attaches a click listener to each of six button ids, and unbind reverses both steps. Every
 * listener forwards to the tab's single onClick method, which switches on the view id. mPurchase
 * goes through ButterKnife's required-view helper. Each click target is wired only when
 * findViewById returns a view, so a layout may omit any of those buttons.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class StationDetailPaymentTabPresenter$BasePaymentTab_ViewBinding implements Unbinder {
  private StationDetailPaymentTabPresenter.BasePaymentTab target;

  /**
   * Each of these fields holds the view whose listener was set. It stays null when the layout
   * lacks that id, so unbind detaches only what was attached.
   */
  private View purchaseView;

  private View closeView;

  private View buyView;

  private View purchaseVipView;

  private View subscribeView;

  private View payView;

  public StationDetailPaymentTabPresenter$BasePaymentTab_ViewBinding(final StationDetailPaymentTabPresenter.BasePaymentTab target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.mPurchase);
    target.mPurchase = Utils.findRequiredViewAsType(view, R.id.mPurchase, "field 'mPurchase'", TextView.class);
    if (view != null) {
      purchaseView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive before it is re-enabled, so a
      // quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.close);
    if (view != null) {
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.buy);
    if (view != null) {
      buyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mPurchaseVip);
    if (view != null) {
      purchaseVipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.subscribe);
    if (view != null) {
      subscribeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.pay);
    if (view != null) {
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    StationDetailPaymentTabPresenter.BasePaymentTab target = this.target;
    // The first unbind clears target, so a second call throws; callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only mPurchase is held on the tab. The click views are held by this binding and are released
    // below.
    target.mPurchase = null;

    if (purchaseView != null) {
      purchaseView.setOnClickListener(null);
      purchaseView = null;
    }
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }
    if (buyView != null) {
      buyView.setOnClickListener(null);
      buyView = null;
    }
    if (purchaseVipView != null) {
      purchaseVipView.setOnClickListener(null);
      purchaseVipView = null;
    }
    if (subscribeView != null) {
      subscribeView.setOnClickListener(null);
      subscribeView = null;
    }
    if (payView != null) {
      payView.setOnClickListener(null);
      payView = null;
    }
  }
}
