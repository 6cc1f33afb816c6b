/*
 * Binds the fragment's title, number text, pay button and two lists to its fields, routes pay
 * button clicks to onViewClicked, and undoes all of this on unbind.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MicophoneBuyFragment_ViewBinding implements Unbinder {
  private MicophoneBuyFragment target;

  /**
   * The pay button is kept here so that unbind can detach its click listener.
   */
  private View view;

  public MicophoneBuyFragment_ViewBinding(final MicophoneBuyFragment target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.micophoneNum = Utils.findRequiredViewAsType(source, R.id.micophone_num, "field 'micophoneNum'", TextView.class);
    // Looked up once and used both as the payBtn field and as the click source. A missing or
    // wrongly typed view throws.
    View view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    this.view = view;
    // The debouncing listener drops clicks that arrive in quick succession after an accepted one,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.packageDevRecyclerView = Utils.findRequiredViewAsType(source, R.id.packageDevRecyclerView, "field 'packageDevRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MicophoneBuyFragment target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.micophoneNum = null;
    target.payBtn = null;
    target.recyclerView = null;
    target.packageDevRecyclerView = null;

    // Removing the listener stops clicks from reaching the fragment after unbind.
    view.setOnClickListener(null);
    view = null;
  }
}
