/*
 * Binds StationDetailActivity's views from a source view into the activity's fields. It also wires
 * the optional payment button to the activity's onClick through a debouncing listener. The
 * required lookups fail when their view is missing, while the header and the payment button may be
 * absent. unbind clears every bound field and the button listener, and it may be called only once.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private StationDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener; null when the layout has no payment button.
   */
  private View paymentButtonView;

  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a layout without this view leaves the header field null.
    target.mDetailHeader = Utils.findOptionalViewAsType(source, R.id.detail, "field 'mDetailHeader'", DetailHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.paymentTab = Utils.findRequiredViewAsType(source, R.id.payment_tab_view, "field 'paymentTab'", FrameLayout.class);
    target.stationIntro = Utils.findRequiredViewAsType(source, R.id.station_intro, "field 'stationIntro'", TextView.class);
    target.stationIntroContain = Utils.findRequiredView(source, R.id.station_intro_contain, "field 'stationIntroContain'");
    target.stationIntroWeb = Utils.findRequiredViewAsType(source, R.id.station_intro_web, "field 'stationIntroWeb'", WebView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", DetailTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.songs, "field 'mRecyclerView'", RecyclerView.class);
    target.disCountView = Utils.findRequiredView(source, R.id.ll_payment, "field 'disCountView'");
    // Plain lookup, so a missing payment button is not an error and simply gets no listener.
    view = source.findViewById(R.id.btn_payment);
    if (view != null) {
      paymentButtonView = view;
      // Debouncing drops rapid repeat taps, so the activity's onClick is not run twice for a
      // double tap.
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
    StationDetailActivity target = this.target;
    // A second unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mDetailHeader = null;
    target.refreshLayout = null;
    target.paymentTab = null;
    target.stationIntro = null;
    target.stationIntroContain = null;
    target.stationIntroWeb = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.disCountView = null;

    // Only a button found during binding has a listener to remove.
    if (paymentButtonView != null) {
      paymentButtonView.setOnClickListener(null);
      paymentButtonView = null;
    }
  }
}
