/*
 * Connects a StepSelectSoundEffect to its inflated layout in the pattern ButterKnife uses. The
 * constructor looks up every annotated view by id and stores it in the target's fields, then sends
 * clicks on the submit and skip buttons to onClickBtn. unbind reverses this by clearing those
 * fields and removing the two button listeners, and it may run only once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectSoundEffect_ViewBinding implements Unbinder {
  private StepSelectSoundEffect target;

  /**
   * The two button views are kept only so that unbind can remove their click listeners later.
   */
  private View submitBtnView;

  private View skipBtnView;

  @UiThread
  public StepSelectSoundEffect_ViewBinding(final StepSelectSoundEffect target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
    // wrong type, and the quoted field name appears in that error message.
    target.effectItem0 = Utils.findRequiredView(source, R.id.effect_item0, "field 'effectItem0'");
    target.effectChoose0 = Utils.findRequiredViewAsType(source, R.id.effect_choose0, "field 'effectChoose0'", ImageView.class);
    target.effectTitle0 = Utils.findRequiredViewAsType(source, R.id.effect_title0, "field 'effectTitle0'", TextView.class);
    target.effectDesc0 = Utils.findRequiredViewAsType(source, R.id.effect_desc0, "field 'effectDesc0'", TextView.class);
    target.play0 = Utils.findRequiredViewAsType(source, R.id.play0, "field 'play0'", ImageView.class);
    target.effectItem1 = Utils.findRequiredView(source, R.id.effect_item1, "field 'effectItem1'");
    target.effectChoose1 = Utils.findRequiredViewAsType(source, R.id.effect_choose1, "field 'effectChoose1'", ImageView.class);
    target.effectTitle1 = Utils.findRequiredViewAsType(source, R.id.effect_title1, "field 'effectTitle1'", TextView.class);
    target.effectDesc1 = Utils.findRequiredViewAsType(source, R.id.effect_desc1, "field 'effectDesc1'", TextView.class);
    target.play1 = Utils.findRequiredViewAsType(source, R.id.play1, "field 'play1'", ImageView.class);
    target.effectItem2 = Utils.findRequiredView(source, R.id.effect_item2, "field 'effectItem2'");
    target.effectChoose2 = Utils.findRequiredViewAsType(source, R.id.effect_choose2, "field 'effectChoose2'", ImageView.class);
    target.effectTitle2 = Utils.findRequiredViewAsType(source, R.id.effect_title2, "field 'effectTitle2'", TextView.class);
    target.effectDesc2 = Utils.findRequiredViewAsType(source, R.id.effect_desc2, "field 'effectDesc2'", TextView.class);
    target.play2 = Utils.findRequiredViewAsType(source, R.id.play2, "field 'play2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClickBtn'");
    submitBtnView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so one burst of taps leads to a
    // single onExit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onClickBtn'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepSelectSoundEffect target = this.target;
    // A second call fails fast because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effectItem0 = null;
    target.effectChoose0 = null;
    target.effectTitle0 = null;
    target.effectDesc0 = null;
    target.play0 = null;
    target.effectItem1 = null;
    target.effectChoose1 = null;
    target.effectTitle1 = null;
    target.effectDesc1 = null;
    target.play1 = null;
    target.effectItem2 = null;
    target.effectChoose2 = null;
    target.effectTitle2 = null;
    target.effectDesc2 = null;
    target.play2 = null;

    // Removing the listeners stops the button views from keeping a reference to the target after
    // unbinding.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
