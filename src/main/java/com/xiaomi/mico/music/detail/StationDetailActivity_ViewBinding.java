package com.xiaomi.mico.music.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b2.b_2;
import b2.c_2;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds StationDetailActivity's views and payment click handler. Unbind reverses every assignment
 * made here.
 */
public class StationDetailActivity_ViewBinding implements Unbinder {
  private StationDetailActivity target;

  private View paymentButtonView;

  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mDetailHeader = c_2.c(source, R.id.detail, "field 'mDetailHeader'", DetailHeader.class);
    target.refreshLayout = c_2.e(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.paymentTab = c_2.e(source, R.id.payment_tab_view, "field 'paymentTab'", FrameLayout.class);
    target.stationIntro = c_2.e(source, R.id.station_intro, "field 'stationIntro'", TextView.class);
    target.stationIntroContain = c_2.d(source, R.id.station_intro_contain, "field 'stationIntroContain'");
    target.stationIntroWeb = c_2.e(source, R.id.station_intro_web, "field 'stationIntroWeb'", WebView.class);
    target.mTitleBar = c_2.e(source, R.id.title_bar, "field 'mTitleBar'", DetailTitleBar.class);
    target.mRecyclerView = c_2.e(source, R.id.songs, "field 'mRecyclerView'", RecyclerView.class);
    target.disCountView = c_2.d(source, R.id.ll_payment, "field 'disCountView'");
    // The payment button is optional. Its listener is attached only when the view exists in this
    // layout.
    view = source.findViewById(R.id.btn_payment);
    if (view != null) {
      // The button is kept so unbind can detach its listener.
      paymentButtonView = view;
      view.setOnClickListener(new b_2() {
        @Override
        public void b(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    StationDetailActivity target = this.target;
    // Unbind may run only once. A second call throws because the target is already cleared.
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

    // This is skipped when the payment button was never found.
    if (paymentButtonView != null) {
      paymentButtonView.setOnClickListener(null);
      paymentButtonView = null;
    }
  }
}
