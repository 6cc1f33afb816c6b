/*
 * Wires StepSelectTone to its layout. It stores the tone grid's RecyclerView and routes clicks on
 * the submit and skip buttons to onClickBtn through debouncing listeners. The two button views are
 * kept only so that unbind can detach their listeners.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectTone_ViewBinding implements Unbinder {
  private StepSelectTone target;

  private View submitBtn;

  private View skipBtn;

  @UiThread
  public StepSelectTone_ViewBinding(StepSelectTone target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.toneListView, "field 'listView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClickBtn'");
    submitBtn = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled, so a
    // quick double tap reaches onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onClickBtn'");
    skipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    StepSelectTone target = this.target;
    // Once unbound, target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold on to
    // the step.
    submitBtn.setOnClickListener(null);
    submitBtn = null;
    skipBtn.setOnClickListener(null);
    skipBtn = null;
  }
}
