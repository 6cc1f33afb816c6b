/*
 * Wires StepUserInfo to its layout. For each bound id, it finds the required view in source, casts
 * it into the target's field where one exists, and attaches a debounced click listener that
 * forwards to target.onViewClicked, which then switches on the view id. The skip button gets only
 * a listener, with no field. The view references are kept so unbind can detach every listener.
 * unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleDesAndMore;

public class StepUserInfo_ViewBinding implements Unbinder {
  private StepUserInfo target;

  private View xingzuoView;

  private View genderView;

  private View interestView;

  private View continueBtnView;

  private View skipBtnView;

  @UiThread
  public StepUserInfo_ViewBinding(final StepUserInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a TitleDesAndMore. Both errors name the field and method given in the description
    // string.
    view = Utils.findRequiredView(source, R.id.xingzuo, "field 'xingzuo' and method 'onViewClicked'");
    target.xingzuo = Utils.castView(view, R.id.xingzuo, "field 'xingzuo'", TitleDesAndMore.class);
    xingzuoView = view;
    // DebouncingOnClickListener folds rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'onViewClicked'");
    target.gender = Utils.castView(view, R.id.gender, "field 'gender'", TitleDesAndMore.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interest, "field 'interest' and method 'onViewClicked'");
    target.interest = Utils.castView(view, R.id.interest, "field 'interest'", TitleDesAndMore.class);
    interestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onViewClicked'");
    target.continueBtn = Utils.castView(view, R.id.continue_btn, "field 'continueBtn'", TextView.class);
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here, because StepUserInfo has no field for this view.
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onViewClicked'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepUserInfo target = this.target;
    // Reading the target and then nulling it makes a second unbind fail here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xingzuo = null;
    target.gender = null;
    target.interest = null;
    target.continueBtn = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener objects.
    xingzuoView.setOnClickListener(null);
    xingzuoView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    interestView.setOnClickListener(null);
    interestView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
